package com.gv.card.service.features.lanestatus.common;

import com.gv.card.service.commons.key.Filter;
import com.gv.card.service.commons.key.Index;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;
import com.gv.card.service.commons.key.Token;

/** Stand-in for the feature library's lane status keys. */
public final class LaneStatusConstants {

    private enum Names implements Filter, Index, Token {
        LANE_STATUS("lane_status"), ETH("eth"), LINK("link");

        private final String text;

        Names(String text) {
            this.text = text;
        }

        @Override
        public String filterName() {
            return text;
        }

        @Override
        public String indexName() {
            return text;
        }

        @Override
        public String tokenName() {
            return text;
        }
    }

    /** Per lane (48, index 1..48): the link state, status under the name and text under the info. */
    public static final Key[] LANE_STATUS_FEATURE_LINK = new Key[48];

    static {
        for (int i = 0; i < LANE_STATUS_FEATURE_LINK.length; i++) {
            LANE_STATUS_FEATURE_LINK[i] = KeyWorker.filter(Names.LANE_STATUS, null).index(Names.ETH, i + 1).token(Names.LINK);
        }
    }

    private LaneStatusConstants() {
    }
}
