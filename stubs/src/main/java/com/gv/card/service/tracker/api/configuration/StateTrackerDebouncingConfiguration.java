package com.gv.card.service.tracker.api.configuration;

import com.gv.card.service.commons.key.Key;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/** Stand-in for the tracker API: the keys to debounce; the sampling size comes from each key's info. */
public abstract class StateTrackerDebouncingConfiguration implements StateTrackerConfiguration {

    private final Map<Key, Integer> components;

    protected StateTrackerDebouncingConfiguration(Map<Key, Integer> components) {
        this.components = components;
    }

    public Set<Key> getDebouncedKeys() {
        return Collections.unmodifiableSet(components.keySet());
    }

    /** The sampling size of a key whose info parameter is given. */
    public int getSamplingSize(Object paramInfo) {
        return getSamplingSizeFromParamInfo(paramInfo);
    }

    protected abstract int getSamplingSizeFromParamInfo(Object paramInfo);
}
