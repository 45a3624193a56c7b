package com.gv.card.service.tracker.api.dispatcher;

import com.gv.card.service.tracker.api.state.StateChangeEvent;

/** Stand-in for the tracker API: sees every event the tracker dispatches. */
public interface TrackerDispatcherInterceptor {
    void intercept(StateChangeEvent event);
}
