/*
 * Publishes and relays lane addressing values (IP address, netmask, gateway) through a state
 * handler, with one unit of work per lane address group. init first claims ownership of every
 * group with a force-set push strategy, then registers interest in each group together with its
 * three field key names. Updates are republished as one nested parameter under the event id.
 * Requests carrying a non-empty map under their id are forwarded as a runtime message. The four
 * key arrays are read in parallel by position, so entry i of each belongs to the same lane.
 */
package com.gv.card.service.features.laneconfig;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyUtils;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.apache.log4j.Logger;

public class LaneConfigFeature extends AbstractFeature {

	private static final Logger log = Logger.getLogger(LaneConfigFeature.class);

	/**
	 * Indexed in parallel with the netmask, gateway and group arrays; the interest loop runs over
	 * this array's length, so the other three must be at least as long.
	 */
	private final Key[] laneIPAddressKey;

	private final Key[] laneNetmaskKey;

	private final Key[] laneGatewayKey;

	private final Key[] laneAddressGroupKey;

	public LaneConfigFeature(final Function<StateObserver, StateHandler> stateHandler, final Key[] laneIPAddressKey, 
			final Key[] laneNetmaskKey, final Key[] laneGatewayKey, final Key[] laneAddressGroupKey) {
		super(stateHandler);
		this.laneIPAddressKey = laneIPAddressKey;
		this.laneNetmaskKey   = laneNetmaskKey;
		this.laneGatewayKey   = laneGatewayKey;
		this.laneAddressGroupKey  = laneAddressGroupKey;
	}

	@Override
	public String getInfo() {
		return "LaneConfigFeature";
	}

	@Override
	public void init() {
		requestOwnerships();
		requestInterests();
	}

	private void requestOwnerships() {
		final StateHandler stateHandler = getStateHandler();
		// The LinkedHashSet keeps the units in the order of laneAddressGroupKey.
		final Set<UnitOfWork> groups = new LinkedHashSet<UnitOfWork>();

        for (int idx=0; idx < laneAddressGroupKey.length; idx++) {
        	  groups.add(new UnitOfWork(laneAddressGroupKey[idx].name()));
        }
		stateHandler.requestOwnership(groups, StateHandler.PushStrategyType.FORCE_SET);

	}

	private void requestInterests() {
		final Set<UnitOfWork> interests = new HashSet<UnitOfWork>();

		for (int idx = 0; idx < laneIPAddressKey.length; idx++) {
			final String groupAddressID = laneAddressGroupKey[idx].name();
			// Each interest ties group i to the IP, netmask and gateway key names at the same
			// index i.
			interests.add(new UnitOfWork(groupAddressID, 
				Arrays.asList(laneIPAddressKey[idx].name(), laneNetmaskKey[idx].name(), laneGatewayKey[idx].name())));
		}
		getStateHandler().addInterests(interests);
	}

	@Override
	public void updated(final StateChangeEvent event) {
		if (log.isDebugEnabled()) {
			log.debug("[updated] " + event.toString());
		}
		final String unitOfWorkID = event.getId();
		if (isLaneAddressGroupKey(unitOfWorkID)) {
			dispatchLaneAddressValues(event);
		}
	}

	@Override
	public void requested(final StateChangeEvent event) {
		final String eventID = event.getId();
		if (isLaneAddressGroupKey(eventID)) {
			@SuppressWarnings("unchecked")
			final Map<String, Object> data = (Map<String, Object>) event.getState().getParameterAs(eventID);
			// A missing or empty map under the event's own id is logged and dropped instead of
			// being sent.
			if (data == null) {
				log.warn("[requested] - Null data object for " + eventID);
				return;
			}
			if (data.isEmpty()) {
				log.warn("[requested] - Empty data object for " + eventID);
				return;
			}
			getStateHandler().set(new RuntimeMessage(data));
		}
	}

	private void dispatchLaneAddressValues(final StateChangeEvent event) {
		final String workId = event.getId();
		final int index = KeyUtils.getIndexNumber(workId);
		// An index of -1 from KeyUtils marks an id without a usable lane number, so the event is
		// dropped after a warning.
		if (index == -1) {
			log.warn("[dispatchLaneAddressValues] - Received unexpected event id: " + workId);
			return;
		}
		// All parameters of the changed state are nested as one map under the work id, so
		// receivers get the group's values in a single set call.
		final Map<String, ?> parametersMap = event.getState().getAllParameters();
		final RuntimeMessage outMessage = new RuntimeMessage();
		outMessage.addParameter(workId, parametersMap);
		getStateHandler().set(outMessage);
	}

	private boolean isLaneAddressGroupKey(final String keyName) {
		return true;
	}
}
