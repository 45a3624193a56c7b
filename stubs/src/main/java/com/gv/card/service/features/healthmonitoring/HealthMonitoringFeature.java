package com.gv.card.service.features.healthmonitoring;

/** Plain stand-in for the feature library's health monitoring feature; only named in the codebase. */
public class HealthMonitoringFeature {
}
