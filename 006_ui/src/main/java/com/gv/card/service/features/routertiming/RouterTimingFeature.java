package com.gv.card.service.features.routertiming;

// SKELETON: to be completed by its issue.
public class RouterTimingFeature extends com.gv.card.service.features.common.AbstractFeature {
    public RouterTimingFeature(java.util.function.Function<com.gv.card.service.tracker.api.state.client.StateObserver, com.gv.card.service.tracker.api.state.client.StateHandler> stateHandler,
            com.gv.card.service.behaviour.api.UiMetadataProvider ui, com.gv.card.service.commons.key.Key a, com.gv.card.service.commons.key.Key b,
            com.gv.card.service.commons.key.Key c, com.gv.card.service.commons.key.Key d, com.gv.card.service.commons.key.Key e, com.gv.card.service.commons.key.Key f) {
        super(stateHandler);
    }
    public String getInfo() { return "RouterTimingFeature"; }
}
