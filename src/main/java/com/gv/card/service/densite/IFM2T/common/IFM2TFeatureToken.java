/*
 * Names the tokens used by features, such as dashboards, global alarm summaries and stream
 * reports, and tokenName returns each one verbatim. The strings mix snake_case and capitalised
 * forms, so matches must copy the exact spelling.
 */
package com.gv.card.service.densite.IFM2T.common;

import com.gv.card.service.commons.key.Token;

public enum IFM2TFeatureToken implements Token {
    MAC_STRING("mac_string"),
    IP_STRING("ip_string"),
    GROUP("group"),
    DASHBOARD("Dashboard"),
    TOTAL_DELAY("total_delay"),
    CURRENT_PRESET("CurrentPreset"),
    GLOBAL_REFERENCE("GlobalReference"),
    GLOBAL_AGGREGATION_PORT("GlobalAggregationPort"),
    GLOBAL_TEMPERATURE("GlobalTemperature"),
    GLOBAL_FAN("GlobalFan"),
    GLOBAL_TIMING("GlobalTiming"),
    STREAM_STATUS_REPORT("StreamStatusReport"),
    STREAM_STATISTICS_STATUS("StreamStatisticsStatus"),
    SYNC_BIT_PRESENCE("SyncBitPresence");

    private String token;

    IFM2TFeatureToken(String token) {
        this.token = token;
    }

    @Override
    public String tokenName() {
        return this.token;
    }
}
