/*
 * Checks that the tracker publishes each lane's IP, netmask and gateway as one map keyed by the
 * member key names. The map follows card reports, and a group SET is split back into per-key
 * writes on the card.
 */
package com.gv.card.service.features.laneconfig;

import static com.gv.card.service.densite.IFM2T.common.IFM2TConstants.*;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import standin.Launcher;

/** Each lane's IP, mask and gateway as one group value, and a group SET to the card. */
public class LaneConfigFeatureTest {

    @Test
    public void publishesLaneGroupsAndSendsGroupSetToCard() throws Exception {
        Launcher launcher = Launcher.startService();
        Map<String, Object> group = new HashMap<>();
        group.put(LANE_IP_ADDRESS[2].name(), Arrays.asList(10, 0, 0, 3));
        group.put(LANE_NETMASK[2].name(), Arrays.asList(255, 255, 255, 0));
        group.put(LANE_GATEWAY[2].name(), Arrays.asList(10, 0, 0, 254));
        assertEquals(group, launcher.getTracker().get(LANE_ADDRESS_GROUP[2].name()));

        // A card report on one member republishes the whole group with only that entry changed.
        launcher.getTracker().getCard().report(LANE_GATEWAY[2].name(), Arrays.asList(10, 0, 0, 1));
        group.put(LANE_GATEWAY[2].name(), Arrays.asList(10, 0, 0, 1));
        assertEquals(group, launcher.getTracker().get(LANE_ADDRESS_GROUP[2].name()));

        // The request omits the gateway, so only IP and netmask are written, and the group keeps
        // the reported gateway 10.0.0.1.
        Map<String, Object> request = new HashMap<>();
        request.put(LANE_IP_ADDRESS[2].name(), Arrays.asList(172, 16, 0, 3));
        request.put(LANE_NETMASK[2].name(), Arrays.asList(255, 255, 0, 0));
        launcher.getTracker().clientSet(LANE_ADDRESS_GROUP[2].name(), request);
        assertEquals(Arrays.asList(172, 16, 0, 3), launcher.getTracker().getCard().get(LANE_IP_ADDRESS[2].name()));
        assertEquals(Arrays.asList(255, 255, 0, 0), launcher.getTracker().getCard().get(LANE_NETMASK[2].name()));
        group.putAll(request);
        assertEquals(group, launcher.getTracker().get(LANE_ADDRESS_GROUP[2].name()));
    }
}
