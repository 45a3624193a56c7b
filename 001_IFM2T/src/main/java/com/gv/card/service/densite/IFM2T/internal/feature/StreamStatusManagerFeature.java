package com.gv.card.service.densite.IFM2T.internal.feature;

// SKELETON: to be completed by its issue.
public class StreamStatusManagerFeature extends com.gv.card.service.features.common.AbstractFeature {
    public StreamStatusManagerFeature(java.util.function.Function<com.gv.card.service.tracker.api.state.client.StateObserver, com.gv.card.service.tracker.api.state.client.StateHandler> stateHandler,
            com.gv.card.service.commons.key.Key[] a, com.gv.card.service.commons.key.Key[] b, com.gv.card.service.commons.key.Key[] c, com.gv.card.service.commons.key.Key[] d) {
        super(stateHandler);
    }
    public String getInfo() { return "StreamStatusManagerFeature"; }
}
