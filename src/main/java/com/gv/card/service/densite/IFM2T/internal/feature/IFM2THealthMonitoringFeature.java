package com.gv.card.service.densite.IFM2T.internal.feature;

import com.gv.card.service.alarm.api.ServiceAlarmStatus;
import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.apache.log4j.Logger;

import static com.gv.card.service.densite.IFM2T.common.IFM2TConstants.*;

/**
 * Sums up the card's health from its FPGA temperature, fan and hardware-failure alarms: the global
 * temperature alarm, the global fan alarm and the health dashboard, each a status (CRITICAL on a
 * fault, else NORMAL) under its key and a text from the UiMetadataProvider under the key's info.
 */
public class IFM2THealthMonitoringFeature extends AbstractFeature {

    private static final Logger log = Logger.getLogger(IFM2THealthMonitoringFeature.class);

    private static final String ALARM_ON = "ALARM_ON";
    private static final String HARDWARE_FAULT = "Hardware Fault";

    /** The FPGAs that report a temperature alarm, each with the name the dictionary translates. */
    public enum TemperatureLocation {
        P1(FPGA_P1), N1(FPGA_N1), N2(FPGA_N2), N3(FPGA_N3), N4(FPGA_N4);

        private final String displayName;

        TemperatureLocation(String displayName) {
            this.displayName = displayName;
        }
    }

    /** The fans that report an alarm, each with the name the dictionary translates. */
    public enum FanLocation {
        FAN_1A(FAN_MODULE_1A), FAN_1B(FAN_MODULE_1B), FAN_2(FAN_MODULE_2);

        private final String displayName;

        FanLocation(String displayName) {
            this.displayName = displayName;
        }
    }

    private final UiMetadataProvider uiMetadataProvider;
    private final Map<TemperatureLocation, Key> temperatureAlarmKeys;
    private final Key hardwareFailureKey;
    private final Map<FanLocation, Key> fanAlarmKeys;
    private final Key globalTemperatureAlarmKey;
    private final Key globalFanAlarmKey;
    private final Key dashboardKey;

    public IFM2THealthMonitoringFeature(Function<StateObserver, StateHandler> stateHandler, UiMetadataProvider uiMetadataProvider,
            Map<TemperatureLocation, Key> temperatureAlarmKeys, Key hardwareFailureKey, Map<FanLocation, Key> fanAlarmKeys,
            Key globalTemperatureAlarmKey, Key globalFanAlarmKey, Key dashboardKey) {
        super(stateHandler);
        this.uiMetadataProvider = uiMetadataProvider;
        // EnumMaps keep the locations in declaration order, so the texts name them in that order.
        this.temperatureAlarmKeys = new EnumMap<>(temperatureAlarmKeys);
        this.hardwareFailureKey = hardwareFailureKey;
        this.fanAlarmKeys = new EnumMap<>(fanAlarmKeys);
        this.globalTemperatureAlarmKey = globalTemperatureAlarmKey;
        this.globalFanAlarmKey = globalFanAlarmKey;
        this.dashboardKey = dashboardKey;
    }

    @Override
    public String getInfo() {
        return "IFM2THealthMonitoringFeature";
    }

    @Override
    public void init() {
        Set<UnitOfWork> owned = new LinkedHashSet<>();
        for (Key key : Arrays.asList(globalTemperatureAlarmKey, globalFanAlarmKey, dashboardKey)) {
            owned.add(new UnitOfWork(key.name(), Arrays.asList(key.name(), key.info())));
        }
        getStateHandler().requestOwnership(owned, StateHandler.PushStrategyType.FORCE_SET);

        // One unit over every card alarm read, so each change recomputes all three values.
        List<String> alarms = new ArrayList<>();
        temperatureAlarmKeys.values().forEach(key -> alarms.add(key.name()));
        fanAlarmKeys.values().forEach(key -> alarms.add(key.name()));
        alarms.add(hardwareFailureKey.name());
        getStateHandler().addInterests(Collections.singleton(new UnitOfWork(dashboardKey.name(), alarms)));
    }

    @Override
    public void updated(StateChangeEvent event) {
        if (log.isDebugEnabled()) {
            log.debug("updated - " + event);
        }
        RuntimeMessage state = event.getState();
        List<String> hotFpgas = new ArrayList<>();
        temperatureAlarmKeys.forEach((location, key) -> {
            if (isOn(state, key)) {
                hotFpgas.add(translate(location.displayName));
            }
        });
        List<String> failedFans = new ArrayList<>();
        fanAlarmKeys.forEach((location, key) -> {
            if (isOn(state, key)) {
                failedFans.add(translate(location.displayName));
            }
        });
        List<String> faults = new ArrayList<>();
        if (!hotFpgas.isEmpty()) {
            faults.add(translate(FPGA_FAULT));
        }
        if (!failedFans.isEmpty()) {
            faults.add(translate(FAN_FAULT));
        }
        if (isOn(state, hardwareFailureKey)) {
            faults.add(translate(HARDWARE_FAULT));
        }
        RuntimeMessage out = new RuntimeMessage();
        addStatusAndText(out, globalTemperatureAlarmKey, hotFpgas, FPGA_OK, ALARM_FPGA_FAULT);
        addStatusAndText(out, globalFanAlarmKey, failedFans, FAN_OK, ALARM_FAN_FAULT);
        addStatusAndText(out, dashboardKey, faults, HEALTH_OK, HEALTH_FAULT);
        getStateHandler().set(out);
    }

    /** CRITICAL with the fault template filled with the faults, or NORMAL with the OK text. */
    private void addStatusAndText(RuntimeMessage out, Key key, List<String> faults, String okName, String faultName) {
        boolean fault = !faults.isEmpty();
        out.addParameter(key.name(), fault ? ServiceAlarmStatus.CRITICAL : ServiceAlarmStatus.NORMAL);
        out.addParameter(key.info(), fault ? String.format(translate(faultName), String.join(", ", faults)) : translate(okName));
    }

    private static boolean isOn(RuntimeMessage state, Key key) {
        return ALARM_ON.equals(state.getStringParameter(key.name()));
    }

    private String translate(String name) {
        return uiMetadataProvider.getValue(name, name);
    }
}
