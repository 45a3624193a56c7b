package com.gv.card.service.tracker.api.configuration;

/** Stand-in for the tracker API: one part of the tracker's configuration. */
public interface StateTrackerConfiguration {
}
