/*
 * Holds the fixed sizes, display strings and lookup keys for a card with 12 ports of 4 lanes each,
 * 3 streams per lane and 12 QSFP modules. Each Key is built at class initialization by chaining
 * KeyWorker.filter, an optional index and a token, drawing on two families of names, one prefixed
 * IFM2TCard and one prefixed IFM2TFeature. Per-item keys live in arrays sized by the count
 * constants and filled by static blocks, which run in textual order together with the field
 * initializers, so each array must be declared above the block that fills it. Lane, preset and
 * QSFP arrays map slot i to index i + 1, while stream arrays use slot i directly.
 */
package com.gv.card.service.densite.IFM2T.common;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;

/**
 * All members are static and are set once, when the class is first initialized; the implicit
 * public constructor creates instances that carry no state of their own.
 */
public class IFM2TConstants {
  
  /**
   * Sizes the ten QSFP_* arrays and bounds their fill loop; it equals PORTS_COUNT but is a
   * separate constant, so changing one does not resize the arrays that depend on the other.
   */
  public static final int QSFP_MODULES_COUNT = 12;
  public static final int PORTS_COUNT = 12;
  public static final int LANES_PER_PORT_COUNT = 4;
  public static final int STREAMS_PER_LANE_COUNT = 3;
  
  /**
   * Derived as 12 × 4 = 48; it sizes every lane-level array (ETH_STATS_* and LANE_*), whose keys
   * carry indexes 1 to 48. As a compile-time constant its value is inlined into classes that read
   * it, so those classes must be recompiled after a change.
   */
  public static final int TOTAL_LANES_COUNT = PORTS_COUNT * LANES_PER_PORT_COUNT;
  /**
   * Derived as 48 lanes × 3 streams = 144; it sizes every RX_ and TX_ stream array, whose keys
   * carry indexes 0 to 143.
   */
  public static final int TOTAL_STREAM_COUNT = TOTAL_LANES_COUNT * STREAMS_PER_LANE_COUNT;  
  
  /**
   * Sets the length of PRESETS_NAME and the bound of the loop that fills it; the five
   * USERn_PROFILE labels below are separate literals and do not grow with it.
   */
  public static final int GLOBAL_USER_PRESETS_COUNT = 5;
  
  /**
   * These two prefixes differ only in letter case ("User" and "USER"), so a case-sensitive
   * comparison such as String.equals never treats one as the other.
   */
  public static final String USER_VALUE_PREFIX = "User";
  public static final String USER_FRIENDLY_VALUE_PREFIX = "USER";

  /**
   * Seven profile labels: the two collective ones, All and Current, and one per user preset,
   * numbered 1 to 5 in step with GLOBAL_USER_PRESETS_COUNT.
   */
  public static final String ALL_PROFILE = "All";
  public static final String CURRENT_PROFILE = "Current";
  public static final String USER1_PROFILE = "User Preset 1";
  public static final String USER2_PROFILE = "User Preset 2";
  public static final String USER3_PROFILE = "User Preset 3";
  public static final String USER4_PROFILE = "User Preset 4";
  public static final String USER5_PROFILE = "User Preset 5";
  
  /**
   * Fan status texts, followed by three module labels whose suffixes match the FAN_ALARM_1A,
   * FAN_ALARM_1B and FAN_ALARM_2 keys further down.
   */
  public static final String FAN_FAULT = "Fan Fault";
  public static final String ALARM_FAN_FAULT = "Alarm Fan Fault";
  public static final String FAN_OK = "Fan OK";
  public static final String FAN_MODULE_1A = "1A";
  public static final String FAN_MODULE_1B = "1B";
  public static final String FAN_MODULE_2 = "2";
  
  /**
   * FPGA status texts, followed by five unit labels, P1 and N1 to N4, whose suffixes match the
   * five ALARM_FPGA_TEMPERATURE_* keys further down.
   */
  public static final String FPGA_FAULT = "FPGA Fault";
  public static final String ALARM_FPGA_FAULT = "Alarm FPGA Fault";
  public static final String FPGA_OK = "FPGA OK";
  public static final String FPGA_P1 = "FPGAP1";
  public static final String FPGA_N1 = "FPGAN1";
  public static final String FPGA_N2 = "FPGAN2";
  public static final String FPGA_N3 = "FPGAN3";
  public static final String FPGA_N4 = "FPGAN4";
  
  public static final String HEALTH_FAULT = "Health Fault";
  public static final String HEALTH_OK = "Health OK";
  
  public static final String LANE_ENABLE_NAME = "Lane Enable";
  public static final String LANE_ADDRESSING_NAME = "Lane Addressing";
  public static final String BULK_ADDRESSING_NAME = "Bulk Addressing";
  public static final String TIMING_NAME = "Timing";
  public static final String CONTROL_NAME = "Control";
  
  /**
   * Five tab titles built from the name constants just above, so renaming one of those constants
   * renames its tab and the entry in GLOBAL_CONFIG_NAMES together.
   */
  public static final String[] GLOBAL_CONFIG_TAB_NAMES = { LANE_ENABLE_NAME, LANE_ADDRESSING_NAME, BULK_ADDRESSING_NAME, TIMING_NAME, CONTROL_NAME };
  /**
   * Keeps three of the five tab names, leaving out the two addressing entries; the order is Lane
   * Enable, Timing, Control.
   */
  public static final String[] GLOBAL_CONFIG_NAMES = { LANE_ENABLE_NAME, TIMING_NAME, CONTROL_NAME };

  public static final String ALARM_TX_STREAM_STATUS_GROUP = "Tx Stream Status";
  public static final String ALARM_RX_STREAM_STATUS_GROUP = "Rx Stream Status";
  public static final String ALARM_RX_STREAM_SINC_BIT_GROUP = "Rx Stream Sync Bit Presence";
  
  public static final String TX_STREAM_CONFIG_PANEL_NAME = "Stream Addresses and Ports";
  public static final String LANE_ADDRESING_PANEL_NAME = "Configure Addresses and Port numbers";
  
  /**
   * Row labels: RX has five rows and TX four, the extra RX row being the IGMPv3 source, which
   * matches the RX_STREAM_IGMP_IP_ADDRESS keys that have no TX counterpart.
   */
  public static final String[] RX_ROW_NAMES = { "10GbE Lane", "Receive Stream", "IGMPv3 Source", "Stream Address", "Stream Port"};
  public static final String[] TX_ROW_NAMES = { "10GbE Lane", "Transmit Stream", "Stream Address", "Stream Port"};
  
  /**
   * Six column headers, each an HTML fragment, so a component that renders HTML labels centers the
   * text and breaks it at <br> into two lines, for example 40GbE above Port#.
   */
  public static final String[] TX_HEADER_NAMES = { 
    "<html><center>Output#</center></html>" , 
    "<html><center>40GbE<br>Port#</center></html>" , 
    "<html><center>10GbE<br>Lane#</center></html>" , 
    "<html><center>TX Stream<br>Address</center></html>" , 
    "<html><center>TX Stream<br>Port</center></html>" , 
    "<html><center>Available<br>Bandwidth</center></html>" };
  
  /**
   * Seven RX columns: the TX layout with an IGMPv3 Source column inserted after the lane column.
   * From the address column on, RX indexes are therefore one higher than TX ones, e.g. the stream
   * address is column 4 here and column 3 in TX_HEADER_NAMES.
   */
  public static final String[] RX_HEADER_NAMES = {
    "<html><center>Input#</center></html>" , 
    "<html><center>40GbE<br>Port#</center></html>" , 
    "<html><center>10GbE<br>Lane#</center></html>" , 
    "<html><center>IGMPv3<br>Source</center></html>",
    "<html><center>RX Stream<br>Address</center></html>" , 
    "<html><center>RX Stream<br>Port</center></html>" , 
    "<html><center>Available<br>Bandwidth</center></html>" 
  };
  
  /**
   * Reuses the first three RX headers (Input#, Port#, Lane#) by reference; this compiles only
   * because RX_HEADER_NAMES is declared above, since reading a static field by simple name before
   * its declaration is an illegal forward reference.
   */
  public static final String[] RX_STATISTICS_HEADER_NAMES = {
      RX_HEADER_NAMES[0] , 
      RX_HEADER_NAMES[1] , 
      RX_HEADER_NAMES[2] 
    };
  
  /**
   * Five labels for the lane addressing rows; the last three correspond by name to the
   * LANE_IP_ADDRESS, LANE_NETMASK and LANE_GATEWAY key arrays.
   */
  public static final String[] LANE_ADDRESING_ROW_NAMES = { "40GbE Port", "10GbE Lane", "IP Address", "Subnet Mask", "Gateway"};
  public static final String LANE_ENABLE_PANEL_NAME = "Lane Enable";
  
  public static final String TIMING_PANEL_NAME = "Timing";
  public static final String TIMING_CONFIGURATION_NAME = "Timing configuration";
  
  public static final String TX_STREAM_CONFIG_DESCRIPTION = "Configure Multicast Addresses on the tabs below.";
  public static final String RX_STREAM_CONFIG_DESCRIPTION = "Configure Multicast and IGMPv3 Source Addreses on the tabs below.";
  public static final String EDGE_DEVICE_CONTROL_DESCRIPTION = "Edge Device Control enables external control of TX and RX Streams. When enabled, TX and RX Stream configuration pages will be read-only";
  /**
   * String forms of the two booleans, the same text that Boolean.toString produces and that
   * Boolean.parseBoolean accepts.
   */
  public static final String BOOLEAN_TRUE = "true";
  public static final String BOOLEAN_FALSE = "false";
  
  public static final String MODULE_SLOTS = "Module Slots";
  public static final String AGGREGATION_PORTS = "Aggregation Ports";
  
  //--------------------Global Keys
  
  public static final Key FACTORY_ALARM = KeyWorker.filter(IFM2TCardFilters.SIGNAL, null)
                                                   .token(IFM2TCardTokens.FACTORY_ALARM);
  /**
   * Like the other card-wide keys, this one has a filter and a token but no index, so it names a
   * single value rather than one per lane, stream or module; the four FACTORY_* keys share the
   * SIGNAL filter and differ only in token.
   */
  public static final Key FACTORY_PARAM = KeyWorker.filter(IFM2TCardFilters.SIGNAL, null)
                                                   .token(IFM2TCardTokens.FACTORY_PARAM);
  public static final Key FACTORY_PRESET = KeyWorker.filter(IFM2TCardFilters.SIGNAL, null)
                                                    .token(IFM2TCardTokens.FACTORY_PRESET);
  public static final Key FACTORY_NETWORK = KeyWorker.filter(IFM2TCardFilters.SIGNAL, null)
                                                     .token(IFM2TCardTokens.FACTORY_NETWORK);
  
  // ------------------Presets
  public static final Key PRESETS_CURRENT_USER_PRESET = KeyWorker.filter(IFM2TCardFilters.PRESET_CARD, null)
                                                                  .token(IFM2TCardTokens.CURRENT);
  /**
   * Holds the five preset-name keys in slots 0 to 4. It is declared before the static block that
   * fills it because that block reads the field by simple name, and a forward reference would not
   * compile.
   */
  public static final Key[] PRESETS_NAME = new Key[GLOBAL_USER_PRESETS_COUNT];
  
  static {
    // Slot i gets USER index i + 1, so PRESETS_NAME[0] addresses user preset 1 and PRESETS_NAME[4]
    // user preset 5, matching USER1_PROFILE to USER5_PROFILE. If any KeyWorker call throws here or
    // in a later block, class initialization fails, and each later use of the class throws
    // NoClassDefFoundError.
    for (int i = 0 ; i < GLOBAL_USER_PRESETS_COUNT ; i++) {
      PRESETS_NAME[i] = KeyWorker.filter(IFM2TCardFilters.PRESET_CARD, null)
                                 .index(IFM2TCardIndexes.USER, i + 1)
                                 .token(IFM2TCardTokens.NAME);
    }
  }
  
  // ----------Ethernet Statistics
  public static final Key ETH_STATS_LAST_CLEAR_TIME = KeyWorker.filter(IFM2TCardFilters.LAST_CLEAR_TIME, null)
                                                               .token(IFM2TCardTokens.ALL);
  
  /**
   * Uses the NETSIGNAL filter, while the per-lane statistics it sits beside use NETSTATUS;
   * ETH_STATS_LAST_CLEAR_TIME has a filter of its own and the ALL token.
   */
  public static final Key ETH_STATS_CLEAR_ETH_STATUS = KeyWorker.filter(IFM2TCardFilters.NETSIGNAL, null)
                                                                .token(IFM2TCardTokens.CLEAR_ALL_STATS);
  
  /**
   * The lane arrays are allocated here with 48 null slots each and are filled by the second static
   * block, which runs later in the same class initialization.
   */
  public static final Key[] ETH_STATS_RX_PACKETS = new Key[TOTAL_LANES_COUNT];
  public static final Key[] ETH_STATS_TX_PACKETS = new Key[TOTAL_LANES_COUNT];
  public static final Key[] ETH_STATS_RX_ERRORS = new Key[TOTAL_LANES_COUNT];
  public static final Key[] ETH_STATS_TX_ERRORS = new Key[TOTAL_LANES_COUNT];
  public static final Key[] ETH_STATS_RX_BANDWIDTH = new Key[TOTAL_LANES_COUNT];
  public static final Key[] ETH_STATS_TX_BANDWIDTH = new Key[TOTAL_LANES_COUNT];
  public static final Key[] ETH_STATS_RX_BYTES = new Key[TOTAL_LANES_COUNT];
  public static final Key[] ETH_STATS_TX_BYTES = new Key[TOTAL_LANES_COUNT];
  
  /**
   * The link, speed and MAC keys share the NETSTATUS filter and ETH index with the statistics keys
   * and differ from them only in token.
   */
  public static final Key[] LANE_STATUS_LINK = new Key[TOTAL_LANES_COUNT];
  public static final Key[] LANE_STATUS_SPEED = new Key[TOTAL_LANES_COUNT];
  public static final Key[] LANE_STATUS_MAC_ADDRESS = new Key[TOTAL_LANES_COUNT];
  /**
   * The MAC-string and IP-string arrays are filled with feature-side filter, index and token
   * names, unlike the card-side names used for the raw lane values.
   */
  public static final Key[] LANE_STATUS_MAC_STRING = new Key[TOTAL_LANES_COUNT];
  
  public static final Key[] LANE_IP_STRING = new Key[TOTAL_LANES_COUNT];
  
  /**
   * LANE_ENABLE through LANE_GATEWAY address the NET filter per lane, while LANE_ADDRESS_GROUP
   * shares the LANE_ADDRESS_CONFIG feature filter with LANE_IP_STRING.
   */
  public static final Key[] LANE_ENABLE = new Key[TOTAL_LANES_COUNT];
  public static final Key[] LANE_IP_ADDRESS = new Key[TOTAL_LANES_COUNT];
  public static final Key[] LANE_NETMASK = new Key[TOTAL_LANES_COUNT];
  public static final Key[] LANE_GATEWAY = new Key[TOTAL_LANES_COUNT];
  public static final Key[] LANE_ADDRESS_GROUP = new Key[TOTAL_LANES_COUNT];
  
  /**
   * Stream arrays hold 144 keys each, and their key index equals the slot, unlike the lane arrays:
   * RX_STREAM_IP_ADDRESS[0] carries ETH_RTP_IN index 0, whereas LANE_ENABLE[0] carries ETH index
   * 1.
   */
  public static final Key[] RX_STREAM_ADDRESS_GROUP = new Key[TOTAL_STREAM_COUNT];
  public static final Key[] RX_STREAM_IP_ADDRESS = new Key[TOTAL_STREAM_COUNT];
  public static final Key[] RX_STREAM_IGMP_IP_ADDRESS = new Key[TOTAL_STREAM_COUNT];
  public static final Key[] RX_STREAM_IP_PORT = new Key[TOTAL_STREAM_COUNT];
  public static final Key[] RX_STREAM_ENABLE = new Key[TOTAL_STREAM_COUNT];
  public static final Key[] ALARM_RX_STREAM_STATUS = new Key[TOTAL_STREAM_COUNT];
  public static final Key[] RX_STREAM_STATUS_DETAIL = new Key[TOTAL_STREAM_COUNT];
  public static final Key[] RX_STREAM_STATUS_REPORT = new Key[TOTAL_STREAM_COUNT];
  /**
   * These two arrays end up with the same LOCK_STATUS token but differ in filter and index:
   * presence uses STATUS_IFM with S2022_DEENCAP, and lock status uses ROUTERCONTROL_STATUS with
   * IP_STREAM_RECEIVER.
   */
  public static final Key[] RX_STREAM_SYNC_BIT_PRESENCE = new Key[TOTAL_STREAM_COUNT];
  public static final Key[] RX_STREAM_SYNC_BIT_LOCK_STATUS = new Key[TOTAL_STREAM_COUNT];
  public static final Key[] RX_STREAM_STATISTICS_STATUS = new Key[TOTAL_STREAM_COUNT];
  
  public static final Key[] ALARM_FEATURE_RX_STREAM_SYNC_BIT_PRESENCE = new Key[TOTAL_STREAM_COUNT];
  
  public static final Key[] TX_STREAM_IP_ADDRESS = new Key[TOTAL_STREAM_COUNT];
  public static final Key[] TX_STREAM_IP_PORT = new Key[TOTAL_STREAM_COUNT];
  public static final Key[] TX_STREAM_ENABLE = new Key[TOTAL_STREAM_COUNT];
  public static final Key[] TX_STREAM_ADDRESS_GROUP = new Key[TOTAL_STREAM_COUNT];
  public static final Key[] ALARM_TX_STREAM_STATUS = new Key[TOTAL_STREAM_COUNT];
  public static final Key[] TX_STREAM_STATUS_DETAIL = new Key[TOTAL_STREAM_COUNT];
  public static final Key[] TX_STREAM_STATUS_REPORT = new Key[TOTAL_STREAM_COUNT];
  
  
  static {
    // ------------Ethernet Statistics
    for (int i = 0 ; i < TOTAL_LANES_COUNT ; i++) {
      // Eight statistics keys per lane, all with the NETSTATUS filter and ETH index i + 1,
      // differing only in token; i = 0 gives ETH index 1 and i = 47 gives index 48, the last lane.
      ETH_STATS_RX_PACKETS[i] = KeyWorker.filter(IFM2TCardFilters.NETSTATUS, null)
                                         .index(IFM2TCardIndexes.ETH, i + 1)
                                         .token(IFM2TCardTokens.RX_PACKETS);
      ETH_STATS_TX_PACKETS[i] = KeyWorker.filter(IFM2TCardFilters.NETSTATUS, null)
                                         .index(IFM2TCardIndexes.ETH, i + 1)
                                         .token(IFM2TCardTokens.TX_PACKETS);
      ETH_STATS_RX_ERRORS[i] = KeyWorker.filter(IFM2TCardFilters.NETSTATUS, null)
                                        .index(IFM2TCardIndexes.ETH, i + 1)
                                        .token(IFM2TCardTokens.RX_ERRORS);
      ETH_STATS_TX_ERRORS[i] = KeyWorker.filter(IFM2TCardFilters.NETSTATUS, null)
                                        .index(IFM2TCardIndexes.ETH, i + 1)
                                        .token(IFM2TCardTokens.TX_ERRORS);
      ETH_STATS_RX_BANDWIDTH[i] = KeyWorker.filter(IFM2TCardFilters.NETSTATUS, null)
                                           .index(IFM2TCardIndexes.ETH, i + 1)
                                           .token(IFM2TCardTokens.RX_BANDWIDTH);
      ETH_STATS_TX_BANDWIDTH[i] = KeyWorker.filter(IFM2TCardFilters.NETSTATUS, null)
                                           .index(IFM2TCardIndexes.ETH, i + 1)
                                           .token(IFM2TCardTokens.TX_BANDWIDTH);
      ETH_STATS_RX_BYTES[i] = KeyWorker.filter(IFM2TCardFilters.NETSTATUS, null)
                                       .index(IFM2TCardIndexes.ETH, i + 1)
                                       .token(IFM2TCardTokens.RX_BYTES);
      ETH_STATS_TX_BYTES[i] = KeyWorker.filter(IFM2TCardFilters.NETSTATUS, null)
                                       .index(IFM2TCardIndexes.ETH, i + 1)
                                       .token(IFM2TCardTokens.TX_BYTES);
    }
    
    // A separate loop over the same 48 lanes with the same i + 1 scheme, so LANE_STATUS_LINK[i]
    // and ETH_STATS_RX_PACKETS[i] carry the same ETH index.
    for (int i = 0 ; i < TOTAL_LANES_COUNT ; i++) {
      LANE_STATUS_LINK[i] = KeyWorker.filter(IFM2TCardFilters.NETSTATUS, null)
                                     .index(IFM2TCardIndexes.ETH, i + 1)
                                     .token(IFM2TCardTokens.IS_LINK_UP);
      LANE_STATUS_SPEED[i] = KeyWorker.filter(IFM2TCardFilters.NETSTATUS, null)
                                      .index(IFM2TCardIndexes.ETH, i + 1)
                                      .token(IFM2TCardTokens.SPEED_DUPLEX);
      LANE_STATUS_MAC_ADDRESS[i] = KeyWorker.filter(IFM2TCardFilters.NETSTATUS, null)
                                            .index(IFM2TCardIndexes.ETH, i + 1)
                                            .token(IFM2TCardTokens.MAC_ADDRESS);
    }
    
    // Uses IFM2TFeatureIndex.ETH rather than the card-side index, with the same 1-based numbering
    // i + 1.
    for (int i = 0 ; i < TOTAL_LANES_COUNT ; i++) {
      LANE_STATUS_MAC_STRING[i] = KeyWorker.filter(IFM2TFeatureFilter.LANE_STATUS, null)
                                           .index(IFM2TFeatureIndex.ETH, i + 1) 
                                           .token(IFM2TFeatureToken.MAC_STRING);
    }
    
    for (int i = 0 ; i < TOTAL_LANES_COUNT ; i++) {
      LANE_IP_STRING[i] = KeyWorker.filter(IFM2TFeatureFilter.LANE_ADDRESS_CONFIG, null)
                                           .index(IFM2TFeatureIndex.ETH, i + 1)
                                           .token(IFM2TFeatureToken.IP_STRING);
    }
    
    // Fills the four per-lane NET keys and the address-group key in one pass, each with ETH index
    // i + 1; LANE_IP_STRING, filled in the loop above, shares its filter and index with
    // LANE_ADDRESS_GROUP.
    for (int i = 0 ; i < TOTAL_LANES_COUNT ; i++) {
      LANE_ENABLE[i] = KeyWorker.filter(IFM2TCardFilters.NET, null)
                                .index(IFM2TCardIndexes.ETH, i + 1)
                                .token(IFM2TCardTokens.ENABLE);
      LANE_IP_ADDRESS[i] = KeyWorker.filter(IFM2TCardFilters.NET, null)
                                    .index(IFM2TCardIndexes.ETH, i + 1)
                                    .token(IFM2TCardTokens.IP_ADDRESS);
      LANE_NETMASK[i] = KeyWorker.filter(IFM2TCardFilters.NET, null)
                                 .index(IFM2TCardIndexes.ETH, i + 1)
                                 .token(IFM2TCardTokens.NETMASK);
      LANE_GATEWAY[i] = KeyWorker.filter(IFM2TCardFilters.NET, null)
                                 .index(IFM2TCardIndexes.ETH, i + 1)
                                 .token(IFM2TCardTokens.GATEWAY);
      LANE_ADDRESS_GROUP[i] = KeyWorker.filter(IFM2TFeatureFilter.LANE_ADDRESS_CONFIG, null)
                                       .index(IFM2TFeatureIndex.ETH, i + 1)
                                       .token(IFM2TFeatureToken.GROUP);
    }
    
    // Receive-stream loop over 144 slots. Every index call here receives i itself, not i + 1, so
    // slot 0 maps to index 0 for ETH_RTP_IN, IP_STREAM_RECEIVER, S2022_DEENCAP and the feature ETH
    // index alike.
    for (int i = 0 ; i < TOTAL_STREAM_COUNT ; i++) {
      RX_STREAM_IP_ADDRESS[i] = KeyWorker.filter(IFM2TCardFilters.PARAM_IFM, null)
                                         .index(IFM2TCardIndexes.ETH_RTP_IN, i)
                                         .token(IFM2TCardTokens.SRC_IP_ADDRESS);
      RX_STREAM_IGMP_IP_ADDRESS[i] = KeyWorker.filter(IFM2TCardFilters.PARAM_IFM, null)
                                              .index(IFM2TCardIndexes.ETH_RTP_IN, i)
                                              .token(IFM2TCardTokens.IGMP_SRC_IP_ADDRESS);
      RX_STREAM_IP_PORT[i] = KeyWorker.filter(IFM2TCardFilters.PARAM_IFM, null)
                                      .index(IFM2TCardIndexes.ETH_RTP_IN, i)
                                      .token(IFM2TCardTokens.SRC_IP_PORT);
      RX_STREAM_ENABLE[i] = KeyWorker.filter(IFM2TCardFilters.PARAM_IFM, null)
                                     .index(IFM2TCardIndexes.ETH_RTP_IN, i)
                                     .token(IFM2TCardTokens.ENABLE);
      // Uses IFM2TFeatureIndex.ETH with the stream number i, the same index name the lane keys use
      // with i + 1, so RX_STREAM_ADDRESS_GROUP[5] and LANE_ADDRESS_GROUP[4] both carry ETH index 5
      // and are told apart only by their filters.
      RX_STREAM_ADDRESS_GROUP[i] = KeyWorker.filter(IFM2TFeatureFilter.RX_STREAM_ADDRESS_COMFIG, null)
                                            .index(IFM2TFeatureIndex.ETH, i)
                                            .token(IFM2TFeatureToken.GROUP);
      // The status, detail, report, lock and statistics keys all sit under ROUTERCONTROL_STATUS
      // with receiver index i and differ only in token.
      ALARM_RX_STREAM_STATUS[i] = KeyWorker.filter(IFM2TCardFilters.ROUTERCONTROL_STATUS, null)
                                           .index(IFM2TCardIndexes.IP_STREAM_RECEIVER, i )
                                           .token(IFM2TCardTokens.STREAM_STATUS);
      RX_STREAM_STATUS_DETAIL[i] = KeyWorker.filter(IFM2TCardFilters.ROUTERCONTROL_STATUS, null)
                                            .index(IFM2TCardIndexes.IP_STREAM_RECEIVER, i)
                                            .token(IFM2TCardTokens.STREAM_STATUS_DETAILED);
      // Pairs the card-side ROUTERCONTROL_STATUS filter with a feature-side token, under the same
      // receiver index as ALARM_RX_STREAM_STATUS and RX_STREAM_STATUS_DETAIL.
      RX_STREAM_STATUS_REPORT[i] = KeyWorker.filter(IFM2TCardFilters.ROUTERCONTROL_STATUS, null)
                                            .index(IFM2TCardIndexes.IP_STREAM_RECEIVER, i)
                                            .token(IFM2TFeatureToken.STREAM_STATUS_REPORT);
      RX_STREAM_SYNC_BIT_PRESENCE[i] = KeyWorker.filter(IFM2TCardFilters.STATUS_IFM, null)
                                                .index(IFM2TCardIndexes.S2022_DEENCAP, i)
                                                .token(IFM2TCardTokens.LOCK_STATUS);
      RX_STREAM_SYNC_BIT_LOCK_STATUS[i] = KeyWorker.filter(IFM2TCardFilters.ROUTERCONTROL_STATUS, null)
                                                   .index(IFM2TCardIndexes.IP_STREAM_RECEIVER, i)
                                                   .token(IFM2TCardTokens.LOCK_STATUS);
      RX_STREAM_STATISTICS_STATUS[i] = KeyWorker.filter(IFM2TCardFilters.ROUTERCONTROL_STATUS, null)
                                                .index(IFM2TCardIndexes.IP_STREAM_RECEIVER, i)
                                                .token(IFM2TFeatureToken.STREAM_STATISTICS_STATUS);
      
      // Combines the feature ALARM filter with the card-side IP_STREAM_RECEIVER index, so it
      // follows the same 0-based receiver numbering as the status keys above.
      ALARM_FEATURE_RX_STREAM_SYNC_BIT_PRESENCE[i] = KeyWorker.filter(IFM2TFeatureFilter.ALARM, null)
                                                              .index(IFM2TCardIndexes.IP_STREAM_RECEIVER, i)
                                                              .token(IFM2TFeatureToken.SYNC_BIT_PRESENCE);
    }
    
    // Transmit-stream loop, the counterpart of the receive loop with ETH_RTP_OUT and
    // IP_STREAM_SENDER indexes, also 0-based; it builds no IGMP, sync-bit or statistics keys.
    for (int i = 0 ; i < TOTAL_STREAM_COUNT ; i++) {
      // Transmit addresses and ports use DEST_ tokens where the receive side uses SRC_ tokens
      // under the same PARAM_IFM filter.
      TX_STREAM_IP_ADDRESS[i] = KeyWorker.filter(IFM2TCardFilters.PARAM_IFM, null)
                                         .index(IFM2TCardIndexes.ETH_RTP_OUT, i)
                                         .token(IFM2TCardTokens.DEST_IP_ADDRESS);
      TX_STREAM_IP_PORT[i] = KeyWorker.filter(IFM2TCardFilters.PARAM_IFM, null)
                                      .index(IFM2TCardIndexes.ETH_RTP_OUT, i)
                                      .token(IFM2TCardTokens.DEST_IP_PORT);
      TX_STREAM_ENABLE[i] = KeyWorker.filter(IFM2TCardFilters.PARAM_IFM, null)
                                     .index(IFM2TCardIndexes.ETH_RTP_OUT, i)
                                     .token(IFM2TCardTokens.ENABLE);
      // The feature ETH index is again the stream number, so TX_STREAM_ADDRESS_GROUP[i] and
      // RX_STREAM_ADDRESS_GROUP[i] carry the same index and differ only in filter.
      TX_STREAM_ADDRESS_GROUP[i] = KeyWorker.filter(IFM2TFeatureFilter.TX_STREAM_ADDRESS_COMFIG, null)
                                            .index(IFM2TFeatureIndex.ETH, i)
                                            .token(IFM2TFeatureToken.GROUP);
      ALARM_TX_STREAM_STATUS[i] = KeyWorker.filter(IFM2TCardFilters.ROUTERCONTROL_STATUS, null)
                                           .index(IFM2TCardIndexes.IP_STREAM_SENDER, i )
                                           .token(IFM2TCardTokens.STREAM_STATUS);
      TX_STREAM_STATUS_DETAIL[i] = KeyWorker.filter(IFM2TCardFilters.ROUTERCONTROL_STATUS, null)
                                            .index(IFM2TCardIndexes.IP_STREAM_SENDER, i)
                                            .token(IFM2TCardTokens.STREAM_STATUS_DETAILED);
      TX_STREAM_STATUS_REPORT[i] = KeyWorker.filter(IFM2TCardFilters.ROUTERCONTROL_STATUS, null)
                                            .index(IFM2TCardIndexes.IP_STREAM_SENDER, i)
                                            .token(IFM2TFeatureToken.STREAM_STATUS_REPORT);
      
    }
  } 
  
  /**
   * From here on, card-wide keys are initialized after the stream block, in textual order; none of
   * the static blocks reads them, so their position relative to the blocks does not change any
   * array.
   */
  public static final Key CARD_SYSYTEM_SNAPSHOT = KeyWorker.filter(IFM2TCardFilters.SIGNAL_DEBUG, null)
                                                           .token(IFM2TCardTokens.SNAPSHOT);
  /**
   * The reboot, hard-reset and reset-all-PHY keys share the SIGNAL filter with the FACTORY_* keys
   * and differ only in token.
   */
  public static final Key CARD_SYSREBOOT = KeyWorker.filter(IFM2TCardFilters.SIGNAL, null)
                                                    .token(IFM2TCardTokens.SYSREBOOT);
  
  public static final Key CARD_HARD_RESET = KeyWorker.filter(IFM2TCardFilters.SIGNAL, null)
                                                     .token(IFM2TCardTokens.HARD_FACTORY_RESET);
  
  public static final Key CARD_MODEL = KeyWorker.filter(IFM2TCardFilters.STATUS_SYSTEM, null)
                                                .token(IFM2TCardTokens.MODEL);
    
  public static final Key RESET_AGGREGATION_PORTS = KeyWorker.filter(IFM2TCardFilters.SIGNAL, null)
                                                             .token(IFM2TCardTokens.RESET_ALL_PHY);
  
  
  /**
   * Three lock-status keys and three delay keys, one per SD, HD and 3G token, under two different
   * filters.
   */
  public static final Key TIMING_LOCK_STATUS_SD = KeyWorker.filter(IFM2TCardFilters.ROUTERCONTROL_LOCK_STATUS, null)
                                                           .token(IFM2TCardTokens.LOCK_STATUS_SD);
  public static final Key TIMING_LOCK_STATUS_HD = KeyWorker.filter(IFM2TCardFilters.ROUTERCONTROL_LOCK_STATUS, null)
                                                           .token(IFM2TCardTokens.LOCK_STATUS_HD);
  public static final Key TIMING_LOCK_STATUS_3G = KeyWorker.filter(IFM2TCardFilters.ROUTERCONTROL_LOCK_STATUS, null)
                                                           .token(IFM2TCardTokens.LOCK_STATUS_3G);
  
  public static final Key TIMING_DELAY_STATUS_SD = KeyWorker.filter(IFM2TCardFilters.REFERENCE_TIMING_STATUS, null)
                                                            .token(IFM2TCardTokens.TIMING_DELAY_SD);
  public static final Key TIMING_DELAY_STATUS_HD = KeyWorker.filter(IFM2TCardFilters.REFERENCE_TIMING_STATUS, null)
                                                            .token(IFM2TCardTokens.TIMING_DELAY_HD);
  public static final Key TIMING_DELAY_STATUS_3G = KeyWorker.filter(IFM2TCardFilters.REFERENCE_TIMING_STATUS, null)
                                                            .token(IFM2TCardTokens.TIMING_DELAY_3G);
  
  /**
   * These two settings use REFERENCE_TIMING, while the delay keys above use
   * REFERENCE_TIMING_STATUS.
   */
  public static final Key TIMING_SWITCHING_ALIGNEMENT = KeyWorker.filter(IFM2TCardFilters.REFERENCE_TIMING, null)
                                                                 .token(IFM2TCardTokens.SWITCHING_ALIGNMENT);
  public static final Key TIMING_NETWORK_TOLERANCE = KeyWorker.filter(IFM2TCardFilters.REFERENCE_TIMING, null)
                                                              .token(IFM2TCardTokens.NETWORK_TOLERANCE);
  
  /**
   * GLOBAL_TIMING_STATUS, AGGREGATION_PORT_STATUS and DASHBOARD_HEALTH_MONITORING share the
   * DASHBOARD token and differ only in feature filter.
   */
  public static final Key GLOBAL_TIMING_STATUS = KeyWorker.filter(IFM2TFeatureFilter.GLOBAL_TIMING_STATUS, null)
                                                          .token(IFM2TFeatureToken.DASHBOARD);
  
  /**
   * One of several keys under IFM2TFeatureFilter.ALARM without an index, each told apart by its
   * token.
   */
  public static final Key ALARM_FEATURE_GLOBAL_TIMING = KeyWorker.filter(IFM2TFeatureFilter.ALARM, null)
                                                                 .token(IFM2TFeatureToken.GLOBAL_TIMING);
  
  /**
   * The only card-wide key with a fixed index: OPTION index 1 with the KEY token. The status key
   * below it has no index and uses the SMPTE_2022_6 token instead.
   */
  public static final Key CARD_OPTION_SMPTE_2022_6 = KeyWorker.filter(IFM2TCardFilters.CARD_OPTION, null)
                                                              .index(IFM2TCardIndexes.OPTION, 1)
                                                              .token(IFM2TCardTokens.KEY);
  
  public static final Key CARD_OPTION_STATUS_SMPTE_2022_6 = KeyWorker.filter(IFM2TCardFilters.CARD_OPTION_STATUS, null)
                                                                     .token(IFM2TCardTokens.SMPTE_2022_6);
  
  public static final Key SERIAL_UMBER_CARD_KEY = KeyWorker.filter(IFM2TCardFilters.SYSTEM_SERIAL_STATUS, null)
                                                           .token(IFM2TCardTokens.STRING);
  
  /**
   * The rear identifier comes from CARD_STATUS, while the two presence alarms come from
   * ALARM_STATUS with their own tokens.
   */
  public static final Key REAR_TYPE = KeyWorker.filter(IFM2TCardFilters.CARD_STATUS, null)
                                               .token(IFM2TCardTokens.REAR_ID);
  public static final Key ALARM_REAR_PRESENCE = KeyWorker.filter(IFM2TCardFilters.ALARM_STATUS, null)
                                                         .token(IFM2TCardTokens.REAR_STATUS);
  public static final Key ALARM_QSFP_REAR_PRESENCE = KeyWorker.filter(IFM2TCardFilters.ALARM_STATUS, null)
                                                              .token(IFM2TCardTokens.QSFP_REAR_NOT_PRESENT);
  
  public static final Key ALARM_CURRENT_PRESET = KeyWorker.filter(IFM2TFeatureFilter.ALARM, null)
                                                          .token(IFM2TFeatureToken.CURRENT_PRESET);
  
  /**
   * These card-side ALARM_STATUS keys sit beside feature ALARM keys whose tokens carry the same
   * suffixes, GLOBAL_REFERENCE and GLOBAL_AGGREGATION_PORT.
   */
  public static final Key ALARM_GLOBAL_REFERENCE = KeyWorker.filter(IFM2TCardFilters.ALARM_STATUS, null)
                                                            .token(IFM2TCardTokens.GLOBAL_REFERENCE_STATUS);
  public static final Key ALARM_GLOBAL_AGGREGATION_PORT = KeyWorker.filter(IFM2TCardFilters.ALARM_STATUS, null)
                                                                   .token(IFM2TCardTokens.GLOBAL_AGGREGATION_PORT_STATUS);
  
  public static final Key ALARM_FEATURE_GLOBAL_REFERENCE = KeyWorker.filter(IFM2TFeatureFilter.ALARM, null)
                                                                    .token(IFM2TFeatureToken.GLOBAL_REFERENCE);
  public static final Key ALARM_FEATURE_GLOBAL_AGGREGATION_PORT = KeyWorker.filter(IFM2TFeatureFilter.ALARM, null)
                                                                           .token(IFM2TFeatureToken.GLOBAL_AGGREGATION_PORT);
  
  public static final Key  AGGREGATION_PORT_STATUS = KeyWorker.filter(IFM2TFeatureFilter.AGGREGATION_STATUS, null)
                                                              .token(IFM2TFeatureToken.DASHBOARD);
  
  /**
   * Five FPGA temperature alarm keys with suffixes N1 to N4 and P1, matching the FPGA_* unit
   * labels; ALARM_FEATURE_GLOBAL_TEMPERATURE is the single feature-side key beside them.
   */
  public static final Key ALARM_FPGA_TEMPERATURE_N1 = KeyWorker.filter(IFM2TCardFilters.ALARM_STATUS, null)
                                                               .token(IFM2TCardTokens.FPGA_ALARM_TEMPERATURE_N1);
  public static final Key ALARM_FPGA_TEMPERATURE_N2 = KeyWorker.filter(IFM2TCardFilters.ALARM_STATUS, null)
                                                               .token(IFM2TCardTokens.FPGA_ALARM_TEMPERATURE_N2);
  public static final Key ALARM_FPGA_TEMPERATURE_N3 = KeyWorker.filter(IFM2TCardFilters.ALARM_STATUS, null)
                                                               .token(IFM2TCardTokens.FPGA_ALARM_TEMPERATURE_N3);
  public static final Key ALARM_FPGA_TEMPERATURE_N4 = KeyWorker.filter(IFM2TCardFilters.ALARM_STATUS, null)
                                                               .token(IFM2TCardTokens.FPGA_ALARM_TEMPERATURE_N4);
  public static final Key ALARM_FPGA_TEMPERATURE_P1 = KeyWorker.filter(IFM2TCardFilters.ALARM_STATUS, null)
                                                               .token(IFM2TCardTokens.FPGA_ALARM_TEMPERATURE_P1);
  public static final Key ALARM_FEATURE_GLOBAL_TEMPERATURE = KeyWorker.filter(IFM2TFeatureFilter.ALARM, null)
                                                                      .token(IFM2TFeatureToken.GLOBAL_TEMPERATURE);
  
  public static final Key ALARM_HARDWARE_FAILURE = KeyWorker.filter(IFM2TCardFilters.ALARM_STATUS, null)
                                                            .token(IFM2TCardTokens.HARDWARE_FAILURE);
  
  public static final Key ALARM_FEATURE_GLOBAL_FAN = KeyWorker.filter(IFM2TFeatureFilter.ALARM, null)
                                                              .token(IFM2TFeatureToken.GLOBAL_FAN);
  
  /**
   * Fan alarms come from HEALTH_MONITORING_DATA, one key for each of the fan labels 1A, 1B and 2.
   */
  public static final Key FAN_ALARM_1A = KeyWorker.filter(IFM2TCardFilters.HEALTH_MONITORING_DATA, null)
                                                  .token(IFM2TCardTokens.FAN_ALARM_1A);
  public static final Key FAN_ALARM_1B = KeyWorker.filter(IFM2TCardFilters.HEALTH_MONITORING_DATA, null)
                                                  .token(IFM2TCardTokens.FAN_ALARM_1B);
  public static final Key FAN_ALARM_2 = KeyWorker.filter(IFM2TCardFilters.HEALTH_MONITORING_DATA, null)
                                                 .token(IFM2TCardTokens.FAN_ALARM_2);
  
  public static final Key DASHBOARD_HEALTH_MONITORING = KeyWorker.filter(IFM2TFeatureFilter.HEALTH_MONITORING, null)
                                                                 .token(IFM2TFeatureToken.DASHBOARD);
  
  public static final Key IP_EDGE_CONTROL_ENABLE = KeyWorker.filter(IFM2TCardFilters.IP_EDGE_CONTROL, null)
                                                            .token(IFM2TCardTokens.ENABLE);
  
  /**
   * Both ST2022 mode keys share the PARAM_IFM_ROUTERCONTROL filter and differ only in token.
   */
  public static final Key ST2022_MODE_REDUNDANCY = KeyWorker.filter(IFM2TCardFilters.PARAM_IFM_ROUTERCONTROL, null)
                                                            .token(IFM2TCardTokens.ST2022_MODE_REDUNDANCY);
  
  public static final Key ST2022_MODE_6HD = KeyWorker.filter(IFM2TCardFilters.PARAM_IFM_ROUTERCONTROL, null)
                                                     .token(IFM2TCardTokens.ST2022_MODE_6HD);
  
  
  // ------------------QSFP Modules Keys
  public static final Key[] QSFP_TYPE = new Key[QSFP_MODULES_COUNT];
  /**
   * Ten per-module arrays of 12 keys each, declared before the static block that fills them.
   */
  public static final Key[] QSFP_VENDOR = new Key[QSFP_MODULES_COUNT];
  public static final Key[] QSFP_PART_NUMBER = new Key[QSFP_MODULES_COUNT];
  public static final Key[] QSFP_SERIAL_NUMBER = new Key[QSFP_MODULES_COUNT];
  public static final Key[] QSFP_DATE_CODE = new Key[QSFP_MODULES_COUNT];
  public static final Key[] QSFP_TEMPERATURE = new Key[QSFP_MODULES_COUNT];
  public static final Key[] QSFP_VOLTAGE = new Key[QSFP_MODULES_COUNT];
  public static final Key[] QSFP_RX_POWER = new Key[QSFP_MODULES_COUNT];
  public static final Key[] QSFP_TX_POWER = new Key[QSFP_MODULES_COUNT];
  public static final Key[] QSFP_TX_WAVELENGTH = new Key[QSFP_MODULES_COUNT];
  
  static {
    // Slot i gets QSFP index i + 1, so QSFP_TYPE[0] addresses module 1 and QSFP_TX_WAVELENGTH[11]
    // module 12; all ten keys for a module share the QSFP_INFO filter.
    for (int i = 0 ; i < QSFP_MODULES_COUNT ; i++) {
      QSFP_TYPE[i] = KeyWorker.filter(IFM2TCardFilters.QSFP_INFO, null)
                              .index(IFM2TCardIndexes.QSFP, i + 1)
                              .token(IFM2TCardTokens.TYPE);
      
      QSFP_VENDOR[i] = KeyWorker.filter(IFM2TCardFilters.QSFP_INFO, null)
                                .index(IFM2TCardIndexes.QSFP, i + 1)
                                .token(IFM2TCardTokens.VENDOR);
      
      QSFP_PART_NUMBER[i] = KeyWorker.filter(IFM2TCardFilters.QSFP_INFO, null)
                                     .index(IFM2TCardIndexes.QSFP, i + 1)
                                     .token(IFM2TCardTokens.PART_NUMBER);
      
      QSFP_SERIAL_NUMBER[i] = KeyWorker.filter(IFM2TCardFilters.QSFP_INFO, null)
                                       .index(IFM2TCardIndexes.QSFP, i + 1)
                                       .token(IFM2TCardTokens.SERIAL_NUMBER);
      
      QSFP_DATE_CODE[i] = KeyWorker.filter(IFM2TCardFilters.QSFP_INFO, null)
                                   .index(IFM2TCardIndexes.QSFP, i + 1)
                                   .token(IFM2TCardTokens.DATE_CODE);
      QSFP_TEMPERATURE[i] = KeyWorker.filter(IFM2TCardFilters.QSFP_INFO, null)
                                     .index(IFM2TCardIndexes.QSFP, i + 1)
                                     .token(IFM2TCardTokens.TEMPERATURE);
      QSFP_VOLTAGE[i] = KeyWorker.filter(IFM2TCardFilters.QSFP_INFO, null)
                                 .index(IFM2TCardIndexes.QSFP, i + 1)
                                 .token(IFM2TCardTokens.VOLTAGE);
      QSFP_RX_POWER[i] = KeyWorker.filter(IFM2TCardFilters.QSFP_INFO, null)
                                  .index(IFM2TCardIndexes.QSFP, i + 1)
                                  .token(IFM2TCardTokens.RX_POWER);
      QSFP_TX_POWER[i] = KeyWorker.filter(IFM2TCardFilters.QSFP_INFO, null)
                                  .index(IFM2TCardIndexes.QSFP, i + 1)
                                  .token(IFM2TCardTokens.TX_POWER);
      QSFP_TX_WAVELENGTH[i] = KeyWorker.filter(IFM2TCardFilters.QSFP_INFO, null)
                                       .index(IFM2TCardIndexes.QSFP, i + 1)
                                       .token(IFM2TCardTokens.TX_WAVELENGTH);
    }
  }
  
  /**
   * Declared after the last static block; no block reads it, so its position changes nothing in
   * the arrays.
   */
  public static final Key GLOBAL_IGMP_MODE = KeyWorker.filter(IFM2TCardFilters.PARAM_NET_IGMP, null)
                                                      .token(IFM2TCardTokens.GLOBAL_IGMP_MODE);
  
}
