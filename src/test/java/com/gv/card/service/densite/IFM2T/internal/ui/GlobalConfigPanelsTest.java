/*
 * Builds the card panel on the Swing event thread and checks the Global Configuration pages:
 * exactly one timing panel, the lane-enable checkboxes and the edge-control radio buttons. The
 * checks run in both directions. State reported on the card must show in the widgets once queued
 * updates are flushed. Clicks made on the event thread must write the new value to the card.
 */
package com.gv.card.service.densite.IFM2T.internal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gv.card.service.densite.IFM2T.common.IFM2TConstants;
import com.gv.card.service.features.routertiming.ui.TimingPanel;
import com.miranda.icontrol.panel.MTGenericPanel;

import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JRadioButton;

import org.junit.Test;

import standin.Card;
import standin.Harness;
import standin.Launcher;

/** Global Configuration's Lane Enable, Timing and Control pages inside IFM2T_177. */
public class GlobalConfigPanelsTest {

    @Test
    public void laneEnableAndEdgeControlShowTheCardAndSendTheUsersChange() throws Exception {
        Launcher launcher = Launcher.startService();
        Card card = launcher.getTracker().getCard();
        // Lane 5 is disabled on the card before the panel is built, so its checkbox should start
        // cleared.
        card.report(IFM2TConstants.LANE_ENABLE[5].name(), false);
        MTGenericPanel panel = Harness.onEdt(launcher::createPanel);
        // Flushing lets queued updates reach the widgets before they are read.
        Harness.flush();
        assertEquals(1, Harness.find(panel, TimingPanel.class).size());

        List<JCheckBox> lanes = Harness.find(Harness.find(panel, LaneEnablePanel.class).get(0), JCheckBox.class);
        // There is one checkbox per lane, 48 in all, in lane order, so the list index equals the
        // lane index.
        assertEquals(48, lanes.size());
        assertTrue(lanes.get(4).isSelected());
        assertFalse(lanes.get(5).isSelected());
        // Clicks toggle, so lane 5 goes from off to on and lane 47 goes from its enabled start to
        // off.
        Harness.onEdt(() -> { lanes.get(5).doClick(); lanes.get(47).doClick(); return null; });
        assertEquals(true, card.get(IFM2TConstants.LANE_ENABLE[5].name()));
        assertEquals(false, card.get(IFM2TConstants.LANE_ENABLE[47].name()));

        List<JRadioButton> control = Harness.find(Harness.find(panel, ControlPanel.class).get(0), JRadioButton.class);
        assertEquals("Enabled", control.get(0).getText());
        assertEquals("Disabled", control.get(1).getText());
        // Disabled is selected at the start, so edge control begins off.
        assertTrue(control.get(1).isSelected());
        Harness.onEdt(() -> { control.get(0).doClick(); return null; });
        assertEquals(true, card.get(IFM2TConstants.IP_EDGE_CONTROL_ENABLE.name()));
        // A later card report of false must move the selection back to Disabled after a flush.
        card.report(IFM2TConstants.IP_EDGE_CONTROL_ENABLE.name(), false);
        Harness.flush();
        assertTrue(control.get(1).isSelected());
    }
}
