/*
 * Checks the alarm features built for the card, in their order, with their paths, labels, states
 * and reaction to card reports. The first test starts a service through Launcher and filters the
 * behaviour's lifecycle followers down to AlarmFeature instances. It then reports alarms on the
 * card through the tracker and rereads the same feature objects. The second test builds an
 * IFM2TAlarmFeatureBuilder directly for a device named "IFM" and compares its labels with a fixed
 * list.
 */
package com.gv.card.service.densite.IFM2T.service;

import static org.junit.Assert.assertEquals;

import com.gv.card.service.alarm.api.ServiceAlarmStatus;
import com.gv.card.service.commons.device.information.DeviceInformationContainer;
import com.gv.card.service.densite.IFM2T.common.IFM2TConstants;
import com.gv.card.service.densite.IFM2T.common.IFM2TDictionary;
import com.gv.card.service.features.alarm.AlarmFeature;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import standin.Launcher;

/** The alarms the builder gives the behaviour, with their paths, labels and states. */
public class IFM2TAlarmFeatureBuilderTest {

    /**
     * Path is compared first, then label, then status, so a failure reports the first of these
     * that differs.
     */
    private static void assertAlarm(String path, String label, ServiceAlarmStatus status, AlarmFeature alarm) {
        assertEquals(path, alarm.getPath());
        assertEquals(label, alarm.getLabel());
        assertEquals(status, alarm.getStatus());
    }

    @Test
    public void ifm2tCardGetsCommonAggregationAndStreamAlarmsWithCardLedLast() throws Exception {
        Launcher launcher = Launcher.startService();
        List<AlarmFeature> alarms = launcher.getBehaviour().getServiceLifecycleFollowers().stream()
                .filter(f -> f instanceof AlarmFeature).map(f -> (AlarmFeature) f).collect(Collectors.toList());

        // This is 7 common alarms, 3 groups of 144 per-stream alarms and 1 Card LED, for 440 in
        // all.
        assertEquals(7 + 1 + 3 * 144, alarms.size());
        assertAlarm("/", "Rear", ServiceAlarmStatus.NORMAL, alarms.get(0));
        assertAlarm("/", "Global Aggregation Port", ServiceAlarmStatus.NORMAL, alarms.get(2));
        assertAlarm("/", "Current Preset", ServiceAlarmStatus.NORMAL, alarms.get(3));
        // Index 7 is the first per-stream alarm, and its Rx label starts at 145 rather than 1.
        assertAlarm("/Rx Stream Status", "Rx 145 Stream Status", ServiceAlarmStatus.NORMAL, alarms.get(7));
        // Index 7 + 2 * 144 - 1 = 294 is the last alarm of the second group, and its Tx label ends
        // at 288.
        assertAlarm("/Tx Stream Status", "Tx 288 Stream Status", ServiceAlarmStatus.NORMAL, alarms.get(7 + 2 * 144 - 1));
        // Index 295 opens the third group, which again starts at Rx 145.
        assertAlarm("/Rx Stream Sync Bit Presence", "Rx 145 Sync Bit Presence", ServiceAlarmStatus.NORMAL,
                alarms.get(7 + 2 * 144));
        // Card LED comes after every stream alarm and is bound to the card's global alarm status
        // key.
        AlarmFeature led = alarms.get(alarms.size() - 1);
        assertAlarm("/", "Card LED", ServiceAlarmStatus.NORMAL, led);
        assertEquals("STATUS::CardStatus.global.alarm", led.getKeyName());

        launcher.getTracker().getCard().report(IFM2TConstants.ALARM_GLOBAL_AGGREGATION_PORT.name(), "ALARM_ON");
        launcher.getTracker().getCard().report(IFM2TConstants.ALARM_RX_STREAM_STATUS[0].name(), "ALARM_ON");
        // The same ALARM_ON value maps to CRITICAL for the aggregation port but to DISABLED for
        // the first Rx stream status.
        assertEquals(ServiceAlarmStatus.CRITICAL, alarms.get(2).getStatus());
        assertEquals(ServiceAlarmStatus.DISABLED, alarms.get(7).getStatus());
    }

    @Test
    public void otherCardNameGetsOnlyTheCommonAlarms() throws Exception {
        // The name "IFM" differs from the launcher's card, and the handlers come from a freshly
        // started service.
        List<String> labels = new IFM2TAlarmFeatureBuilder(new DeviceInformationContainer("IFM", "2.4.1", "slot-3"),
                Launcher.startService().getTracker().handlers(), new IFM2TDictionary()).getFeatures().stream()
                .map(f -> ((AlarmFeature) f).getLabel()).collect(Collectors.toList());

        // Current Preset sits at index 2 here, while on the IFM-2T card that index holds Global
        // Aggregation Port; Card LED stays last and no stream alarms appear.
        assertEquals(Arrays.asList("Rear", "Reference", "Current Preset", "FPGA Temperature Monitoring",
                "Fan Health Monitoring", "Timing", "Card LED"), labels);
    }
}
