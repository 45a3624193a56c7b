/*
 * Checks that the service turns a numeric detail value reported for one RX or TX stream into a
 * comma-separated report text for that stream alone. The report keys are indexed per stream, and
 * since TX index 143 is used there are at least 144 TX entries.
 */
package com.gv.card.service.densite.IFM2T.internal.feature;

import static com.gv.card.service.densite.IFM2T.common.IFM2TConstants.RX_STREAM_STATUS_DETAIL;
import static com.gv.card.service.densite.IFM2T.common.IFM2TConstants.RX_STREAM_STATUS_REPORT;
import static com.gv.card.service.densite.IFM2T.common.IFM2TConstants.TX_STREAM_STATUS_DETAIL;
import static com.gv.card.service.densite.IFM2T.common.IFM2TConstants.TX_STREAM_STATUS_REPORT;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import standin.Launcher;
import standin.StateTracker;

/** A readable report per RX and TX stream from the card's detailed status flags. */
public class StreamStatusManagerFeatureTest {

    @Test
    public void detailedStatusGivesReadableReport() throws Exception {
        // Every stream report reads OK before any detail value is reported.
        StateTracker tracker = Launcher.startService().getTracker();
        assertEquals("OK", tracker.get(RX_STREAM_STATUS_REPORT[5].name()));
        assertEquals("OK", tracker.get(TX_STREAM_STATUS_REPORT[143].name()));

        // Value 6 on RX stream 5 and value 9 on TX stream 143 are each expected to read as two
        // conditions, joined by a comma and a space.
        tracker.getCard().report(RX_STREAM_STATUS_DETAIL[5].name(), 6);
        tracker.getCard().report(TX_STREAM_STATUS_DETAIL[143].name(), 9);

        assertEquals("No sync lock, Packet loss", tracker.get(RX_STREAM_STATUS_REPORT[5].name()));
        assertEquals("No stream, Bandwidth exceeded", tracker.get(TX_STREAM_STATUS_REPORT[143].name()));
        // Neighbouring stream 4 still reads OK, so a detail report updates only its own stream's
        // text.
        assertEquals("OK", tracker.get(RX_STREAM_STATUS_REPORT[4].name()));
    }
}
