package com.gv.card.service.features.reference;

import com.gv.card.service.alarm.api.ServiceAlarmStatus;
import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.features.reference.common.ReferenceConstants;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.Arrays;
import java.util.Collections;
import java.util.function.Function;

/**
 * Stand-in for the feature library's reference feature: the reference dashboard is Locked while
 * the card's reference alarm is off, and Missing otherwise.
 */
public class AlarmBasedReferenceFeature extends AbstractFeature {

    private final UiMetadataProvider uiMetadataProvider;
    private final Key referenceAlarm;

    public AlarmBasedReferenceFeature(Function<StateObserver, StateHandler> stateHandler, UiMetadataProvider uiMetadataProvider,
            Key referenceAlarm) {
        super(stateHandler);
        this.uiMetadataProvider = uiMetadataProvider;
        this.referenceAlarm = referenceAlarm;
    }

    @Override
    public String getInfo() {
        return "AlarmBasedReferenceFeature";
    }

    @Override
    public void init() {
        Key dashboard = ReferenceConstants.DASHBOARD;
        getStateHandler().requestOwnership(Collections.singleton(new UnitOfWork(dashboard.name(),
                Arrays.asList(dashboard.name(), dashboard.info()))), StateHandler.PushStrategyType.FORCE_SET);
        getStateHandler().addInterests(Collections.singleton(new UnitOfWork(referenceAlarm.name(),
                Collections.singletonList(referenceAlarm.name()))));
    }

    @Override
    public void updated(StateChangeEvent event) {
        boolean locked = "ALARM_OFF".equals(event.getState().getStringParameter(referenceAlarm.name()));
        String text = locked ? "Locked" : "Missing";
        RuntimeMessage out = new RuntimeMessage();
        out.addParameter(ReferenceConstants.DASHBOARD.name(), locked ? ServiceAlarmStatus.NORMAL : ServiceAlarmStatus.CRITICAL);
        out.addParameter(ReferenceConstants.DASHBOARD.info(), uiMetadataProvider.getValue(text, text));
        getStateHandler().set(out);
    }
}
