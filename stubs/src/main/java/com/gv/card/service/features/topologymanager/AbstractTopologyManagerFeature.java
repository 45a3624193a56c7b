package com.gv.card.service.features.topologymanager;

import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.topology.api.card.GvNodeCardListener;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;

import java.util.function.Function;

import standin.TopologySink;

/**
 * Stand-in for the feature library's topology manager base: on init it hands the feature the
 * topology host's listener for this card, and the host's requests reach the feature's subSet*.
 */
public abstract class AbstractTopologyManagerFeature extends AbstractFeature {

    private final TopologySink sink;

    protected AbstractTopologyManagerFeature(Function<StateObserver, StateHandler> stateHandler, String cardId) {
        super(stateHandler);
        this.sink = new TopologySink(cardId);
    }

    /** The topology host's record of what this card told it. */
    public TopologySink getGvNodeCardListener() {
        return sink;
    }

    @Override
    public void init() {
        initGvNodeCardListener(sink);
    }

    public boolean setEnabledOption(String option) {
        return subSetEnabledOption(option);
    }

    public boolean setInputToFabric(Integer input, String value) {
        return subSetInputToFabric(input, value);
    }

    public boolean setOutputFromFabric(Integer output, String value) {
        return subSetOutputFromFabric(output, value);
    }

    public boolean setMaxStreamBitrateMode(String bitrate) {
        return subSetMaxStreamBitrateMode(bitrate);
    }

    public boolean setRedundancyMode(String mode) {
        return subSetRedundancyMode(mode);
    }

    protected abstract void initGvNodeCardListener(GvNodeCardListener listener);

    protected abstract boolean subSetEnabledOption(String option);

    protected abstract boolean subSetInputToFabric(Integer input, String value);

    protected abstract boolean subSetOutputFromFabric(Integer output, String value);

    protected abstract boolean subSetMaxStreamBitrateMode(String bitrate);

    protected abstract boolean subSetRedundancyMode(String mode);
}
