/*
 * Shared constants for stream statistics: tab and stream label formats, status texts, RGB display
 * colors, stream type labels, and a redundancy port map that is filled once when the class loads.
 */
package com.gv.card.service.features.rxtxstreamstatistics.common;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

public class RxTxStreamStatisticsConstants {

    /**
     * Both tab formats take two arguments, so String.format(RX_TAB_NAME_FORMAT, 1, 24) gives "RX
     * 1-24".
     */
    public static final String TX_TAB_NAME_FORMAT = "TX %s-%s";
    public static final String RX_TAB_NAME_FORMAT = "RX %s-%s";
    public static final int INDEX_OFFSET = 145;
    public static final int TAB_CAPACITY = 24;
    /**
     * These take one argument, so String.format(STREAM_MAIN_FORMAT, 3) gives "3-A" and the
     * redundant format gives "3-B".
     */
    public static final String STREAM_MAIN_FORMAT = "%s-A";
    public static final String STREAM_REDUNDANT_FORMAT = "%s-B";

    public static final String HEALTHY_SYNC_BIT = "Healthy + Sync Bit";
    public static final String HEALTHY_NO_SYNC_BIT = "Healthy No Sync Bit";
    public static final String NO_STREAM = "No Stream";

    public static final String DISABLED = "Disabled";

    /**
     * This map is public and mutable, and it is filled by the static block below.
     */
    public static final Map<Integer, Integer> portMappingForRedundancy = new HashMap<>();

    public static final Color OK_COLOR = new Color(0X00, 0X9B, 0X00);
    public static final Color DISABLED_COLOR = new Color(0XA8, 0XB0, 0XB3);
    public static final Color ERROR_COLOR = new Color(0XDE, 0X37, 0X37);
    public static final Color WARNING_COLOR = new Color(0XFF, 0XB4, 0X00);


    /**
     * getName returns the display label, such as "Video", rather than the constant name VIDEO.
     */
    public static enum StreamType {
        VIDEO("Video"),
        AUDIO("Audio"),
        METADATA("Metadata");
        private String name;

        private StreamType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    static {
        // Ports 1 to 3 map to themselves, and ports 4 to 6 map to 7 to 9. A key outside 1 to 6
        // returns null from get unless other code adds it.
        portMappingForRedundancy.put(1, 1);
        portMappingForRedundancy.put(2, 2);
        portMappingForRedundancy.put(3, 3);
        portMappingForRedundancy.put(4, 7);
        portMappingForRedundancy.put(5, 8);
        portMappingForRedundancy.put(6, 9);
    }
}
