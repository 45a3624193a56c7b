package com.gv.card.service.topology.api.card;

/** Stand-in for the topology API: what the topology host is told of the card's rear. */
public interface RearInformation {
    String getRearType();
}
