/*
 * Subclasses call the add methods to queue AlarmFeature objects, read back read-only through
 * getFeatures; card and LED alarms carry an on-status and no type, and feature alarms the reverse.
 */
package com.gv.card.service.features.alarm;

import com.gv.card.service.alarm.api.ServiceAlarmStatus;
import com.gv.card.service.apis.platform.features.StateFeature;
import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.device.information.DeviceInformationContainer;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

/**
 * Stand-in for the feature library's alarm builder: each added alarm becomes an
 * {@link AlarmFeature}, labelled through the UiMetadataProvider, in the order added.
 */
public abstract class AbstractAlarmFeatureBuilder {

    /** What a feature alarm's key carries. */
    public enum FeatureAlarmType {
        TEXT, STATUS, STATUS_AND_TEXT
    }

    private final Function<StateObserver, StateHandler> stateHandler;
    private final UiMetadataProvider uiMetadataProvider;
    private final List<StateFeature> features = new ArrayList<>();

    protected AbstractAlarmFeatureBuilder(DeviceInformationContainer info, Function<StateObserver, StateHandler> stateHandler,
            UiMetadataProvider uiMetadataProvider) {
        this.stateHandler = stateHandler;
        this.uiMetadataProvider = uiMetadataProvider;
    }

    protected void addCardAlarm(String path, String keyName, ServiceAlarmStatus onStatus, String label) {
        features.add(new AlarmFeature(stateHandler, path, keyName, uiMetadataProvider.getLabel(label), onStatus, null));
    }

    protected void addFeatureAlarm(String path, String keyName, FeatureAlarmType type) {
        features.add(new AlarmFeature(stateHandler, path, keyName, uiMetadataProvider.getLabel(keyName), null, type));
    }

    protected void addCardLedAlarm(String keyName) {
        features.add(new AlarmFeature(stateHandler, "/", keyName, uiMetadataProvider.getLabel("cardLedAlarm"),
                ServiceAlarmStatus.CRITICAL, null));
    }

    public Collection<StateFeature> getFeatures() {
        return Collections.unmodifiableList(features);
    }
}
