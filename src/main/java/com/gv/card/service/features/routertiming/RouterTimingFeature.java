package com.gv.card.service.features.routertiming;

import com.gv.card.service.alarm.api.ServiceAlarmStatus;
import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import org.apache.log4j.Logger;

/**
 * Writes the router timing dashboard and the timing alarm from the SD, HD and 3G lock statuses:
 * NORMAL with "Timing OK" while all three are locked, else CRITICAL with "Timing Error" followed
 * by the formats that are not locked. The status goes under each key, the text under its info.
 */
public class RouterTimingFeature extends AbstractFeature {

	private static final Logger log = Logger.getLogger(RouterTimingFeature.class);

	private static final String TIMING_OK = "Timing OK";
	private static final String TIMING_ERROR = "Timing Error";
	private static final String[] FORMATS = { "SD", "HD", "3G" };

	private final UiMetadataProvider uiMetadataProvider;

	private final Key[] lockStatusKeys;

	private final Key dashboardKey;

	private final Key alarmKey;

	/**
	 * The network tolerance key is not read here: the tracker configuration debounces it and the
	 * timing panel sets it on the card.
	 */
	public RouterTimingFeature(final Function<StateObserver, StateHandler> stateHandler, final UiMetadataProvider uiMetadataProvider,
			final Key networkToleranceKey, final Key lockStatusSDKey, final Key lockStatusHDKey, final Key lockStatus3GKey,
			final Key dashboardKey, final Key alarmKey) {
		super(stateHandler);
		this.uiMetadataProvider = uiMetadataProvider;
		this.lockStatusKeys = new Key[] { lockStatusSDKey, lockStatusHDKey, lockStatus3GKey };
		this.dashboardKey = dashboardKey;
		this.alarmKey = alarmKey;
	}

	@Override
	public String getInfo() {
		return "RouterTimingFeature";
	}

	@Override
	public void init() {
		final Set<UnitOfWork> owned = new LinkedHashSet<UnitOfWork>();
		for (Key key : Arrays.asList(dashboardKey, alarmKey)) {
			owned.add(new UnitOfWork(key.name(), Arrays.asList(key.name(), key.info())));
		}
		getStateHandler().requestOwnership(owned, StateHandler.PushStrategyType.FORCE_SET);

		final List<String> locks = new ArrayList<String>();
		for (Key key : lockStatusKeys) {
			locks.add(key.name());
		}
		getStateHandler().addInterests(Collections.singleton(new UnitOfWork(dashboardKey.name(), locks)));
	}

	@Override
	public void updated(final StateChangeEvent event) {
		if (log.isDebugEnabled()) {
			log.debug("[updated] " + event.toString());
		}
		final List<String> unlocked = new ArrayList<String>();
		for (int idx = 0; idx < lockStatusKeys.length; idx++) {
			if (!Boolean.TRUE.equals(event.getState().getBooleanParameter(lockStatusKeys[idx].name()))) {
				unlocked.add(FORMATS[idx]);
			}
		}
		final ServiceAlarmStatus status = unlocked.isEmpty() ? ServiceAlarmStatus.NORMAL : ServiceAlarmStatus.CRITICAL;
		final String text = unlocked.isEmpty() ? uiMetadataProvider.getValue(TIMING_OK, TIMING_OK)
				: String.format(uiMetadataProvider.getValue(TIMING_ERROR, TIMING_ERROR), String.join(", ", unlocked));
		final RuntimeMessage out = new RuntimeMessage();
		for (Key key : Arrays.asList(dashboardKey, alarmKey)) {
			out.addParameter(key.name(), status);
			out.addParameter(key.info(), text);
		}
		getStateHandler().set(out);
	}
}
