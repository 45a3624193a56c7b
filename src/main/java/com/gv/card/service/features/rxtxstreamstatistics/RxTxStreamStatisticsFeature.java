/*
 * Derives a per-stream RX statistics status and a sync-bit alarm from state changes. The four key
 * arrays are positional, so the same index in each refers to one stream. init claims ownership of
 * the statistics status keys and the sync-bit alarm keys. It then registers one interest per
 * lock-to-reference key, and that interest also lists the matching stream alarm key. Each change
 * event whose id equals a lock-to-reference key name is turned into an index, and the two update
 * methods publish new values for that index through the state handler.
 */
package com.gv.card.service.features.rxtxstreamstatistics;

import com.gv.card.service.alarm.api.ServiceAlarmStatus;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyUtils;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import org.apache.log4j.Logger;

public class RxTxStreamStatisticsFeature extends AbstractFeature {

    private static final Logger log = Logger.getLogger(RxTxStreamStatisticsFeature.class);

    /**
     * The other three arrays are read at the same index as this one, in requestInterests and the
     * update methods, so each must be at least as long as this array.
     */
    private final Key[] streamRxSmpte2022LockToRefKey;
    private final Key[] alarmRxStreamStatus;
    private final Key[] streamRxStatisticsStatusKey;

    private final Key[] alarmRxStreamSyncBitPresence;

    public RxTxStreamStatisticsFeature(Function<StateObserver, StateHandler> stateHandler,
                                       Key[] streamRxSmpte2022LockToRefKey,
                                       Key[] alarmRxStreamStatus,
                                       Key[] streamRxStatisticsStatusKey,
                                       Key[] alarmRxStreamSyncBitPresence) {
        super(stateHandler);
        this.streamRxSmpte2022LockToRefKey = streamRxSmpte2022LockToRefKey;
        this.alarmRxStreamStatus = alarmRxStreamStatus;
        this.streamRxStatisticsStatusKey = streamRxStatisticsStatusKey;
        this.alarmRxStreamSyncBitPresence = alarmRxStreamSyncBitPresence;
    }

    @Override
    public String getInfo() {
        return "RxTxStreamStatisticsFeature";
    }

    @Override
    public void init() {
        requestOwnerships();
        requestInterests();
    }

    private void requestOwnerships() {
        final StateHandler stateHandler = getStateHandler();
        // A null array is skipped, so the feature can run with only some of its key groups
        // configured.
        if (streamRxStatisticsStatusKey != null) {
            for (Key key : streamRxStatisticsStatusKey) {
                stateHandler.requestOwnership(new UnitOfWork(key.name()));
            }
        }
        List<String> alarmsList = new ArrayList<>();
        if (alarmRxStreamSyncBitPresence != null) {
            for (Key key : alarmRxStreamSyncBitPresence) {
                alarmsList.add(key.name());
                stateHandler.requestOwnership(new UnitOfWork(key.name()));
            }
            // This extra unit of work is claimed only when sync-bit alarm keys are configured, and
            // only after each individual alarm key has been claimed.
            stateHandler.requestOwnership(new UnitOfWork("ownedFeatureSyncBitAlarms"));
        }
    }

    private void requestInterests() {
        final Set<UnitOfWork> interests = new HashSet<>();
        if (streamRxSmpte2022LockToRefKey != null) {
            for (int idx = 0; idx < streamRxSmpte2022LockToRefKey.length; idx++) {
                // Each interest is identified by the lock-to-reference key name and lists that key
                // plus the stream alarm key at the same index, which are the two parameter names
                // that updateRxStreamStatisticsStatus reads.
                interests.add(
                        new UnitOfWork(streamRxSmpte2022LockToRefKey[idx].name(),
                                Arrays.asList(streamRxSmpte2022LockToRefKey[idx].name(),
                                        alarmRxStreamStatus[idx].name())));
            }
        }
        getStateHandler().addInterests(interests);
    }

    @Override
    public void updated(StateChangeEvent event) {
        if (log.isDebugEnabled()) {
            log.debug("updated - " + event.toString());
        }
        String eventId = event.getId();
        // The index comes from the event id and is used directly as a position in every key array,
        // so it must fall inside their bounds.
        int index = KeyUtils.getIndexNumber(eventId);

        // Only events whose id equals a lock-to-reference key name are handled, and all others are
        // ignored. The two updates check their own parameters independently, so either one may
        // publish without the other.
        if (Arrays.stream(streamRxSmpte2022LockToRefKey).anyMatch(key -> key.name().equals(eventId))) {
            updateRxStreamStatisticsStatus(event.getState(), index);
            updateAlarmRxStreamSyncBitPresence(event.getState(), index);
        }

    }

    private void updateAlarmRxStreamSyncBitPresence(RuntimeMessage state, int index) {
        final List<String> paramNames = state.getParamNames();

        // This runs only when sync-bit alarm keys exist and the event carries the
        // lock-to-reference parameter. A null value publishes nothing.
        if (alarmRxStreamSyncBitPresence != null && paramNames.contains(streamRxSmpte2022LockToRefKey[index].name())) {

            Boolean isSyncBitPresent = state.getBooleanParameter(streamRxSmpte2022LockToRefKey[index].name());
            if (isSyncBitPresent != null) {
                // A value of true publishes NORMAL, and false publishes CRITICAL.
                ServiceAlarmStatus newStatus = isSyncBitPresent ? ServiceAlarmStatus.NORMAL : ServiceAlarmStatus.CRITICAL;
                getStateHandler().set(
                        new RuntimeMessage(
                                alarmRxStreamSyncBitPresence[index].name(),
                                newStatus)
                );
            }
        }

    }

    private void updateRxStreamStatisticsStatus(RuntimeMessage state, int index) {
        final List<String> paramNames = state.getParamNames();

        // Both the alarm status parameter and the lock-to-reference parameter must be present and
        // non-null. Otherwise no new statistics status is set.
        if (paramNames.contains(alarmRxStreamStatus[index].name()) && paramNames.contains(streamRxSmpte2022LockToRefKey[index].name())) {
            String alarmStatus = state.getStringParameter(alarmRxStreamStatus[index].name());
            Boolean isSyncBitPresent = state.getBooleanParameter(streamRxSmpte2022LockToRefKey[index].name());
            if (alarmStatus != null && isSyncBitPresent != null) {
                String status = getStreamStatisticsStatus(alarmStatus, isSyncBitPresent);
                getStateHandler().set(
                        new RuntimeMessage(
                                streamRxStatisticsStatusKey[index].name(),
                                status)
                );
            }
        }
    }

    /**
     * Maps the stream alarm status, refined by sync-bit presence. For example, ALARM_OFF with no
     * sync bit yields ALARM_WARNING, while ALARM_ON stays ALARM_ON whatever the bit is. Any
     * unrecognised string falls through to ALARM_DISABLED. The Boolean is unboxed only in the
     * ALARM_OFF case, and the caller has already rejected null.
     */
    private String getStreamStatisticsStatus(String alarmStatus, Boolean isSyncBitPresent) {
        String status = "ALARM_DISABLED";
        switch (alarmStatus) {
            case "ALARM_DISABLED":
                status = "ALARM_DISABLED";
                break;
            case "ALARM_ON":
                status = "ALARM_ON";
                break;
            case "ALARM_OFF":
                status = isSyncBitPresent ? "ALARM_OFF" : "ALARM_WARNING";
                break;
            default:
                status = "ALARM_DISABLED";
                break;
        }
        return status;
    }
}
