/*
 * Keeps only the profile map, for getInfo; the device info, event handler and four tokens are
 * ignored, and intercept only logs each event at trace level.
 */
package com.gv.card.service.features.cardprofiles;

import com.gv.card.service.commons.device.information.DeviceInformationContainer;
import com.gv.card.service.commons.key.Token;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.tracker.api.dispatcher.TrackerDispatcherInterceptor;
import com.gv.card.service.tracker.api.event.client.StatelessEventObserver;
import com.gv.card.service.tracker.api.event.client.StatelessEventRegistrationHandler;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.Map;
import java.util.function.Function;

import org.apache.log4j.Logger;

/** Plain stand-in for the feature library's card profiles feature: as an interceptor it logs what it sees. */
public class CardProfilesFeature extends AbstractFeature implements TrackerDispatcherInterceptor {

    private static final Logger log = Logger.getLogger(CardProfilesFeature.class);

    private final Map<Integer, String> profiles;

    public CardProfilesFeature(DeviceInformationContainer info, Function<StateObserver, StateHandler> stateHandler,
            Function<StatelessEventObserver, StatelessEventRegistrationHandler> eventHandler, Map<Integer, String> profiles,
            Token profileId, Token profileData, Token profileEof, Token profileOffset) {
        super(stateHandler);
        this.profiles = profiles;
    }

    @Override
    public String getInfo() {
        return "CardProfilesFeature " + profiles.values();
    }

    @Override
    public void intercept(StateChangeEvent event) {
        if (log.isTraceEnabled()) {
            log.trace("intercept " + event);
        }
    }
}
