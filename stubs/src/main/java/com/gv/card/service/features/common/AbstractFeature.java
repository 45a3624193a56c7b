package com.gv.card.service.features.common;

import com.gv.card.service.apis.platform.features.StateFeature;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

/**
 * Stand-in for the feature library's base feature: it gets its state handler from the tracker by
 * handing itself to the function it was given, and ignores events it does not override.
 */
public abstract class AbstractFeature implements StateFeature {

    private final Function<StateObserver, StateHandler> stateHandlerFunction;
    private StateHandler stateHandler;

    protected AbstractFeature(Function<StateObserver, StateHandler> stateHandler) {
        this.stateHandlerFunction = stateHandler;
    }

    protected StateHandler getStateHandler() {
        if (stateHandler == null) {
            stateHandler = stateHandlerFunction.apply(this);
        }
        return stateHandler;
    }

    @Override
    public void init() {
    }

    @Override
    public void updated(StateChangeEvent event) {
    }

    @Override
    public void requested(StateChangeEvent event) {
    }
}
