/*
 * Declares only the lists and attributes a service hands over.
 */
package com.gv.card.service.behaviour.api;

import com.gv.card.service.commons.service.attribute.ServiceAttributes;
import com.gv.card.service.core.api.ServiceLifecycleFollower;
import com.gv.card.service.tracker.api.configuration.StateTrackerConfiguration;
import com.gv.card.service.tracker.api.dispatcher.TrackerDispatcherInterceptor;

import java.util.List;

/** Stand-in for the platform's behaviour API: what a card service gives the platform. */
public interface ServiceBehaviour {

    List<ServiceLifecycleFollower> getServiceLifecycleFollowers();

    List<StateTrackerConfiguration> getStateTrackerConfiguration();

    List<TrackerDispatcherInterceptor> getTrackerDispatcherInterceptors();

    ServiceAttributes getAttributes();
}
