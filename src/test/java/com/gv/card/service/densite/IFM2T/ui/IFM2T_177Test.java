/*
 * Opens the IFM2T_177 panel on the Swing event thread and checks which sub-panels it holds, what
 * its dashboard shows and how menu buttons and tabs enable, disable or hide. Card reports go
 * through the launcher's tracker. After each report, Harness.flush lets the resulting UI updates
 * run before the assertions read component state.
 */
package com.gv.card.service.densite.IFM2T.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gv.card.service.densite.IFM2T.common.IFM2TConstants;
import com.gv.card.service.densite.IFM2T.internal.ui.AdditionalCardInfoPanel;
import com.gv.card.service.densite.IFM2T.internal.ui.CardFactoryPresetsPanel;
import com.gv.card.service.densite.IFM2T.internal.ui.ControlPanel;
import com.gv.card.service.densite.IFM2T.internal.ui.CurrentPresetPanel;
import com.gv.card.service.densite.IFM2T.internal.ui.LaneEnablePanel;
import com.gv.card.service.densite.IFM2T.internal.ui.LaneStatisticsTabbedPanel;
import com.gv.card.service.densite.IFM2T.internal.ui.LaneStatusTabbedPanel;
import com.gv.card.service.densite.IFM2T.internal.ui.OptionsPanel;
import com.gv.card.service.features.bulkaddressing.ui.BulkAddresingPanel;
import com.gv.card.service.features.laneconfig.ui.LaneAddresingTabbedPanel;
import com.gv.card.service.features.routertiming.ui.TimingPanel;
import com.gv.card.service.features.rxtxstreamstatistics.ui.RxTxStreamStatisticsTabbedPanel;
import com.gv.card.service.features.technicalsupport.ui.TechnicalSupportUI;
import com.miranda.densite.ui.widgets.DashboardItem;

import java.awt.Color;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;

import org.junit.Test;

import standin.Harness;
import standin.Launcher;

/** The menu, its panels and the dashboard of IFM2T_177; the tab rules. */
public class IFM2T_177Test {

    /**
     * Building on the event thread and flushing afterwards means queued updates from construction
     * have run by the time the caller inspects the panel.
     */
    private static IFM2T_177 open(Launcher launcher) throws Exception {
        IFM2T_177 panel = (IFM2T_177) Harness.onEdt(launcher::createPanel);
        Harness.flush();
        return panel;
    }

    /**
     * This throws NoSuchElementException if no toggle button has exactly that text.
     */
    private static JToggleButton menu(IFM2T_177 panel, String name) {
        return Harness.find(panel, JToggleButton.class).stream().filter(b -> name.equals(b.getText())).findFirst().get();
    }

    @Test
    public void everyRowBuildsAndTheDashboardShowsStatusAndText() throws Exception {
        Launcher launcher = Launcher.startService();
        IFM2T_177 panel = open(launcher);

        // Each of these 13 panel types must appear exactly once anywhere in the panel's component
        // tree.
        for (Class<?> type : Arrays.asList(LaneEnablePanel.class, TimingPanel.class, ControlPanel.class, BulkAddresingPanel.class,
                LaneAddresingTabbedPanel.class, LaneStatusTabbedPanel.class, LaneStatisticsTabbedPanel.class,
                RxTxStreamStatisticsTabbedPanel.class, OptionsPanel.class, CardFactoryPresetsPanel.class,
                AdditionalCardInfoPanel.class, TechnicalSupportUI.class, CurrentPresetPanel.class)) {
            assertEquals(type.getSimpleName(), 1, Harness.find(panel, type).size());
        }
        List<String> labels = Harness.find(panel.getDashboard(), JLabel.class).stream().map(JLabel::getText).collect(Collectors.toList());
        assertTrue(labels.containsAll(Arrays.asList("Aggregation Port Status", "Timing Status", "Health Monitor",
                "Reference Status", "Manual Card Configuration")));
        List<DashboardItem> items = panel.getDashboard().getDashboardItems();
        // The first dashboard item is bound to the aggregation port status parameter.
        assertEquals(IFM2TConstants.AGGREGATION_PORT_STATUS.name(), items.get(0).getParamID());
        assertEquals("All Aggregation Ports are OK", items.get(0).getText());
        // Item 3 is the reference status, which reads "Locked" before any alarm is reported.
        assertEquals("Locked", items.get(3).getText());

        // Raising the global reference alarm turns item 3 to "Missing" and its light to the colour
        // (0xDE, 0x37, 0x37).
        launcher.getTracker().getCard().report(IFM2TConstants.ALARM_GLOBAL_REFERENCE.name(), "ALARM_ON");
        Harness.flush();
        assertEquals("Missing", items.get(3).getText());
        assertEquals(new Color(0xDE, 0x37, 0x37), items.get(3).getLight().getColor());
    }

    @Test
    public void tabsFollowOptionEdgeControlAndModel() throws Exception {
        Launcher launcher = Launcher.startService();
        IFM2T_177 panel = open(launcher);
        // At start, with no stream option and no edge control, LANE Status and TX Stream Config
        // are disabled and Options is the selected menu.
        assertFalse(menu(panel, "LANE Status").isEnabled());
        assertFalse(menu(panel, "TX Stream Config").isEnabled());
        assertEquals("Options", panel.getSelectedButton().tglButton.getText());
        // The global configuration tabs are found as the pane whose first tab is "Lane Enable".
        // That tab starts disabled, and tab index 2 is selected.
        JTabbedPane globalConfig = Harness.find(panel, JTabbedPane.class).stream()
                .filter(p -> p.indexOfTab("Lane Enable") == 0).findFirst().get();
        assertFalse(globalConfig.isEnabledAt(0));
        assertEquals(2, globalConfig.getSelectedIndex());

        // Activating the SMPTE 2022-6 option enables both the TX Stream Config menu and the Lane
        // Enable tab.
        launcher.getTracker().getCard().report(IFM2TConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name(), "SMPTE 2022-6 activated");
        Harness.flush();
        assertTrue(menu(panel, "TX Stream Config").isEnabled());
        assertTrue(globalConfig.isEnabledAt(0));

        // With edge control on, the stream and bulk addressing menus are disabled again, while
        // LANE Status becomes enabled.
        launcher.getTracker().getCard().report(IFM2TConstants.IP_EDGE_CONTROL_ENABLE.name(), true);
        Harness.flush();
        assertFalse(menu(panel, "TX Stream Config").isEnabled());
        assertFalse(menu(panel, "Bulk Addressing").isEnabled());
        assertTrue(menu(panel, "LANE Status").isEnabled());

        // A new service receives the model before its panel is opened, so the checks below see the
        // panel as built under that model.
        launcher = Launcher.startService();
        launcher.getTracker().getCard().report(IFM2TConstants.CARD_MODEL.name(), "GV-MATRIX");
        panel = open(launcher);
        // Under this model, Global Configuration and Options are hidden, selection falls to
        // Factory / Presets, and the dashboard shrinks to 4 items with Timing Status first.
        assertFalse(menu(panel, "Global Configuration").isVisible());
        assertFalse(menu(panel, "Options").isVisible());
        assertEquals("Factory / Presets", panel.getSelectedButton().tglButton.getText());
        assertEquals(4, panel.getDashboard().getDashboardItems().size());
        assertEquals("Timing Status", Harness.find(panel.getDashboard().getDashboardItems().get(0), JLabel.class).get(0).getText());
    }
}
