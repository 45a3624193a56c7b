package com.gv.card.service.features.rxtxstreamconfig.ui;

import static com.gv.card.service.densite.IFM2T.common.IFM2TConstants.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.gv.card.service.features.guitools.widgets.TextFieldCell;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

import standin.Card;
import standin.Harness;
import standin.Launcher;

/** The TX and RX Stream Config tabs in IFM2T_177 over the card stand-in. */
public class RxTxStreamConfigTabTest {

	private Launcher launcher;
	private Card card;
	private List<RxTxStreamConfigTab> tabs;

	@Before
	public void start() throws Exception {
		launcher = Launcher.startService();
		card = launcher.getTracker().getCard();
		// find walks the panel tree in order, so tab indexes follow the panel layout.
		tabs = Harness.find(Harness.onEdt(launcher::createPanel), RxTxStreamConfigTab.class);
		Harness.flush();
	}

	@Test
	public void showsAppliesAndPairsRedundantStreams() throws Exception {
		assertEquals(12, tabs.size());
		RxTxStreamConfigTab tx = tabs.get(0);
		RxTxStreamConfigTab rx = tabs.get(7);
		List<TextFieldCell> txFields = Harness.find(tx, TextFieldCell.class);
		List<TextFieldCell> rxFields = Harness.find(rx, TextFieldCell.class);
		assertEquals("TX 145-168", title(tx));
		assertEquals("RX 169-192", title(rx));
		// TX rows have an address and a port field, so fields 2 and 3 belong to row 1, stream
		// index 1.
		assertEquals(Arrays.asList("239.2.0.1", "6001"), texts(txFields.get(2), txFields.get(3)));
		assertEquals(Arrays.asList("0.0.0.0", "239.1.0.24", "5024"), texts(rxFields.get(0), rxFields.get(1), rxFields.get(2)));
		assertEquals(Arrays.asList("146", "1", "1", "3 Gbps"), texts(cells(tx, 1)));

		onEdt(() -> {
			rxFields.get(1).setText("239.9.9.9");
			rxFields.get(2).setText("7000");
			button(rx, "Apply").doClick();
		});
		assertEquals(Arrays.asList(239, 9, 9, 9), card.get(RX_STREAM_IP_ADDRESS[24].name()));
		assertEquals(7000, card.get(RX_STREAM_IP_PORT[24].name()));
		assertEquals("239.9.9.9", rxFields.get(1).getUpdateValue());

		// The topology feature sets redundancy back to off unless the option is activated.
		card.report(CARD_OPTION_STATUS_SMPTE_2022_6.name(), "SMPTE 2022-6 activated");
		card.report(ST2022_MODE_REDUNDANCY.name(), true);
		Harness.flush();
		// With redundancy, each stream takes an A and a B row, so a tab spans 12 streams instead
		// of 24 and row 1 becomes 145-B on port 4.
		assertEquals("TX 145-156", title(tx));
		assertEquals("RX 157-168", title(rx));
		assertEquals(Arrays.asList("145-A", "1", "1", "3 Gbps"), texts(cells(tx, 0)));
		assertEquals(Arrays.asList("145-B", "4", "1", "3 Gbps"), texts(cells(tx, 1)));
		assertEquals(Arrays.asList("239.2.0.72", "6072"), texts(txFields.get(2), txFields.get(3)));
	}

	@Test
	public void igmpModeStatusReportPortRangeAndCancel() throws Exception {
		RxTxStreamConfigTab tx = tabs.get(0);
		// Field 0 of tab 6 is an RX IGMP source field, editable until the IGMP mode becomes
		// IGMPv2.
		TextFieldCell igmp = Harness.find(tabs.get(6), TextFieldCell.class).get(0);
		assertTrue(igmp.isEditable());
		launcher.getTracker().clientSet(GLOBAL_IGMP_MODE.name(), "IGMPv2");
		Harness.flush();
		assertFalse(igmp.isEditable());

		card.report(ALARM_TX_STREAM_STATUS[1].name(), "ALARM_ON");
		card.report(TX_STREAM_STATUS_DETAIL[1].name(), 1);
		Harness.flush();
		JLabel stream = cells(tx, 1).get(0);
		assertEquals(new Color(0xDE, 0x37, 0x37), stream.getBackground());
		assertNotNull(stream.getToolTipText());
		assertEquals(launcher.getTracker().get(TX_STREAM_STATUS_REPORT[1].name()), stream.getToolTipText());

		List<TextFieldCell> fields = Harness.find(tx, TextFieldCell.class);
		onEdt(() -> {
			fields.get(0).setText("239.5.5.5");
			// 65536 is past the largest 16-bit port, so the card keeps port 6000 and the field
			// turns red, while the address is still applied.
			fields.get(1).setText("65536");
			button(tx, "Apply").doClick();
		});
		assertEquals(Arrays.asList(239, 5, 5, 5), card.get(TX_STREAM_IP_ADDRESS[0].name()));
		assertEquals(6000, card.get(TX_STREAM_IP_PORT[0].name()));
		assertEquals(Color.RED, fields.get(1).getForeground());
		onEdt(() -> button(tx, "Cancel").doClick());
		assertEquals("6000", fields.get(1).getText());
	}

	/**
	 * Flushes after the action so that events it queued finish before the caller asserts.
	 */
	private static void onEdt(Runnable action) throws Exception {
		Harness.onEdt((Callable<Void>) () -> {
			action.run();
			return null;
		});
		Harness.flush();
	}

	private static String title(RxTxStreamConfigTab tab) {
		JTabbedPane pane = (JTabbedPane) tab.getParent();
		return pane.getTitleAt(pane.indexOfComponent(tab));
	}

	/** The row's stream, port, lane and bandwidth labels (after the header labels). */
	private static List<JLabel> cells(RxTxStreamConfigTab tab, int row) {
		List<JLabel> labels = Harness.find(tab, JLabel.class);
		// The 24 rows of four labels come last in tree order, so row r starts at size - 96 + 4r;
		// with 100 labels, row 1 starts at 8.
		int first = labels.size() - 4 * 24 + 4 * row;
		return labels.subList(first, first + 4);
	}

	private static List<String> texts(JComponent... components) {
		return texts(Arrays.asList(components));
	}

	private static List<String> texts(List<? extends JComponent> components) {
		// Any component that is not a JLabel is cast to JTextField.
		return components.stream().map(c -> c instanceof JLabel ? ((JLabel) c).getText() : ((JTextField) c).getText())
				.collect(Collectors.toList());
	}

	private static JButton button(RxTxStreamConfigTab tab, String text) {
		// get() throws NoSuchElementException if no button has exactly that text.
		return Harness.find(tab, JButton.class).stream().filter(b -> b.getText().equals(text)).findFirst().get();
	}
}
