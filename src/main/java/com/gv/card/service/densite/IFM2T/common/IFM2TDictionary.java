/*
 * Builds fixed lookup tables in the constructor and answers display-text requests from them.
 * getLabel turns a key into a label, getValue turns a key and a raw value into display text, and
 * getOrderPriority gives every item the same rank. The three maps are filled once and are only
 * read afterwards. Keys are mostly the name() of constants from IFM2TConstants and the alarm,
 * manual control and reference constants, plus a few plain strings.
 */
package com.gv.card.service.densite.IFM2T.common;

import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.features.alarm.common.AlarmConstants;
import com.gv.card.service.features.manualcontrol.common.ManualControlConstants;
import com.gv.card.service.features.reference.common.ReferenceConstants;

import java.util.HashMap;
import java.util.Map;

public class IFM2TDictionary implements UiMetadataProvider {

    /**
     * Maps a key to its display label. getLabel falls back to the key itself when no label is
     * stored.
     */
    private final Map<String, String> labels;

    /**
     * Maps a key to display text by the key alone, not by its value. Several entries keep a %s
     * placeholder, and getValue returns it unformatted.
     */
    private final Map<String, String> defaultValues;

    /**
     * Maps a key to a table that translates raw values into display values. A key found here never
     * reaches defaultValues.
     */
    private final Map<String, Map<String, String>> valueDefinition;

    public IFM2TDictionary() {
        this.labels = new HashMap<>();
        this.defaultValues = new HashMap<>();
        this.valueDefinition = new HashMap<>();

        this.labels.put(IFM2TConstants.REAR_TYPE.name(), "Rear Type");
        this.labels.put(IFM2TConstants.ETH_STATS_LAST_CLEAR_TIME.name(), "Last Reset:");

        // Each pass reads index idx of eight constant arrays, so every array must hold at least
        // TOTAL_LANES_COUNT entries or the constructor throws ArrayIndexOutOfBoundsException. The
        // label appends the index with no space, so idx 0 gives Rx Pachets0.
        for (int idx = 0; idx < IFM2TConstants.TOTAL_LANES_COUNT; idx++) {
            this.labels.put(IFM2TConstants.ETH_STATS_RX_PACKETS[idx].name(), "Rx Pachets" + idx);
            this.labels.put(IFM2TConstants.ETH_STATS_TX_PACKETS[idx].name(), "Tx Pachets" + idx);
            this.labels.put(IFM2TConstants.ETH_STATS_RX_ERRORS[idx].name(), "Rx Errors" + idx);
            this.labels.put(IFM2TConstants.ETH_STATS_TX_ERRORS[idx].name(), "Tx Errors" + idx);
            this.labels.put(IFM2TConstants.ETH_STATS_RX_BANDWIDTH[idx].name(), "Rx Bandwidth" + idx);
            this.labels.put(IFM2TConstants.ETH_STATS_TX_BANDWIDTH[idx].name(), "Tx Bandwidth" + idx);
            this.labels.put(IFM2TConstants.ETH_STATS_RX_BYTES[idx].name(), "Rx Bytes" + idx);
            this.labels.put(IFM2TConstants.ETH_STATS_TX_BYTES[idx].name(), "Tx Bytes" + idx);
        }

        for (int idx = 0; idx < IFM2TConstants.TOTAL_STREAM_COUNT; idx++) {
            // Numbering starts at 145, so idx 0 yields Rx 145 Sync Bit Presence and idx 2 yields
            // Rx 147 Sync Bit Presence. The array must cover TOTAL_STREAM_COUNT entries.
            this.labels.put(IFM2TConstants.ALARM_FEATURE_RX_STREAM_SYNC_BIT_PRESENCE[idx].name(), "Rx " + (idx + 145) + " Sync Bit Presence");
        }

        this.labels.put(IFM2TConstants.TIMING_SWITCHING_ALIGNEMENT.name(), "Switching Alignment");
        this.labels.put(IFM2TConstants.TIMING_NETWORK_TOLERANCE.name(), "Network Tolerance");
        this.labels.put(IFM2TConstants.TIMING_LOCK_STATUS_SD.name(), "SD Timing Status");
        this.labels.put(IFM2TConstants.TIMING_LOCK_STATUS_HD.name(), "HD Timing Status");
        this.labels.put(IFM2TConstants.TIMING_LOCK_STATUS_3G.name(), "3G Timing Status");
        this.labels.put(IFM2TConstants.TIMING_DELAY_STATUS_SD.name(), "Total SD Delay");
        this.labels.put(IFM2TConstants.TIMING_DELAY_STATUS_HD.name(), "Total HD Delay");
        this.labels.put(IFM2TConstants.TIMING_DELAY_STATUS_3G.name(), "Total 3G Delay");
        this.labels.put(IFM2TConstants.GLOBAL_TIMING_STATUS.name(), "Timing Status");
        this.labels.put(ManualControlConstants.DASHBOARD.name(), "Manual Card Configuration");
        this.labels.put(IFM2TConstants.AGGREGATION_PORT_STATUS.name(), "Aggregation Port Status");
        this.labels.put(ReferenceConstants.DASHBOARD.name(), "Reference Status");
        this.labels.put(IFM2TConstants.DASHBOARD_HEALTH_MONITORING.name(), "Health Monitor");
        this.labels.put(IFM2TConstants.IP_EDGE_CONTROL_ENABLE.name(), "Edge Device Control");
        this.labels.put(IFM2TConstants.GLOBAL_IGMP_MODE.name(), "IGMP Mode");
        this.labels.put(AlarmConstants.REAR_PRESENCE_ALARM.name(), "Rear");
        this.labels.put(IFM2TConstants.ALARM_CURRENT_PRESET.name(), "Current Preset");
        // These two keys are plain strings rather than constant names, so a caller using any other
        // spelling gets the raw key back from getLabel.
        this.labels.put("cardLedAlarm", "Card LED");
        this.labels.put("overall_status", "Overall");
        this.labels.put(IFM2TConstants.ALARM_FEATURE_GLOBAL_REFERENCE.name(), "Reference");
        this.labels.put(IFM2TConstants.ALARM_FEATURE_GLOBAL_AGGREGATION_PORT.name(), "Global Aggregation Port");
        this.labels.put(IFM2TConstants.ALARM_FEATURE_GLOBAL_FAN.name(), "Fan Health Monitoring");
        this.labels.put(IFM2TConstants.ALARM_FEATURE_GLOBAL_TEMPERATURE.name(), "FPGA Temperature Monitoring");
        this.labels.put(IFM2TConstants.ALARM_FEATURE_GLOBAL_TIMING.name(), "Timing");

        // getValue looks these up by key, so a caller passing the key AggregationPortsDown gets
        // this sentence back whatever raw value it supplies.
        this.defaultValues.put("AggregationPortsDisabled", "Disabled");
        this.defaultValues.put("AggregationPortsDown", "At least 1 aggregation Port is down");
        this.defaultValues.put("AggregationPortsUp", "All Aggregation Ports are OK");

        this.defaultValues.put("Missing", "Missing");
        this.defaultValues.put("Locked", "Locked");

        // The %s is returned as is, and the caller must fill it in before display.
        this.defaultValues.put("Health Fault", "%s, you should fix the problem.");
        this.defaultValues.put("Health OK", "Hardware OK");

        this.defaultValues.put("Timing OK", "Timing OK");
        this.defaultValues.put("Timing Error", "Timing Error %s");

        this.defaultValues.put("Fan OK", "All fans OK");
        this.defaultValues.put("Alarm Fan Fault", "Fan failure: %s");
        this.defaultValues.put("1A", "fan 1A");
        this.defaultValues.put("1B", "fan 1B");
        this.defaultValues.put("2", "fan 2");

        this.defaultValues.put("FPGA OK", "All FPGA OK");
        this.defaultValues.put("Alarm FPGA Fault", "Overheating: %s");
        this.defaultValues.put("FPGAP1", "Switching FPGA1");
        this.defaultValues.put("FPGAN1", "Aggregation FPGA1");
        this.defaultValues.put("FPGAN2", "Aggregation FPGA2");
        this.defaultValues.put("FPGAN3", "Aggregation FPGA3");
        this.defaultValues.put("FPGAN4", "Aggregation FPGA4");
        this.defaultValues.put("Rx Stream Status", "Rx Stream Status");
        this.defaultValues.put("Tx Stream Status", "Tx Stream Status");
        this.defaultValues.put("Lane Disabled", "Lane disabled");
        this.defaultValues.put("Link UP", "Lane enabled and Link Up/active");
        this.defaultValues.put("No Link", "Lane enabled and No Link (port down)");

        // Only keys with an entry here are mapped by raw value. For IP_EDGE_CONTROL_ENABLE, true
        // gives Enabled, false gives Disabled, and any other string comes back unchanged.
        Map<String, String> friendlyValues = new HashMap<>();
        friendlyValues.put("false", "Disabled");
        friendlyValues.put("true", "Enabled");
        this.valueDefinition.put(IFM2TConstants.IP_EDGE_CONTROL_ENABLE.name(), friendlyValues);

        // A fresh map is needed here, because putting into the previous one would make both keys
        // share one mixed set of values.
        friendlyValues = new HashMap<>();
        friendlyValues.put("Aggregation Ports", "Aggregation Ports");
        friendlyValues.put("Module Slots", "Module Slots");
        this.valueDefinition.put(IFM2TConstants.TIMING_SWITCHING_ALIGNEMENT.name(), friendlyValues);
    }

    /**
     * Returns the stored label or, when none exists, the key unchanged, so unknown keys display
     * under their raw name. A null key returns null.
     */
    @Override
    public String getLabel(final String key) {
        final String result = this.labels.get(key);
        if (result != null) {
            return result;
        }
        return key;
    }

    @Override
    public String getValue(final String key, final String businessValue) {
        // Uses a two-level lookup: the key's value table wins if present, otherwise the key's
        // default text is used, otherwise the raw value. For example, key Fan OK with any value
        // gives All fans OK, and the name of TIMING_SWITCHING_ALIGNEMENT with Module Slots gives
        // Module Slots.
        final Map<String, String> keyUiMappings = this.valueDefinition.get(key);
        String uiValue = businessValue;
        if (keyUiMappings != null) {
            uiValue = keyUiMappings.getOrDefault(businessValue, businessValue);
        } else {
            uiValue = this.defaultValues.getOrDefault(key, businessValue);
        }
        return uiValue;
    }

    /**
     * Returns Integer.MAX_VALUE for every key and value, so this provider puts no order among
     * items.
     */
    @Override
    public int getOrderPriority(final String key, final String businessValue) {
        return Integer.MAX_VALUE;
    }
}
