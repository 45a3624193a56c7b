/*
 * Holds shared values for the stream configuration screens: bandwidth labels, RX/TX tab title
 * formats, the 0 to 65535 port range, the stream count per tab, main and redundant stream name
 * suffixes, and a fixed port mapping used for redundancy.
 */
package com.gv.card.service.features.rxtxstreamconfig.common;

import java.util.HashMap;
import java.util.Map;

public class RxTxStreamConfigConstants {
	
	public final static String BANDWIDTH_3_GBPS = "3 Gbps";
	public final static String BANDWIDTH_1_5_GBPS = "1.5 Gbps";
	/**
	 * Filled with two values, so for example ("1", "24") gives "TX 1-24".
	 */
	public final static String TX_TAB_NAME_FORMAT = "TX %s-%s";
	public final static String RX_TAB_NAME_FORMAT = "RX %s-%s";
	public final static int PORT_RANGE_MIN = 0;
	public final static int PORT_RANGE_MAX = 65535;

	public final static int INDEX_OFFSET = 145;	
	
	//Number of streams shown per tab
	public final static int TAB_CAPACITY = 24;
	
	//Name formats of the main and redundant streams
	public final static String STREAM_MAIN_FORMAT = "%s-A";
	public final static String STREAM_REDUNDANT_FORMAT = "%s-B";
	
	/**
	 * Maps ports 1 to 3 to themselves and ports 4, 5 and 6 to 7, 8 and 9. It is built once in the
	 * static block and is a mutable HashMap.
	 */
	public final static Map<Integer, Integer> portMappingForRedundancy;
	 
    static 
    {
    	portMappingForRedundancy = new HashMap<Integer, Integer>();

    	portMappingForRedundancy.put(1, 1);
    	portMappingForRedundancy.put(2, 2);
    	portMappingForRedundancy.put(3, 3);
    	portMappingForRedundancy.put(4, 7);
    	portMappingForRedundancy.put(5, 8);
    	portMappingForRedundancy.put(6, 9);
    }
}
