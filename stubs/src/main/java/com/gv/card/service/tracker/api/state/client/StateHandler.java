package com.gv.card.service.tracker.api.state.client;

import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.tracker.api.state.UnitOfWork;

import java.util.Set;

/** Stand-in for the tracker API: what a feature may ask of the state tracker. */
public interface StateHandler {

    /** How an owner's values are pushed. */
    enum PushStrategyType {
        FORCE_SET, ON_CHANGE
    }

    void requestOwnership(Set<UnitOfWork> units, PushStrategyType pushStrategy);

    void requestOwnership(UnitOfWork unit);

    void addInterests(Set<UnitOfWork> units);

    void set(RuntimeMessage message);

    Object get(String keyName);
}
