/*
 * Builds the card panel and checks the Lane Status and Lane Statistics tabbed panels, whose tabs
 * lay out labels in a grid that row() reads back. Status rows have five columns and statistics
 * rows have ten. The test brings one lane's link down and disables another lane on the card, then
 * checks their row texts and the link label's colour. It then clicks the statistics clear button
 * and expects the card counter and the row to drop to zero and the last-reset text to change from
 * never.
 */
package com.gv.card.service.densite.IFM2T.internal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.gv.card.service.densite.IFM2T.common.IFM2TConstants;
import com.miranda.icontrol.beans.MTLabel;
import com.miranda.icontrol.panel.MTGenericPanel;

import java.awt.Color;
import java.awt.Container;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;

import org.junit.Test;

import standin.Card;
import standin.Harness;
import standin.Launcher;

/** Lane Status and Lane Statistics inside IFM2T_177, with the lane strings and link states they show. */
public class LaneStatusStatisticsTest {

    /** The texts of one row of a tab, whose first row holds the headers. */
    private static List<String> row(Container page, int tab, int row, int columns) {
        // Only the given tab's component is searched, so labels from other tabs do not shift the
        // indexes.
        Container tabPanel = (Container) Harness.find(page, JTabbedPane.class).get(0).getComponentAt(tab);
        // Labels come in layout order, so data row r with c columns spans labels c*(r+1) to
        // c*(r+2), skipping the header row; for example, row 11 of 10 columns is labels 120 to
        // 129.
        return Harness.find(tabPanel, JLabel.class).subList(columns * (row + 1), columns * (row + 2)).stream()
                .map(JLabel::getText).collect(Collectors.toList());
    }

    @Test
    public void lanesShowLinkSpeedMacAndCountersAndClearReachesTheCard() throws Exception {
        Launcher launcher = Launcher.startService();
        Card card = launcher.getTracker().getCard();
        MTGenericPanel panel = Harness.onEdt(launcher::createPanel);
        // Lane 4's link goes down and lane 29 is disabled; both rows are checked below.
        card.report(IFM2TConstants.LANE_STATUS_LINK[4].name(), false);
        card.report(IFM2TConstants.LANE_ENABLE[29].name(), false);
        Harness.flush();

        LaneStatusTabbedPanel status = Harness.find(panel, LaneStatusTabbedPanel.class).get(0);
        assertEquals(Arrays.asList("1", "1", "Lane enabled and Link Up/active", "10Gb/s Full", "00:0A:45:00:01:01"), row(status, 0, 0, 5));
        // Row 4 of the first tab is lane 4, shown as 2 and 1 in the first two columns after row 0
        // showed 1 and 1, with the no-link text.
        assertEquals(Arrays.asList("2", "1", "Lane enabled and No Link (port down)", "10Gb/s Full", "00:0A:45:00:01:05"), row(status, 0, 4, 5));
        // The second tab covers ports 7-12, so its row 5 is lane 29, which shows as disabled.
        assertEquals(Arrays.asList("8", "2", "Lane disabled", "10Gb/s Full", "00:0A:45:00:01:30"), row(status, 1, 5, 5));
        JTabbedPane statusTabs = Harness.find(status, JTabbedPane.class).get(0);
        assertEquals("Ports 7-12", statusTabs.getTitleAt(1));
        // Label 5*5+2 = 27 is data row 4, third column: the link label of the down lane, whose
        // background is expected to be red.
        JLabel link = Harness.find((Container) statusTabs.getComponentAt(0), JLabel.class).get(5 * 5 + 2);
        assertEquals(new Color(0xDE, 0x37, 0x37), link.getBackground());

        LaneStatisticsTabbedPanel statistics = Harness.find(panel, LaneStatisticsTabbedPanel.class).get(0);
        assertEquals(4, Harness.find(statistics, JTabbedPane.class).get(0).getTabCount());
        // Statistics use four tabs, so tab 3 row 11 is lane 47 with counters as shown and the last
        // two columns zero.
        assertEquals(Arrays.asList("12", "4", "148", "248", "100048", "200048", "1048", "2048", "0", "0"), row(statistics, 3, 11, 10));
        List<MTLabel> values = Harness.find(statistics, MTLabel.class);
        // The last MTLabel in the statistics panel is the last-reset label, which reads never
        // until a clear.
        MTLabel lastClear = values.get(values.size() - 1);
        assertEquals("Last Reset:", lastClear.getDescription());
        assertEquals("never", lastClear.getText());

        // The first button is the clear action; afterwards the card's RX byte counter for lane 47
        // is expected to be zero.
        Harness.onEdt(() -> { Harness.find(statistics, JButton.class).get(0).doClick(); return null; });
        Harness.flush();
        assertEquals(0, card.get(IFM2TConstants.ETH_STATS_RX_BYTES[47].name()));
        // Every counter in the row drops to zero, while the first two columns stay as they were.
        assertEquals(Arrays.asList("12", "4", "0", "0", "0", "0", "0", "0", "0", "0"), row(statistics, 3, 11, 10));
        assertNotEquals("never", lastClear.getText());
    }
}
