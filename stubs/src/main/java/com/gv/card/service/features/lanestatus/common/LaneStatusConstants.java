package com.gv.card.service.features.lanestatus.common;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;

import standin.Name;

/** Stand-in for the feature library's lane status keys. */
public final class LaneStatusConstants {

    /** Per lane (48, index 1..48): the link state, status under the name and text under the info. */
    public static final Key[] LANE_STATUS_FEATURE_LINK = new Key[48];

    static {
        for (int i = 0; i < LANE_STATUS_FEATURE_LINK.length; i++) {
            LANE_STATUS_FEATURE_LINK[i] = KeyWorker.filter(new Name("lane_status"), null).index(new Name("eth"), i + 1).token(new Name("link"));
        }
    }

    private LaneStatusConstants() {
    }
}
