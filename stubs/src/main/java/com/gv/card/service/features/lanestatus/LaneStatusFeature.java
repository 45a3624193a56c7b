package com.gv.card.service.features.lanestatus;

import com.gv.card.service.alarm.api.ServiceAlarmStatus;
import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

/**
 * Stand-in for the feature library's lane status feature. It writes each lane's IP and MAC as
 * text, each lane's link state from its enable and link keys, and the aggregation dashboard from
 * the aggregation alarm, with the provider's AggregationPorts* texts.
 */
public class LaneStatusFeature extends AbstractFeature {

    private static final String AGGREGATION = "aggregation";

    private final UiMetadataProvider uiMetadataProvider;
    private final Key[] laneIp;
    private final Key[] laneIpString;
    private final Key[] macAddress;
    private final Key[] macString;
    private final Key aggregationAlarm;
    private final Key aggregationDashboard;
    private final Key[] link;
    private final Key[] enable;
    private final Key[] featureLink;

    public LaneStatusFeature(Function<StateObserver, StateHandler> stateHandler, UiMetadataProvider uiMetadataProvider,
            Key[] laneIp, Key[] laneIpString, Key[] macAddress, Key[] macString, Key aggregationAlarm,
            Key aggregationDashboard, Key[] link, Key[] enable, Key[] featureLink) {
        super(stateHandler);
        this.uiMetadataProvider = uiMetadataProvider;
        this.laneIp = laneIp;
        this.laneIpString = laneIpString;
        this.macAddress = macAddress;
        this.macString = macString;
        this.aggregationAlarm = aggregationAlarm;
        this.aggregationDashboard = aggregationDashboard;
        this.link = link;
        this.enable = enable;
        this.featureLink = featureLink;
    }

    @Override
    public String getInfo() {
        return "LaneStatusFeature";
    }

    @Override
    public void init() {
        Set<UnitOfWork> owned = new LinkedHashSet<>();
        Set<UnitOfWork> interests = new LinkedHashSet<>();
        for (int i = 0; i < laneIp.length; i++) {
            owned.add(new UnitOfWork(laneIpString[i].name()));
            owned.add(new UnitOfWork(macString[i].name()));
            owned.add(new UnitOfWork(featureLink[i].name(), Arrays.asList(featureLink[i].name(), featureLink[i].info())));
            interests.add(new UnitOfWork(laneIpString[i].name(), Collections.singletonList(laneIp[i].name())));
            interests.add(new UnitOfWork(macString[i].name(), Collections.singletonList(macAddress[i].name())));
            interests.add(new UnitOfWork(featureLink[i].name(), Arrays.asList(enable[i].name(), link[i].name())));
        }
        owned.add(new UnitOfWork(AGGREGATION, Arrays.asList(aggregationDashboard.name(), aggregationDashboard.info())));
        interests.add(new UnitOfWork(AGGREGATION, Collections.singletonList(aggregationAlarm.name())));
        getStateHandler().requestOwnership(owned, StateHandler.PushStrategyType.FORCE_SET);
        getStateHandler().addInterests(interests);
    }

    @Override
    public void updated(StateChangeEvent event) {
        RuntimeMessage state = event.getState();
        RuntimeMessage out = new RuntimeMessage();
        if (AGGREGATION.equals(event.getId())) {
            String alarm = state.getStringParameter(aggregationAlarm.name());
            ServiceAlarmStatus status = "ALARM_OFF".equals(alarm) ? ServiceAlarmStatus.NORMAL
                    : "ALARM_ON".equals(alarm) ? ServiceAlarmStatus.CRITICAL : ServiceAlarmStatus.DISABLED;
            String text = status == ServiceAlarmStatus.NORMAL ? "AggregationPortsUp"
                    : status == ServiceAlarmStatus.CRITICAL ? "AggregationPortsDown" : "AggregationPortsDisabled";
            out.addParameter(aggregationDashboard.name(), status);
            out.addParameter(aggregationDashboard.info(), uiMetadataProvider.getValue(text, text));
        }
        for (int i = 0; i < laneIp.length; i++) {
            if (laneIpString[i].name().equals(event.getId())) {
                Object ip = state.getParameter(laneIp[i].name());
                out.addParameter(laneIpString[i].name(), ip instanceof List ? join((List<?>) ip, ".", "%d") : "---");
            } else if (macString[i].name().equals(event.getId())) {
                Object mac = state.getParameter(macAddress[i].name());
                out.addParameter(macString[i].name(), mac instanceof List ? join((List<?>) mac, ":", "%02X") : "---");
            } else if (featureLink[i].name().equals(event.getId())) {
                boolean enabled = Boolean.TRUE.equals(state.getBooleanParameter(enable[i].name()));
                boolean up = Boolean.TRUE.equals(state.getBooleanParameter(link[i].name()));
                String text = !enabled ? "Lane Disabled" : up ? "Link UP" : "No Link";
                out.addParameter(featureLink[i].name(), !enabled ? ServiceAlarmStatus.DISABLED
                        : up ? ServiceAlarmStatus.NORMAL : ServiceAlarmStatus.CRITICAL);
                out.addParameter(featureLink[i].info(), uiMetadataProvider.getValue(text, text));
            }
        }
        getStateHandler().set(out);
    }

    private static String join(List<?> values, String separator, String format) {
        StringBuilder text = new StringBuilder();
        for (Object value : values) {
            text.append(text.length() == 0 ? "" : separator).append(String.format(format, ((Number) value).intValue()));
        }
        return text.toString();
    }
}
