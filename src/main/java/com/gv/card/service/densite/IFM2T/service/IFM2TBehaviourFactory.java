package com.gv.card.service.densite.IFM2T.service;

import com.gv.card.service.behaviour.api.ServiceBehaviour;
import com.gv.card.service.behaviour.api.ServiceBehaviourFactory;
import com.gv.card.service.commons.device.information.DeviceInformationContainer;
import com.gv.card.service.densite.IFM2T.common.IFM2TDictionary;
import com.gv.card.service.tracker.api.event.client.StatelessEventObserver;
import com.gv.card.service.tracker.api.event.client.StatelessEventRegistrationHandler;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

/**
 * The start of the IFM-2T card service: the platform finds this factory through its service
 * registration and builds the behaviour with the IFM-2T dictionary.
 */
public class IFM2TBehaviourFactory implements ServiceBehaviourFactory {

    @Override
    public ServiceBehaviour create(DeviceInformationContainer info, Function<StateObserver, StateHandler> stateHandler,
            Function<StatelessEventObserver, StatelessEventRegistrationHandler> eventHandler) {
        return new IFM2TBehaviour(info, stateHandler, eventHandler, new IFM2TDictionary());
    }
}
