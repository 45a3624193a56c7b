/*
 * Exposes stream address settings as a card feature that registers with a state handler and relays
 * state between it and the groups. On init it claims ownership of one unit of work per entry in
 * streamAddressGroupKey, then registers interest in each group's optional IGMPv3 key plus its IP
 * address and port keys. Later, updated wraps an event's full parameter map under the event id and
 * pushes it out. requested pushes the map stored under the event id unless that map is null or
 * empty. The key arrays are parallel and indexed by group position.
 */
package com.gv.card.service.features.rxtxstreamconfig;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyUtils;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.apache.log4j.Logger;

public class RxTxStreamConfigFeature extends AbstractFeature {

	private static final Logger log = Logger.getLogger(RxTxStreamConfigFeature.class);
	
	/**
	 * Optional: null when the four-argument constructor is used, and single entries may also be
	 * null; both cases just leave the IGMP key out of that group's interests.
	 */
	private final Key[] streamIgmpV3Key;
	private final Key[] streamIpAddressKey;
	private final Key[] streamPortKey;
	private final Key[] streamAddressGroupKey;
	
	public RxTxStreamConfigFeature(Function<StateObserver, StateHandler> stateHandler, Key[] streamIgmpV3Key, Key[] streamIpAddressKey,
			Key[] streamPortKey, Key[] streamAddressGroupkey) {
		super(stateHandler);
		
		this.streamIgmpV3Key = streamIgmpV3Key;
		this.streamIpAddressKey = streamIpAddressKey;
		this.streamPortKey = streamPortKey;
		this.streamAddressGroupKey = streamAddressGroupkey;
	}
	
	/**
	 * Builds the feature without IGMPv3 keys by passing null for that array.
	 */
	public RxTxStreamConfigFeature(Function<StateObserver, StateHandler> stateHandler, Key[] streamIpAddressKey,
			Key[] streamPortKey, Key[] streamAddressGroupkey) {
		this(stateHandler, null, streamIpAddressKey, streamPortKey, streamAddressGroupkey);
	}

	@Override
	public String getInfo() {
		return "RxTxStreamConfigFeature";
	}

	@Override
	public void init() {
		requestOwnerships();
		requestInterests();
	}

	private void requestOwnerships() {
		StateHandler stateHandler = getStateHandler();
		
		// LinkedHashSet keeps the groups in array order, and duplicate group names collapse into
		// one unit of work.
		Set<UnitOfWork> groups = new LinkedHashSet<>();
		
		for (int idx = 0 ; idx < streamAddressGroupKey.length ; idx++)
		{
			groups.add(new UnitOfWork(streamAddressGroupKey[idx].name()));	
		}
	
		stateHandler.requestOwnership(groups, StateHandler.PushStrategyType.FORCE_SET);
	}

	/**
	 * Relies on streamIpAddressKey and streamPortKey having at least as many entries as
	 * streamAddressGroupKey, since each is read at the group's index. For group 0 with all three
	 * keys set, the interest list is IGMP, IP address, port.
	 */
	private void requestInterests()
	{
		Set<UnitOfWork> interests = new HashSet<>();
		
		for (int idx = 0 ; idx < streamAddressGroupKey.length ; idx++)
		{
			String groupAddressID = streamAddressGroupKey[idx].name(); 
			
			List<String> interestsList = new ArrayList<String>();
			if (streamIgmpV3Key != null && streamIgmpV3Key[idx] != null) {
				interestsList.add(streamIgmpV3Key[idx].name());
			}
			interestsList.add(streamIpAddressKey[idx].name());
			interestsList.add(streamPortKey[idx].name());
			
			interests.add(new UnitOfWork(groupAddressID, interestsList));
		}
		
		getStateHandler().addInterests(interests);
	}

	
	@Override
	public void updated(StateChangeEvent event) {

		if (log.isDebugEnabled()) {
			log.debug("updated - " + event.toString());
		}
	
		String unitOfWorkID = event.getId();
		
		if (isStreamAddressGroupKey(unitOfWorkID))
		{
			dispatchStreamAddressValues(event);
		}		
	}
	
	@Override
	public void requested(StateChangeEvent event) {
	
		String eventID = event.getId();
		
		if (isStreamAddressGroupKey(eventID))
		{		
			@SuppressWarnings("unchecked")
			Map<String, Object> data = (Map<String, Object>) event.getState().getParameterAs(eventID);
		
			if (data == null) {
				log.warn("[requested] - Null data object for " + eventID);
				return;
			}
			else if (data.isEmpty()) {
				log.warn("[requested] - Empty data object for " + eventID);
				return;
			}		
		
			getStateHandler().set(new RuntimeMessage(data));
		}
	}

	/**
	 * KeyUtils.getIndexNumber returns -1 for ids without an index, and those events are logged and
	 * dropped. Otherwise every parameter of the new state is nested under the event id in one
	 * outgoing message.
	 */
	private void dispatchStreamAddressValues(StateChangeEvent event) {

		String workId = event.getId();
		
		int index = KeyUtils.getIndexNumber(workId);
		if (index == -1) {
			log.warn("[dispatchStreamAddressValues] - Received unexpected event id: " + workId);
			return;
		}
		
		Map<String, ?>  parametersMap = event.getState().getAllParameters();

		RuntimeMessage outMessage = new RuntimeMessage();
		outMessage.addParameter(workId, parametersMap);
		
		getStateHandler().set(outMessage);
	}

	private boolean isStreamAddressGroupKey(String keyname) {			
		return true;
	}
}
