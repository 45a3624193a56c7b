package com.gv.card.service.features.manualcontrol;

import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.features.manualcontrol.common.ManualControlConstants;
import com.gv.card.service.tracker.api.event.client.StatelessEventObserver;
import com.gv.card.service.tracker.api.event.client.StatelessEventRegistrationHandler;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

/** Plain stand-in for the feature library's manual control feature: it owns its dashboard key. */
public class ManualControlFeature extends AbstractFeature {

    public ManualControlFeature(Function<StateObserver, StateHandler> stateHandler,
            Function<StatelessEventObserver, StatelessEventRegistrationHandler> eventHandler, UiMetadataProvider uiMetadataProvider) {
        super(stateHandler);
    }

    @Override
    public String getInfo() {
        return "ManualControlFeature";
    }

    @Override
    public void init() {
        getStateHandler().requestOwnership(new UnitOfWork(ManualControlConstants.DASHBOARD.name()));
    }
}
