package com.gv.card.service.features.loadfactory;

import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

/** Plain stand-in for the feature library's factory load feature; the card takes the factory signals. */
public class LoadFactoryFeature extends AbstractFeature {

    public LoadFactoryFeature(Function<StateObserver, StateHandler> stateHandler, UiMetadataProvider uiMetadataProvider,
            Key factoryAlarm, Key factoryParam, Key factoryPreset, Key factoryNetwork) {
        super(stateHandler);
    }

    @Override
    public String getInfo() {
        return "LoadFactoryFeature";
    }
}
