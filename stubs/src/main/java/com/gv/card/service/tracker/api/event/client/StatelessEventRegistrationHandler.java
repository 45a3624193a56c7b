package com.gv.card.service.tracker.api.event.client;

/** Stand-in for the tracker API: where stateless events are registered. */
public interface StatelessEventRegistrationHandler {
}
