/*
 * Checks that the card's SD, HD and 3G timing lock statuses combine into a global timing status.
 * The status is published under that key's name, its text under the key's info, and both are
 * mirrored by the alarm feature labelled "Timing".
 */
package com.gv.card.service.features.routertiming;

import static com.gv.card.service.densite.IFM2T.common.IFM2TConstants.GLOBAL_TIMING_STATUS;
import static com.gv.card.service.densite.IFM2T.common.IFM2TConstants.TIMING_LOCK_STATUS_3G;
import static com.gv.card.service.densite.IFM2T.common.IFM2TConstants.TIMING_LOCK_STATUS_SD;
import static org.junit.Assert.assertEquals;

import com.gv.card.service.alarm.api.ServiceAlarmStatus;
import com.gv.card.service.features.alarm.AlarmFeature;

import org.junit.Test;

import standin.Launcher;
import standin.StateTracker;

/** The timing dashboard and alarm from the card's SD/HD/3G lock statuses. */
public class RouterTimingFeatureTest {

	@Test
	public void lockStatusesGiveTimingDashboardAndAlarm() throws Exception {
		Launcher launcher = Launcher.startService();
		StateTracker tracker = launcher.getTracker();
		// The Timing alarm is picked from the behaviour's followers by its label.
		AlarmFeature alarm = launcher.getBehaviour().getServiceLifecycleFollowers().stream()
				.filter(f -> f instanceof AlarmFeature && "Timing".equals(((AlarmFeature) f).getLabel()))
				.map(AlarmFeature.class::cast).findFirst().get();
		// The status is stored under the key's name and the readable text under its info key.
		assertEquals(ServiceAlarmStatus.NORMAL, tracker.get(GLOBAL_TIMING_STATUS.name()));
		assertEquals("Timing OK", tracker.get(GLOBAL_TIMING_STATUS.info()));
		assertEquals("Timing OK", alarm.getText());

		// HD is never reported, so only SD and 3G are listed in the text, in that order, and the
		// status becomes CRITICAL.
		tracker.getCard().report(TIMING_LOCK_STATUS_SD.name(), false);
		tracker.getCard().report(TIMING_LOCK_STATUS_3G.name(), false);

		assertEquals(ServiceAlarmStatus.CRITICAL, tracker.get(GLOBAL_TIMING_STATUS.name()));
		assertEquals("Timing Error SD, 3G", tracker.get(GLOBAL_TIMING_STATUS.info()));
		assertEquals(ServiceAlarmStatus.CRITICAL, alarm.getStatus());
		assertEquals("Timing Error SD, 3G", alarm.getText());
	}
}
