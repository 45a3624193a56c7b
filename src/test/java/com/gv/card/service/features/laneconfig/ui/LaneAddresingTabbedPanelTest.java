/*
 * Exercises the Lane Config screen inside a created IFM2T_177 panel: its initial addresses, Apply,
 * refusal of a duplicate address and the tab lock in 6HD mode. Clicks are queued on the event
 * thread, while the test thread polls for the refusal dialog or for the card's value. This keeps
 * the test thread from waiting on the click itself.
 */
package com.gv.card.service.features.laneconfig.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gv.card.service.densite.IFM2T.common.IFM2TConstants;
import com.gv.card.service.features.guitools.widgets.TextFieldCell;
import com.miranda.icontrol.panel.MTGenericPanel;

import java.awt.Window;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

import standin.Card;
import standin.Harness;
import standin.Launcher;

/** The Lane Config screen inside IFM2T_177 on the launcher's stand-ins. */
public class LaneAddresingTabbedPanelTest {

	@Test
	public void showsAppliesRefusesDuplicatesAndFollows6HD() throws Exception {
		Launcher launcher = Launcher.startService();
		Card card = launcher.getTracker().getCard();
		MTGenericPanel panel = Harness.onEdt(launcher::createPanel);
		Harness.flush();
		LaneAddresingTabbedPanel lanePanel = Harness.find(panel, LaneAddresingTabbedPanel.class).get(0);
		JTabbedPane tabs = Harness.find(lanePanel, JTabbedPane.class).get(0);
		List<TextFieldCell> cells = Harness.find(lanePanel, TextFieldCell.class);
		TextFieldCell ip2 = ipCell(cells, 1);
		JButton apply = Harness.find((LaneAddressingTab) tabs.getComponentAt(0), JButton.class).get(0);
		assertEquals("Ports 7-12", tabs.getTitleAt(1));
		assertEquals("10.0.0.2", ip2.getText());
		assertEquals("10.0.0.25", ipCell(cells, 24).getText());

		Harness.onEdt(() -> { ip2.setText("10.0.0.1"); return null; });
		// The click is queued rather than run through Harness.onEdt, so the test thread stays free
		// to find and dispose the refusal dialog.
		SwingUtilities.invokeLater(apply::doClick);
		Window refusal = awaitWindow();
		Harness.onEdt(() -> { refusal.dispose(); return null; });
		Harness.flush();
		// After the refusal, lane 1 keeps its old address on the card.
		assertEquals(Arrays.asList(10, 0, 0, 2), card.get(IFM2TConstants.LANE_IP_ADDRESS[1].name()));

		Harness.onEdt(() -> { ip2.setText("10.0.1.2"); return null; });
		SwingUtilities.invokeLater(apply::doClick);
		// The test polls for up to 50 × 100 ms, about 5 seconds, for the write to reach the card.
		for (int i = 0; i < 50 && !Arrays.asList(10, 0, 1, 2).equals(card.get(IFM2TConstants.LANE_IP_ADDRESS[1].name())); i++) {
			Thread.sleep(100);
		}
		assertEquals(Arrays.asList(10, 0, 1, 2), card.get(IFM2TConstants.LANE_IP_ADDRESS[1].name()));

		assertTrue(tabs.isEnabledAt(1));
		card.report(IFM2TConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name(), "SMPTE 2022-6 activated");
		card.report(IFM2TConstants.ST2022_MODE_6HD.name(), true);
		Harness.flush();
		// Turning on 6HD mode disables the second tab.
		assertFalse(tabs.isEnabledAt(1));
	}

	private static TextFieldCell ipCell(List<TextFieldCell> cells, int lane) {
		return cells.stream().filter(c -> c.getKeyName().equals(IFM2TConstants.LANE_IP_ADDRESS[lane].name())).findFirst().get();
	}

	/**
	 * Polls about 5 seconds for a showing window that contains a JOptionPane, and fails with an
	 * AssertionError if none appears.
	 */
	private static Window awaitWindow() throws Exception {
		for (int i = 0; i < 50; i++) {
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && !Harness.find(window, JOptionPane.class).isEmpty()) {
					return window;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no refusal shown");
	}
}
