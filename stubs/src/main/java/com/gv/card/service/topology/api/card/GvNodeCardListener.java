package com.gv.card.service.topology.api.card;

import java.util.Set;

/** Stand-in for the topology API: what a card tells the router topology host. */
public interface GvNodeCardListener {

    void rearChanged(RearInformation rear);

    void enabledOptionsChoicesChanged(Set<String> choices);

    void enabledOptionsChanged(String option);

    void redundancyModeChoicesChanged(Set<String> choices);

    void redundancyModeChanged(String mode);

    void maxStreamBitrateModeChoicesChanged(Set<String> choices);

    void maxStreamBitrateModeChanged(String mode);

    void aggregationPortTxCapacity(int capacity);

    void aggregationPortRxCapacity(int capacity);
}
