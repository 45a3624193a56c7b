/*
 * Starts the service and checks that the FPGA temperature alarm, the fan alarm and the health
 * dashboard all read normal. It then reports alarm states on the card and checks that all three
 * turn critical, with texts that name the faults. Alarm features are found among the service's
 * lifecycle followers by label. Dashboard values are read from the state tracker under the key's
 * name and info identifiers.
 */
package com.gv.card.service.densite.IFM2T.internal.feature;

import static com.gv.card.service.densite.IFM2T.common.IFM2TConstants.*;
import static org.junit.Assert.assertEquals;

import com.gv.card.service.alarm.api.ServiceAlarmStatus;
import com.gv.card.service.features.alarm.AlarmFeature;

import org.junit.Test;

import standin.Card;
import standin.Launcher;
import standin.StateTracker;

/** FPGA temperature and fan alarms and the health dashboard from the card's alarms. */
public class IFM2THealthMonitoringFeatureTest {

    /**
     * Kept as a field so assertAlarm can reach the running service's lifecycle followers; it is
     * set at the start of the test.
     */
    private Launcher launcher;

    @Test
    public void cardAlarmsGiveTemperatureFanAndHealthTexts() throws Exception {
        launcher = Launcher.startService();
        StateTracker tracker = launcher.getTracker();
        // Before any card report, the starting state is expected to be normal status with the
        // all-OK texts.
        assertAlarm("FPGA Temperature Monitoring", ServiceAlarmStatus.NORMAL, "All FPGA OK");
        assertAlarm("Fan Health Monitoring", ServiceAlarmStatus.NORMAL, "All fans OK");
        assertEquals(ServiceAlarmStatus.NORMAL, tracker.get(DASHBOARD_HEALTH_MONITORING.name()));
        assertEquals("Hardware OK", tracker.get(DASHBOARD_HEALTH_MONITORING.info()));

        Card card = tracker.getCard();
        card.report(ALARM_FPGA_TEMPERATURE_N2.name(), "ALARM_ON");
        card.report(ALARM_FPGA_TEMPERATURE_P1.name(), "ALARM_ON");
        // N1 is reported as disabled rather than on, and the expected text below names only two
        // FPGAs, so a disabled alarm is expected not to count as overheating.
        card.report(ALARM_FPGA_TEMPERATURE_N1.name(), "ALARM_DISABLED");
        card.report(FAN_ALARM_1A.name(), "ALARM_ON");
        // The hardware failure alarm shows up only in the dashboard, whose info text lists the
        // FPGA, fan and hardware faults in that order.
        card.report(ALARM_HARDWARE_FAILURE.name(), "ALARM_ON");

        assertAlarm("FPGA Temperature Monitoring", ServiceAlarmStatus.CRITICAL, "Overheating: Switching FPGA1, Aggregation FPGA2");
        assertAlarm("Fan Health Monitoring", ServiceAlarmStatus.CRITICAL, "Fan failure: fan 1A");
        assertEquals(ServiceAlarmStatus.CRITICAL, tracker.get(DASHBOARD_HEALTH_MONITORING.name()));
        assertEquals("FPGA Fault, Fan Fault, Hardware Fault, you should fix the problem.",
                tracker.get(DASHBOARD_HEALTH_MONITORING.info()));
    }

    private void assertAlarm(String label, ServiceAlarmStatus status, String text) {
        // Takes the first follower that is an AlarmFeature with the given label; get() throws
        // NoSuchElementException when none matches, which fails the test.
        AlarmFeature alarm = launcher.getBehaviour().getServiceLifecycleFollowers().stream()
                .filter(f -> f instanceof AlarmFeature && label.equals(((AlarmFeature) f).getLabel()))
                .map(AlarmFeature.class::cast).findFirst().get();
        assertEquals(status, alarm.getStatus());
        assertEquals(text, alarm.getText());
    }
}
