package com.gv.card.service.densite.IFM2T.internal.feature;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.apache.log4j.Logger;

/**
 * Writes a readable status report for every RX and TX stream from the card's detailed status of
 * that stream, a set of fault flags: "OK" when none is set, else the set faults' names joined.
 */
public class StreamStatusManagerFeature extends AbstractFeature {

    private static final Logger log = Logger.getLogger(StreamStatusManagerFeature.class);

    private static final String OK = "OK";
    /** Fault names by flag: bit 0 (1), bit 1 (2), bit 2 (4), bit 3 (8). */
    private static final String[] FAULTS = {"No stream", "No sync lock", "Packet loss", "Bandwidth exceeded"};

    /** The detailed status key of each report key, by report key name. */
    private final Map<String, Key> detailByReport = new LinkedHashMap<>();

    public StreamStatusManagerFeature(Function<StateObserver, StateHandler> stateHandler, Key[] rxStatusDetailKeys,
            Key[] txStatusDetailKeys, Key[] rxStatusReportKeys, Key[] txStatusReportKeys) {
        super(stateHandler);
        for (int i = 0; i < rxStatusReportKeys.length; i++) {
            detailByReport.put(rxStatusReportKeys[i].name(), rxStatusDetailKeys[i]);
        }
        for (int i = 0; i < txStatusReportKeys.length; i++) {
            detailByReport.put(txStatusReportKeys[i].name(), txStatusDetailKeys[i]);
        }
    }

    @Override
    public String getInfo() {
        return "StreamStatusManagerFeature";
    }

    @Override
    public void init() {
        Set<UnitOfWork> owned = new LinkedHashSet<>();
        Set<UnitOfWork> interests = new LinkedHashSet<>();
        detailByReport.forEach((report, detail) -> {
            owned.add(new UnitOfWork(report));
            interests.add(new UnitOfWork(report, Collections.singletonList(detail.name())));
        });
        getStateHandler().requestOwnership(owned, StateHandler.PushStrategyType.FORCE_SET);
        getStateHandler().addInterests(interests);
    }

    @Override
    public void updated(StateChangeEvent event) {
        if (log.isDebugEnabled()) {
            log.debug("updated - " + event);
        }
        Object flags = event.getState().getParameter(detailByReport.get(event.getId()).name());
        // A missing status writes nothing, so the last report stays.
        if (flags instanceof Number) {
            getStateHandler().set(new RuntimeMessage(event.getId(), getReport(((Number) flags).intValue())));
        }
    }

    private static String getReport(int flags) {
        List<String> faults = new ArrayList<>();
        for (int bit = 0; bit < FAULTS.length; bit++) {
            if ((flags & (1 << bit)) != 0) {
                faults.add(FAULTS[bit]);
            }
        }
        return faults.isEmpty() ? OK : String.join(", ", faults);
    }
}
