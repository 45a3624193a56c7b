package com.gv.card.service.core.api;

/** Stand-in for the platform's core API: a part of the service that the platform starts. */
public interface ServiceLifecycleFollower {

    void init();

    String getInfo();
}
