package com.gv.card.service.tracker.api.state.client;

import com.gv.card.service.tracker.api.state.StateChangeEvent;

/** Stand-in for the tracker API: receives the events of its interests and ownerships. */
public interface StateObserver {

    /** A unit of interest changed value. */
    void updated(StateChangeEvent event);

    /** A client asked to set a unit this observer owns. */
    void requested(StateChangeEvent event);
}
