package com.gv.card.service.densite.IFM2T.internal.feature;

// SKELETON: to be completed by its issue.
public class IFM2THealthMonitoringFeature extends com.gv.card.service.features.common.AbstractFeature {
    public enum TemperatureLocation { P1, N1, N2, N3, N4 }
    public enum FanLocation { FAN_1A, FAN_1B, FAN_2 }
    public IFM2THealthMonitoringFeature(java.util.function.Function<com.gv.card.service.tracker.api.state.client.StateObserver, com.gv.card.service.tracker.api.state.client.StateHandler> stateHandler,
            com.gv.card.service.behaviour.api.UiMetadataProvider ui, java.util.Map<TemperatureLocation, com.gv.card.service.commons.key.Key> t,
            com.gv.card.service.commons.key.Key hw, java.util.Map<FanLocation, com.gv.card.service.commons.key.Key> f,
            com.gv.card.service.commons.key.Key a, com.gv.card.service.commons.key.Key b, com.gv.card.service.commons.key.Key c) {
        super(stateHandler);
    }
    public String getInfo() { return "IFM2THealthMonitoringFeature"; }
}
