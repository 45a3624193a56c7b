/*
 * Starts the service, picks from the behaviour's lifecycle followers the AlarmFeature keyed on RX
 * stream 5's sync-bit presence alarm, and checks how card reports on stream 5 change both the
 * tracker's statistics status and that alarm.
 */
package com.gv.card.service.features.rxtxstreamstatistics;

import static com.gv.card.service.densite.IFM2T.common.IFM2TConstants.*;
import static org.junit.Assert.assertEquals;

import com.gv.card.service.alarm.api.ServiceAlarmStatus;
import com.gv.card.service.features.alarm.AlarmFeature;

import org.junit.Before;
import org.junit.Test;

import standin.Launcher;

/** Per RX stream, the statistics status and the sync-bit alarm from lock and stream status. */
public class RxTxStreamStatisticsFeatureTest {

    private Launcher launcher;
    private AlarmFeature syncBitAlarm;

    @Before
    public void start() throws Exception {
        launcher = Launcher.startService();
        // get() throws if no follower has that key name, so setup fails.
        syncBitAlarm = launcher.getBehaviour().getServiceLifecycleFollowers().stream()
                .filter(f -> f instanceof AlarmFeature).map(f -> (AlarmFeature) f)
                .filter(a -> a.getKeyName().equals(ALARM_FEATURE_RX_STREAM_SYNC_BIT_PRESENCE[5].name())).findFirst().get();
    }

    private Object get(String name) {
        return launcher.getTracker().get(name);
    }

    @Test
    public void statusFollowsStreamStatusAndSyncBitAlarmReachesAlarmFeature() {
        assertEquals("ALARM_OFF", get(RX_STREAM_STATISTICS_STATUS[5].name()));
        assertEquals(ServiceAlarmStatus.NORMAL, get(ALARM_FEATURE_RX_STREAM_SYNC_BIT_PRESENCE[5].name()));
        assertEquals(ServiceAlarmStatus.NORMAL, syncBitAlarm.getStatus());

        // A report on stream 5 must not move stream 6, which stays ALARM_OFF.
        launcher.getTracker().getCard().report(ALARM_RX_STREAM_STATUS[5].name(), "ALARM_ON");
        assertEquals("ALARM_ON", get(RX_STREAM_STATISTICS_STATUS[5].name()));
        assertEquals("ALARM_OFF", get(RX_STREAM_STATISTICS_STATUS[6].name()));
    }

    @Test
    public void alarmOffWithoutSyncBitIsWarningAndSyncBitAlarmCritical() {
        // With the sync-bit lock lost but no stream alarm, statistics read ALARM_WARNING and the
        // alarm feature turns CRITICAL.
        launcher.getTracker().getCard().report(RX_STREAM_SYNC_BIT_LOCK_STATUS[5].name(), false);
        assertEquals("ALARM_WARNING", get(RX_STREAM_STATISTICS_STATUS[5].name()));
        assertEquals(ServiceAlarmStatus.CRITICAL, syncBitAlarm.getStatus());
    }
}
