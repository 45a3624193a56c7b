package com.gv.card.service.apis.platform.features;

import com.gv.card.service.core.api.ServiceLifecycleFollower;
import com.gv.card.service.tracker.api.state.client.StateObserver;

/** Stand-in for the platform's feature API: a follower that talks to the state tracker. */
public interface StateFeature extends ServiceLifecycleFollower, StateObserver {
}
