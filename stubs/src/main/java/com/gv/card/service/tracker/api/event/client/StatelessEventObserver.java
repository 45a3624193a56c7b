package com.gv.card.service.tracker.api.event.client;

/** Stand-in for the tracker API: an observer of stateless events. */
public interface StatelessEventObserver {
}
