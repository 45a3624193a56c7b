/*
 * init registers one unit of work on the key, adding its info key for feature alarms; each state
 * change event then recomputes status and text, which stay DISABLED and empty until the first
 * event.
 */
package com.gv.card.service.features.alarm;

import com.gv.card.service.alarm.api.ServiceAlarmStatus;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.Arrays;
import java.util.Collections;
import java.util.function.Function;

/**
 * Stand-in for the feature library's alarm: one alarm's path, label, status and text, kept from
 * its key. A card alarm reads ALARM_ON (its given status), ALARM_OFF (normal) or anything else
 * (disabled); a feature alarm reads its status under the key, its text under the key's info.
 */
public class AlarmFeature extends AbstractFeature {

    private final String path;
    private final String keyName;
    private final String label;
    private final ServiceAlarmStatus onStatus;
    private final AbstractAlarmFeatureBuilder.FeatureAlarmType featureType;
    private volatile ServiceAlarmStatus status = ServiceAlarmStatus.DISABLED;
    private volatile String text = "";

    AlarmFeature(Function<StateObserver, StateHandler> stateHandler, String path, String keyName, String label,
            ServiceAlarmStatus onStatus, AbstractAlarmFeatureBuilder.FeatureAlarmType featureType) {
        super(stateHandler);
        this.path = path;
        this.keyName = keyName;
        this.label = label;
        this.onStatus = onStatus;
        this.featureType = featureType;
    }

    @Override
    public String getInfo() {
        return "Alarm " + path + " " + label;
    }

    @Override
    public void init() {
        getStateHandler().addInterests(Collections.singleton(featureType == null
                ? new UnitOfWork(keyName, Collections.singletonList(keyName))
                : new UnitOfWork(keyName, Arrays.asList(keyName, keyName + ".info"))));
    }

    @Override
    public void updated(StateChangeEvent event) {
        Object value = event.getState().getParameter(keyName);
        if (featureType == null) {
            status = "ALARM_ON".equals(value) ? onStatus : "ALARM_OFF".equals(value) ? ServiceAlarmStatus.NORMAL
                    : ServiceAlarmStatus.DISABLED;
        } else if (featureType == AbstractAlarmFeatureBuilder.FeatureAlarmType.TEXT) {
            // A TEXT alarm is always NORMAL; only its text follows the key.
            status = ServiceAlarmStatus.NORMAL;
            text = value == null ? "" : String.valueOf(value);
        } else {
            status = value instanceof ServiceAlarmStatus ? (ServiceAlarmStatus) value : ServiceAlarmStatus.DISABLED;
            Object info = event.getState().getParameter(keyName + ".info");
            text = info == null ? "" : String.valueOf(info);
        }
    }

    public String getPath() {
        return path;
    }

    public String getKeyName() {
        return keyName;
    }

    public String getLabel() {
        return label;
    }

    public ServiceAlarmStatus getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }
}
