/*
 * Starts the service, checks that stream 9's TX and RX address groups are published as maps of
 * member key to value, then sends changed groups as client SETs and checks that the card received
 * the new port and IGMP source under their member keys.
 */
package com.gv.card.service.features.rxtxstreamconfig;

import static com.gv.card.service.densite.IFM2T.common.IFM2TConstants.*;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import standin.Launcher;

/** TX and RX stream groups (RX with the IGMPv3 source) published, and group SETs to the card. */
public class RxTxStreamConfigFeatureTest {

    @Test
    public void publishesTxAndRxStreamGroupsAndSendsGroupSetsToCard() throws Exception {
        Launcher launcher = Launcher.startService();
        Map<String, Object> tx = new LinkedHashMap<>();
        tx.put(TX_STREAM_IP_ADDRESS[9].name(), Arrays.asList(239, 2, 0, 9));
        tx.put(TX_STREAM_IP_PORT[9].name(), 6009);
        assertEquals(tx, launcher.getTracker().get(TX_STREAM_ADDRESS_GROUP[9].name()));
        Map<String, Object> rx = new LinkedHashMap<>();
        rx.put(RX_STREAM_IGMP_IP_ADDRESS[9].name(), Arrays.asList(0, 0, 0, 0));
        rx.put(RX_STREAM_IP_ADDRESS[9].name(), Arrays.asList(239, 1, 0, 9));
        rx.put(RX_STREAM_IP_PORT[9].name(), 5009);
        assertEquals(rx, launcher.getTracker().get(RX_STREAM_ADDRESS_GROUP[9].name()));

        // The expected maps are reused as SET payloads, so each SET carries every member of its
        // group with one value changed.
        tx.put(TX_STREAM_IP_PORT[9].name(), 7009);
        launcher.getTracker().clientSet(TX_STREAM_ADDRESS_GROUP[9].name(), tx);
        rx.put(RX_STREAM_IGMP_IP_ADDRESS[9].name(), Arrays.asList(10, 9, 9, 9));
        launcher.getTracker().clientSet(RX_STREAM_ADDRESS_GROUP[9].name(), rx);

        assertEquals(7009, launcher.getTracker().getCard().get(TX_STREAM_IP_PORT[9].name()));
        assertEquals(Arrays.asList(10, 9, 9, 9), launcher.getTracker().getCard().get(RX_STREAM_IGMP_IP_ADDRESS[9].name()));
        // The RX group read back equals what was set, including the new IGMP source.
        assertEquals(rx, launcher.getTracker().get(RX_STREAM_ADDRESS_GROUP[9].name()));
    }
}
