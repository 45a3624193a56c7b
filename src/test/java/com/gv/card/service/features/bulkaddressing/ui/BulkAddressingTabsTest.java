/*
 * Works BulkAddresingPanel through its Swing widgets inside a freshly created IFM2T_177 panel. The
 * tests pick combo box entries, type into key-bound text fields and click Apply on the event
 * thread. They then read the computed labels, the tracker's stored values and the card's lane
 * addresses. The widget indices used throughout rely on the order in which Harness.find walks the
 * component tree.
 */
package com.gv.card.service.features.bulkaddressing.ui;

import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingConstants.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.densite.IFM2T.common.IFM2TConstants;
import com.gv.card.service.features.guitools.widgets.TextFieldCell;
import com.miranda.icontrol.beans.MTComboBox;
import com.miranda.icontrol.beans.MTLabel;

import java.awt.Container;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTabbedPane;

import org.junit.Before;
import org.junit.Test;

import standin.Harness;
import standin.Launcher;

/** The Lanes, TX Streams and RX Streams tabs of BulkAddresingPanel inside IFM2T_177. */
public class BulkAddressingTabsTest {

    private Launcher launcher;
    private BulkAddresingPanel bulk;

    @Before
    public void showPanel() throws Exception {
        launcher = Launcher.startService();
        // The first BulkAddresingPanel found in the created panel is the one under test.
        bulk = Harness.find(Harness.onEdt(launcher::createPanel), BulkAddresingPanel.class).get(0);
        Harness.flush();
    }

    @Test
    public void lanesApplyWritesTheRangeAndEdgeControlDisablesStreamTabs() throws Exception {
        BulkAddressingLanesPanel lanes = Harness.find(bulk, BulkAddressingLanesPanel.class).get(0);
        // Combo boxes and labels are addressed by position, so a layout change that reorders them
        // breaks these lookups.
        List<MTComboBox> combos = Harness.find(lanes, MTComboBox.class);
        List<MTLabel> labels = Harness.find(lanes, MTLabel.class);
        JButton apply = button(lanes, "Apply");
        // ports 2..2, lanes 2..3, IP hop 2 (the increment stays on the 4th octet)
        Harness.onEdt(() -> {
            combos.get(0).getComboBox().setSelectedItem("2");
            combos.get(1).getComboBox().setSelectedItem("2");
            combos.get(2).getComboBox().setSelectedItem("2");
            combos.get(3).getComboBox().setSelectedItem("3");
            combos.get(5).getComboBox().setSelectedItem("2");
            return null;
        });
        Harness.flush();
        type(lanes, BULKADDR_START_LANE_IP_ADDR, "192.168.1.10");
        // Lanes 2 to 3 make 2 impacted lanes, and with hop 2 the end is .10 + 1 * 2 = .12.
        assertEquals("2", labels.get(0).getText());
        assertEquals("192.168.1.12", labels.get(1).getText());
        assertTrue(apply.isEnabled());

        // The click runs on the event thread, and the flush lets its SETs reach the card before
        // the lanes are read.
        Harness.onEdt(() -> { apply.doClick(); return null; });
        Harness.flush();
        // Port 2 spans indices 4 to 7, and only its lanes 2 and 3 (indices 5 and 6) change, while
        // indices 4 and 7 keep their defaults.
        assertEquals(Arrays.asList(10, 0, 0, 5), lane(4));
        assertEquals(Arrays.asList(192, 168, 1, 10), lane(5));
        assertEquals(Arrays.asList(192, 168, 1, 12), lane(6));
        assertEquals(Arrays.asList(10, 0, 0, 8), lane(7));

        // 254 + 2 exceeds 255, so the end label shows the error and Apply is disabled.
        type(lanes, BULKADDR_START_LANE_IP_ADDR, "192.168.1.254");
        assertEquals("ERR:octet overflow", labels.get(1).getText());
        assertFalse(apply.isEnabled());

        // Edge control leaves the Lanes tab enabled and disables the TX and RX stream tabs.
        launcher.getTracker().getCard().report(IFM2TConstants.IP_EDGE_CONTROL_ENABLE.name(), true);
        Harness.flush();
        JTabbedPane tabs = Harness.find(bulk, JTabbedPane.class).get(0);
        assertTrue(tabs.isEnabledAt(0));
        assertFalse(tabs.isEnabledAt(1));
        assertFalse(tabs.isEnabledAt(2));
    }

    @Test
    public void streamPortIsSentOnlyWhenItIsAPort() throws Exception {
        BulkAddressingTxStreamsPanel tx = Harness.find(bulk, BulkAddressingTxStreamsPanel.class).get(0);
        String port = BULKADDR_START_TX_STREAM_PORT.name();
        type(tx, BULKADDR_START_TX_STREAM_PORT, "70000");
        // 70000 is beyond 65535, so nothing is sent and the tracker keeps 6000. The valid 6100 is
        // sent and shown in the third label.
        assertEquals("6000", launcher.getTracker().get(port));
        type(tx, BULKADDR_START_TX_STREAM_PORT, "6100");
        assertEquals("6100", launcher.getTracker().get(port));
        assertEquals("6100", Harness.find(tx, MTLabel.class).get(2).getText());
    }

    private Object lane(int index) {
        return launcher.getTracker().getCard().get(IFM2TConstants.LANE_IP_ADDRESS[index].name());
    }

    /** Types the text in the key's starting point field and presses Enter. */
    private static void type(Container tab, Key key, String text) throws Exception {
        // Fields are matched by key name, and get() throws NoSuchElementException when no field
        // carries that key.
        TextFieldCell field = Harness.find(tab, TextFieldCell.class).stream()
                .filter(f -> f.getKeyName().equals(key.name())).findFirst().get();
        // postActionEvent fires the field's action listeners the way pressing Enter does.
        Harness.onEdt(() -> { field.setText(text); field.postActionEvent(); return null; });
        Harness.flush();
    }

    private static JButton button(Container tab, String text) {
        return Harness.find(tab, JButton.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
    }
}
