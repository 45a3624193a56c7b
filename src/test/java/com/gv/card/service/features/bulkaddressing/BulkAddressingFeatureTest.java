/*
 * Drives bulk addressing the way its panels do, by sending client SETs through the tracker and
 * reading back three places. These are the computed values the tracker publishes, the values
 * written to the card, and the parameter info that enables or disables each apply action. A fresh
 * service is started before every test, so ranges and applied addresses never carry over between
 * tests. The expected numbers show that each 40GbE port covers four lanes and that TX stream
 * numbers start at 145.
 */
package com.gv.card.service.features.bulkaddressing;

import static com.gv.card.service.densite.IFM2T.common.IFM2TConstants.*;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingConstants.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.densite.IFM2T.common.IFM2TConstants;
import com.miranda.icontrol.service.MTChoiceInfo;
import com.miranda.icontrol.service.MTParameter;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import standin.Launcher;

/** Bulk addressing over the card, as the panels' SETs drive it. */
public class BulkAddressingFeatureTest {

    private Launcher launcher;

    /**
     * A new Launcher per test keeps one test's SETs and applied addresses from leaking into the
     * next.
     */
    @Before
    public void start() throws Exception {
        launcher = Launcher.startService();
    }

    private void set(Key key, String value) {
        launcher.getTracker().clientSet(key.name(), value);
    }

    private Object get(Key key) {
        return launcher.getTracker().get(key.name());
    }

    private Object card(Key key) {
        return launcher.getTracker().getCard().get(key.name());
    }

    /**
     * The info key carries an MTParameter whose enabled flag shows whether the matching apply is
     * allowed.
     */
    private MTParameter info(Key key) {
        return (MTParameter) launcher.getTracker().get(key.info());
    }

    /**
     * The card stores IP addresses as four-integer lists, so expected addresses are built in that
     * shape.
     */
    private static List<Integer> ip(int a, int b, int c, int d) {
        return Arrays.asList(a, b, c, d);
    }

    @Test
    public void applyWritesLaneAndTxRangesAndCancelRestoresLastApplied() {
        // By default the range covers all 48 lanes, ending at 10.0.0.48.
        assertEquals("48", get(BULKADDR_IMPACTED_LANES));
        assertEquals("10.0.0.48", get(BULKADDR_END_LANE_IP_ADDR));

        set(BULKADDR_START_40GBE_PORT, "2");
        set(BULKADDR_END_40GBE_PORT, "2");
        // Port 2 alone covers four lanes, starting at lane 5, so port n spans lanes 4(n-1)+1 to
        // 4n.
        assertEquals("4", get(BULKADDR_IMPACTED_LANES));
        assertEquals("10.0.0.5", get(BULKADDR_START_LANE_IP_ADDR));
        set(BULKADDR_START_LANE_IP_ADDR, "192.168.1.10");
        // The end address is the start plus 3 on the fourth octet: 10 + 3 = 13.
        assertEquals("192.168.1.13", get(BULKADDR_END_LANE_IP_ADDR));
        set(BULKADDR_APPLY_LANES, "Yes");
        // Apply writes lane indices 4 to 7, and index 8 (port 3) keeps its default 10.0.0.9.
        assertEquals(ip(192, 168, 1, 10), card(IFM2TConstants.LANE_IP_ADDRESS[4]));
        assertEquals(ip(192, 168, 1, 13), card(IFM2TConstants.LANE_IP_ADDRESS[7]));
        assertEquals(ip(10, 0, 0, 9), card(IFM2TConstants.LANE_IP_ADDRESS[8]));

        set(BULKADDR_START_40GBE_PORT, "5");
        set(BULKADDR_CANCEL_LANES, "Yes");
        // Cancel drops the unapplied start port 5 and restores the last applied range: port 2, 4
        // lanes, ending at .13.
        assertEquals("2", get(BULKADDR_START_40GBE_PORT));
        assertEquals("2", get(BULKADDR_END_40GBE_PORT));
        assertEquals("4", get(BULKADDR_IMPACTED_LANES));
        assertEquals("192.168.1.13", get(BULKADDR_END_LANE_IP_ADDR));

        set(BULKADDR_START_TX_STREAM, "150");
        set(BULKADDR_END_TX_STREAM, "151");
        set(BULKADDR_START_TX_STREAM_IP_ADDRESS, "239.9.9.1");
        set(BULKADDR_AUTOINC_TX_STREAM_PORT, "Yes");
        set(BULKADDR_START_TX_STREAM_PORT, "7000");
        set(BULKADDR_APPLY_TX_STREAMS, "Yes");
        // Stream 151, the second in the range, lands at index 6 (151 - 145) with the address and
        // port both stepped by one. Index 7 (stream 152) keeps its default 239.2.0.7.
        assertEquals(ip(239, 9, 9, 2), card(TX_STREAM_IP_ADDRESS[6]));
        assertEquals(7001, card(TX_STREAM_IP_PORT[6]));
        assertEquals(ip(239, 2, 0, 7), card(TX_STREAM_IP_ADDRESS[7]));
    }

    @Test
    public void endAddressErrorsDisableApplyAndWriteNothing() {
        set(BULKADDR_START_LANE_IP_ADDR, "10.0.0.250");
        // Starting at .250 over 48 lanes would need 250 + 47 = 297 in the last octet, so the end
        // shows an overflow error.
        assertEquals("ERR:octet overflow", get(BULKADDR_END_LANE_IP_ADDR));
        set(BULKADDR_START_TX_STREAM_IP_ADDRESS, "0.0.0.0");
        // An all-zero start address is rejected as reserved rather than being stepped.
        assertEquals("ERR:reserved values", get(BULKADDR_END_TX_STREAM_IP_ADDRESS));
        set(BULKADDR_AUTOINC_TX_STREAM_PORT, "Yes");
        set(BULKADDR_START_TX_STREAM_PORT, "65500");
        // Starting at 65500 with the port auto-incremented, the last stream's port would pass
        // 65535.
        assertEquals("ERR:port overflow", get(BULKADDR_END_TX_STREAM_PORT));
        assertFalse(info(BULKADDR_APPLY_LANES).isEnabled());
        assertFalse(info(BULKADDR_APPLY_TX_STREAMS).isEnabled());

        set(BULKADDR_APPLY_LANES, "Yes");
        set(BULKADDR_APPLY_TX_STREAMS, "Yes");
        assertEquals(ip(10, 0, 0, 1), card(IFM2TConstants.LANE_IP_ADDRESS[0]));
        assertEquals(ip(239, 2, 0, 0), card(TX_STREAM_IP_ADDRESS[0]));

        set(BULKADDR_START_LANE_IP_ADDR, "10.0.0.1");
        set(BULKADDR_AUTOINC_LANE_GATEWAY, "4th Octet");
        assertEquals("ERR:octet overflow", get(BULKADDR_END_LANE_GATEWAY));
        assertFalse(info(BULKADDR_APPLY_LANES).isEnabled());
        set(BULKADDR_APPLY_LANES, "Yes");
        assertEquals(ip(10, 0, 0, 254), card(IFM2TConstants.LANE_GATEWAY[1]));
    }

    @Test
    public void hopStepsTheChosenOctetPerLane() {
        set(BULKADDR_END_40GBE_PORT, "1");
        set(BULKADDR_AUTOINC_HOP_LANE_IP_ADDR, "10");
        set(BULKADDR_AUTOINC_LANE_GATEWAY, "3rd Octet");
        set(BULKADDR_AUTOINC_HOP_LANE_GATEWAY, "2");
        // Port 1 gives lanes 1 to 4, so the end IP is 1 + 3 * 10 = 31 and the end gateway third
        // octet is 0 + 3 * 2 = 6.
        assertEquals("10.0.0.31", get(BULKADDR_END_LANE_IP_ADDR));
        assertEquals("10.0.6.254", get(BULKADDR_END_LANE_GATEWAY));

        set(BULKADDR_APPLY_LANES, "Yes");
        // Lane index 2 gets 1 + 2 * 10 = 21 and gateway third octet 2 * 2 = 4, while index 4,
        // outside port 1, keeps 10.0.0.5.
        assertEquals(ip(10, 0, 0, 21), card(IFM2TConstants.LANE_IP_ADDRESS[2]));
        assertEquals(ip(10, 0, 4, 254), card(IFM2TConstants.LANE_GATEWAY[2]));
        assertEquals(ip(10, 0, 0, 5), card(IFM2TConstants.LANE_IP_ADDRESS[4]));
    }

    @Test
    public void redundancyGivesPathsAAndBOverStreams145To216() {
        // With the option active and redundancy on, path A is chosen by default and the RX range
        // is streams 145 to 216, which is 72 streams.
        launcher.getTracker().getCard().report(CARD_OPTION_STATUS_SMPTE_2022_6.name(), "SMPTE 2022-6 activated");
        launcher.getTracker().getCard().report(ST2022_MODE_REDUNDANCY.name(), true);
        assertEquals("Redundant Path A", get(BULKADDR_NETWORK_RX_PATH));
        assertEquals("216", get(BULKADDR_END_RX_STREAM));
        assertEquals("72", get(BULKADDR_IMPACTED_RX_STREAMS));
        assertEquals("239.1.0.0", get(BULKADDR_START_RX_STREAM_IP_ADDRESS));

        set(BULKADDR_NETWORK_RX_PATH, "Redundant Path B");
        // Path B starts 72 addresses later and writes RX indices 72 to 143, while path A owns
        // indices 0 to 71.
        assertEquals("239.1.0.72", get(BULKADDR_START_RX_STREAM_IP_ADDRESS));
        set(BULKADDR_AUTOINC_RX_STREAM_IGMPV3_IP_ADDRESS, "None");
        set(BULKADDR_START_RX_STREAM_IP_ADDRESS, "239.5.0.1");
        set(BULKADDR_APPLY_RX_STREAMS, "Yes");
        assertEquals(ip(239, 5, 0, 1), card(RX_STREAM_IP_ADDRESS[72]));
        assertEquals(ip(239, 5, 0, 72), card(RX_STREAM_IP_ADDRESS[143]));
        assertEquals(ip(239, 1, 0, 71), card(RX_STREAM_IP_ADDRESS[71]));
    }

    @Test
    public void redundantRearIn6HDLimitsPortsTo1To6() {
        launcher.getTracker().getCard().report(CARD_OPTION_STATUS_SMPTE_2022_6.name(), "SMPTE 2022-6 activated");
        launcher.getTracker().getCard().report(ST2022_MODE_6HD.name(), true);
        // 6HD mode caps the end port at 6, giving 6 * 4 = 24 lanes, and leaves exactly 6 port
        // choices.
        assertEquals("6", get(BULKADDR_END_40GBE_PORT));
        assertEquals("24", get(BULKADDR_IMPACTED_LANES));
        assertEquals(6, ((MTChoiceInfo) info(BULKADDR_END_40GBE_PORT).getValue()).choices.length);
    }
}
