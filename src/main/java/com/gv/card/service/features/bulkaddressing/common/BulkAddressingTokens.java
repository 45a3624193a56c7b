/*
 * Pairs each constant with the text used as a key part in bulk addressing files, and converts that
 * text back to a constant.
 */
package com.gv.card.service.features.bulkaddressing.common;

import com.gv.card.service.commons.key.Token;

/**
 * A collection of tokens used for keys in BulkAddressing files
 */


public enum BulkAddressingTokens implements Token {
    
    /**
     * Each constant's string is its token text. fromString matches text case-insensitively, so two
     * texts differing only in case would leave the later constant unreachable through it.
     */
    PORT40GBE("40GbePort"),
    LANE10GbE("10GbELane"),
    STREAM("Stream"),    
    RX_STREAM("RxStream"),
    TX_STREAM("TxStream"),
    LANE_IP_ADDRESS("LaneIpAddress"),
    LANE_SUBNET_MASK("LaneSubnetMask"),
    LANE_GATEWAY("LaneGateway"),
    RX_STREAM_IP_ADDRESS("RxStreamIpAddress"),
    RX_STREAM_PORT("RxStreamPort"),
    RX_STREAM_IGMPV3_IP_ADDRESS("RxIGMPv3IpAddress"),

    TX_STREAM_IP_ADDRESS("TxStreamIpAddress"),
    TX_STREAM_PORT("TxStreamPort"),
    IMPACTED_STREAMS("ImpactedStreams"),
    IMPACTED_TX_STREAMS("ImpactedTxStreams"),
    IMPACTED_RX_STREAMS("ImpactedRxStreams"),


    IMPACTED_LANES("ImpactedLanes"),
    SELECTED_ADDRESS("SelectedAddress"),
    APPLY("Apply"),
    CANCEL("Cancel"),

    APPLY_LANES("ApplyLanes"),
    APPLY_RX_STREAMS("ApplyRxStreams"),
    APPLY_TX_STREAMS("ApplyTxStreams"),
    CANCEL_LANES("CancelLanes"),
    CANCEL_TX_STREAMS("CancelTxStreams"),
    CANCEL_RX_STREAMS("CancelRxStreams"),
    NETWORK_RX_PATH("NetworkRxPath"),
    NETWORK_TX_PATH("NetworkTxPath");
    
    private String token;
    
    private BulkAddressingTokens(String token) {
        this.token = token;
    }
    
    /**
     * Returns the text given at construction, for example "40GbePort", not the constant's name()
     * "PORT40GBE".
     */
    public String tokenName() {
        return this.token;
    }
    
    /**
     * This match is case-sensitive, unlike fromString. A null name gives false, because
     * String.equals returns false for null.
     */
    public boolean equalsName(String name) {
        return this.token.equals(name);
    }
    
    /**
     * Scans values() in declaration order and returns the first constant whose text matches
     * ignoring case; for example, "txstream" gives TX_STREAM. Null or unmatched text throws
     * IllegalArgumentException rather than returning null.
     */
    public static BulkAddressingTokens fromString(String text) {
        if (text != null) {
            for (BulkAddressingTokens t : BulkAddressingTokens.values()) {
                if (text.equalsIgnoreCase(t.token)) {
                    return t;
                }
            }
        }
        throw new IllegalArgumentException("No token with text " + text + " found");
    }
    
    
}
