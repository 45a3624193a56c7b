/*
 * Registers a card's alarm set in the constructor. Every card gets card-level rear presence and
 * global reference alarms, feature alarms for preset, temperature, fan and timing, and finally a
 * card LED alarm. When the device's card name is exactly IFM-2T, the builder also adds the
 * aggregation port alarm and three groups of per-stream alarms, one entry per stream in each
 * group.
 */
package com.gv.card.service.densite.IFM2T.service;

import com.gv.card.service.alarm.api.ServiceAlarmStatus;
import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.device.information.DeviceInformationContainer;
import com.gv.card.service.densite.IFM2T.common.IFM2TConstants;
import com.gv.card.service.features.alarm.AbstractAlarmFeatureBuilder;
import com.gv.card.service.features.alarm.common.AlarmConstants;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

public final class IFM2TAlarmFeatureBuilder extends AbstractAlarmFeatureBuilder {

    private static final String PATH_PREFIX = "/";
    private static final String STREAM_STATUS = " Stream Status";

    public IFM2TAlarmFeatureBuilder(DeviceInformationContainer info, Function<StateObserver, StateHandler> stateHandler, UiMetadataProvider uiMetadataProvider) {
        super(info, stateHandler, uiMetadataProvider);

        // Exact, case-sensitive match; any other card name skips both isIFM2T blocks.
        boolean isIFM2T = "IFM-2T".equals(info.getCardName());

        addCardAlarm(PATH_PREFIX, IFM2TConstants.ALARM_QSFP_REAR_PRESENCE.name(), ServiceAlarmStatus.CRITICAL, AlarmConstants.REAR_PRESENCE_ALARM.name());
        addCardAlarm(PATH_PREFIX, IFM2TConstants.ALARM_GLOBAL_REFERENCE.name(), ServiceAlarmStatus.CRITICAL, IFM2TConstants.ALARM_FEATURE_GLOBAL_REFERENCE.name());
        if (isIFM2T) {
            addCardAlarm(PATH_PREFIX, IFM2TConstants.ALARM_GLOBAL_AGGREGATION_PORT.name(), ServiceAlarmStatus.CRITICAL, IFM2TConstants.ALARM_FEATURE_GLOBAL_AGGREGATION_PORT.name());
        }
        addFeatureAlarm(PATH_PREFIX, IFM2TConstants.ALARM_CURRENT_PRESET.name(), AbstractAlarmFeatureBuilder.FeatureAlarmType.TEXT);
        addFeatureAlarm(PATH_PREFIX, IFM2TConstants.ALARM_FEATURE_GLOBAL_TEMPERATURE.name(), AbstractAlarmFeatureBuilder.FeatureAlarmType.STATUS_AND_TEXT);
        addFeatureAlarm(PATH_PREFIX, IFM2TConstants.ALARM_FEATURE_GLOBAL_FAN.name(), AbstractAlarmFeatureBuilder.FeatureAlarmType.STATUS_AND_TEXT);
        addFeatureAlarm(PATH_PREFIX, IFM2TConstants.ALARM_FEATURE_GLOBAL_TIMING.name(), AbstractAlarmFeatureBuilder.FeatureAlarmType.STATUS_AND_TEXT);

        if (isIFM2T) {

            // Each group path is the root prefix plus a label looked up through
            // uiMetadataProvider, so the grouping follows that provider's text rather than the
            // fixed key.
            String rxStreamStatusGroupPath = PATH_PREFIX + uiMetadataProvider.getLabel("Rx Stream Status");
            for (int i = 0; i < IFM2TConstants.TOTAL_STREAM_COUNT; i++) {
                // Stream alarms start DISABLED and are numbered from 145 upward: i = 0 gives "Rx
                // 145 Stream Status", and the last is 144 + TOTAL_STREAM_COUNT. Index i also picks
                // the matching constant in ALARM_RX_STREAM_STATUS, so that array must hold at
                // least TOTAL_STREAM_COUNT entries.
                addCardAlarm(rxStreamStatusGroupPath, IFM2TConstants.ALARM_RX_STREAM_STATUS[i].name(), ServiceAlarmStatus.DISABLED, "Rx " + (i + 145) + STREAM_STATUS);
            }

            String txStreamStatusGroupPath = PATH_PREFIX + uiMetadataProvider.getLabel("Tx Stream Status");
            for (int i = 0; i < IFM2TConstants.TOTAL_STREAM_COUNT; i++) {
                // Same numbering as Rx, for example i = 2 gives "Tx 147 Stream Status".
                addCardAlarm(txStreamStatusGroupPath, IFM2TConstants.ALARM_TX_STREAM_STATUS[i].name(), ServiceAlarmStatus.DISABLED, "Tx " + (i + 145) + STREAM_STATUS);
            }

            String rxStreamSyncBitPath = PATH_PREFIX + uiMetadataProvider.getLabel("Rx Stream Sync Bit Presence");
            for (int i = 0; i < IFM2TConstants.TOTAL_STREAM_COUNT; i++) {
                // Sync bit presence uses STATUS feature alarms, one per stream index. Unlike the
                // status groups, no numbered label is passed.
                addFeatureAlarm(rxStreamSyncBitPath, IFM2TConstants.ALARM_FEATURE_RX_STREAM_SYNC_BIT_PRESENCE[i].name(), FeatureAlarmType.STATUS);
            }
        }

        addCardLedAlarm("STATUS::CardStatus.global.alarm");
    }

}
