/*
 * Shared constants for bulk addressing: an all-zero IPv4 address in list and string form, display
 * strings, and Key constants. Each key is built once, at class load, by calling KeyWorker.filter
 * with one of four filters and null, then adding a token that names a field. Thirteen fields have
 * a start key and an end key. The eight address and port fields also have an auto-increment key.
 * Only the three lane fields have a hop key. The remaining keys use the plain bulk address filter.
 */
package com.gv.card.service.features.bulkaddressing.common;

import static com.gv.card.service.commons.key.KeyWorker.filter;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingFilters.BULK_ADDRESS;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingFilters.BULK_ADDRESS_AUTO_INCREMENT;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingFilters.BULK_ADDRESS_AUTO_INCREMENT_HOP;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingFilters.BULK_ADDRESS_END_POINT;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingFilters.BULK_ADDRESS_START_POINT;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingTokens.APPLY;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingTokens.APPLY_LANES;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingTokens.APPLY_RX_STREAMS;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingTokens.APPLY_TX_STREAMS;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingTokens.CANCEL;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingTokens.CANCEL_LANES;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingTokens.CANCEL_RX_STREAMS;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingTokens.CANCEL_TX_STREAMS;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingTokens.IMPACTED_LANES;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingTokens.IMPACTED_RX_STREAMS;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingTokens.IMPACTED_STREAMS;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingTokens.IMPACTED_TX_STREAMS;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingTokens.LANE10GbE;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingTokens.LANE_GATEWAY;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingTokens.LANE_IP_ADDRESS;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingTokens.LANE_SUBNET_MASK;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingTokens.NETWORK_RX_PATH;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingTokens.NETWORK_TX_PATH;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingTokens.PORT40GBE;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingTokens.RX_STREAM;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingTokens.RX_STREAM_IGMPV3_IP_ADDRESS;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingTokens.RX_STREAM_IP_ADDRESS;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingTokens.RX_STREAM_PORT;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingTokens.SELECTED_ADDRESS;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingTokens.STREAM;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingTokens.TX_STREAM;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingTokens.TX_STREAM_IP_ADDRESS;
import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingTokens.TX_STREAM_PORT;

import com.gv.card.service.commons.key.Key;

import java.util.Arrays;
import java.util.List;

public class BulkAddressingConstants
{
    public static final List<Number> IP_ZERO = Arrays.asList(0, 0, 0, 0);
    /**
     * Same address as IP_ZERO in text form; getIpAddressAsList on this string gives a list equal
     * to IP_ZERO.
     */
    public static final String IP_ZERO_STRING = "0.0.0.0";

    /**
     * The two point names are the full phrases, while the shorter parts below can be joined to
     * form them.
     */
    public static final String BULK_ADDRESSING_NAME = "Bulk Addressing Utility";
    public static final String STARTING_POINT_NAME = "Starting Point";
    public static final String ENDING_POINT_NAME = "Ending Point";

    public static final String POINT = "Point";
    /**
     * The trailing space lets these join with another name: STARTING_NAME + POINT gives "Starting
     * Point", the same text as STARTING_POINT_NAME, and ENDING_NAME + POINT equals
     * ENDING_POINT_NAME.
     */
    public static final String STARTING_NAME = "Starting ";
    public static final String ENDING_NAME = "Ending ";
    /**
     * The text is "Increment", whatever the constant's spelling.
     */
    public static final String AUTO_INCREMANT_NAME = "Increment";
    public static final String OCTET_NAME = "Octet";
    public static final String HOP_NAME = "Hop";
    public static final String PORT_40GBE_NAME = "40GbE Port";
    public static final String LANE_10GBE_NAME = "10GbE Lane";

    public static final String NETWORK_NAME = "Network";
    public static final String STREAM_NAME = "Stream";
    public static final String STREAM_RX_NAME = "Stream Rx";
    public static final String STREAM_TX_NAME = "Stream Tx";
    /**
     * Both texts end with "#" and have no trailing space.
     */
    public static final String OUPUT_NAME = "Output#";
    public static final String INPUT_NAME = "Input#";
    /**
     * The text differs from the token name: each of these four display strings starts with "# of".
     */
    public static final String IMPACTED_STREAMS_NAME = "# of impacted Streams";
    public static final String IMPACTED_TX_STREAMS_NAME = "# of impacted Tx Streams";
    public static final String IMPACTED_RX_STREAMS_NAME = "# of impacted Rx Streams";
    public static final String IMPACTED_LANES_NAME = "# of impacted Lanes";
    public static final String LANE_IP_ADDRESS_NAME = "Lane IP Address";
    /**
     * Hop display names exist only for the three lane fields, which are also the only fields with
     * a key built from BULK_ADDRESS_AUTO_INCREMENT_HOP.
     */
    public static final String LANE_IP_ADDRESS_HOP_NAME = "Lane IP Address Hop";
    public static final String LANE_SUBNET_MASK_NAME = "Lane Subnet Mask";
    public static final String LANE_SUBNET_MASK_HOP_NAME = "Lane Subnet Mask Hop";
    public static final String LANE_GATEWAY_NAME = "Lane Gateway";
    public static final String LANE_GATEWAY_HOP_NAME = "Lane Gateway Hop";
    /**
     * On TX the address and port are named as destination; on RX they are named as source, with
     * IGMPv3 source as a separate RX address.
     */
    public static final String TX_IP_ADDRESS_NAME = "Destination Address (TX)";
    public static final String TX_PORT_NAME = "Destination Port (TX)";
    public static final String RX_IP_ADDRESS_NAME = "Source Address (RX)";
    public static final String RX_PORT_NAME = "Source Port (RX)";
    public static final String RX_IGMPV3_IP_ADDRESS_NAME = "IGMPv3 Source (RX)";

    public static final String APPLY_NAME = "Apply";
    public static final String LANES_NAME = "Lanes";
    public static final String TX_STREAMS_NAME = "TX Streams";
    public static final String RX_STREAMS_NAME = "RX Streams";

    /**
     * Only NONE, RX, TX and LANE are absent from the dictionary's value map, so getValue returns
     * the caller's business value for them. Every other choice text here is a key there and comes
     * back unchanged.
     */
    public static final String NONE = "None";
    /**
     * The four octet names are the exact keys of the dictionary's value map.
     */
    public static final String FIRST_OCTET = "1st Octet";
    public static final String SECOND_OCTET = "2nd Octet";
    public static final String THIRD_OCTET = "3rd Octet";
    public static final String FOURTH_OCTET = "4th Octet";
    /**
     * YES and NO are keys of the dictionary's value map too, so getValue returns them as they are.
     */
    public static final String YES = "Yes";
    public static final String NO = "No";
    public static final String RX = "Rx";
    public static final String TX = "Tx";
    public static final String LANE = "Lane";
    /**
     * The three path texts match dictionary entries, so getValue returns them unchanged.
     */
    public static final String REDUNDANT_PATH_A = "Redundant Path A";
    public static final String REDUNDANT_PATH_B = "Redundant Path B";
    public static final String SINGLE_PATH = "Single Path";

    /**
     * A start key and its end key differ only in the filter, so the same token, here PORT40GBE, is
     * addressed once for each bound.
     */
    public static final Key BULKADDR_START_40GBE_PORT = filter(BULK_ADDRESS_START_POINT, null).token(PORT40GBE);
    public static final Key BULKADDR_END_40GBE_PORT = filter(BULK_ADDRESS_END_POINT, null).token(PORT40GBE);
    public static final Key BULKADDR_START_10GBE_LANE = filter(BULK_ADDRESS_START_POINT, null).token(LANE10GbE);
    public static final Key BULKADDR_END_10GBE_LANE = filter(BULK_ADDRESS_END_POINT, null).token(LANE10GbE);
    /**
     * The network path keys use the plain BULK_ADDRESS filter, so each path has one key and no
     * start or end bound.
     */
    public static final Key BULKADDR_NETWORK_RX_PATH = filter(BULK_ADDRESS, null).token(NETWORK_RX_PATH);
    public static final Key BULKADDR_NETWORK_TX_PATH = filter(BULK_ADDRESS, null).token(NETWORK_TX_PATH);
    /**
     * Stream bounds come in three sets, for streams in general, TX streams and RX streams. Each
     * set has a start key and an end key.
     */
    public static final Key BULKADDR_START_STREAM = filter(BULK_ADDRESS_START_POINT, null).token(STREAM);
    public static final Key BULKADDR_END_STREAM = filter(BULK_ADDRESS_END_POINT, null).token(STREAM);
    public static final Key BULKADDR_START_TX_STREAM = filter(BULK_ADDRESS_START_POINT, null).token(TX_STREAM);
    public static final Key BULKADDR_END_TX_STREAM = filter(BULK_ADDRESS_END_POINT, null).token(TX_STREAM);
    public static final Key BULKADDR_START_RX_STREAM = filter(BULK_ADDRESS_START_POINT, null).token(RX_STREAM);
    public static final Key BULKADDR_END_RX_STREAM = filter(BULK_ADDRESS_END_POINT, null).token(RX_STREAM);
    /**
     * Four count keys share the plain filter, one each for streams, lanes, TX streams and RX
     * streams.
     */
    public static final Key BULKADDR_IMPACTED_STREAMS = filter(BULK_ADDRESS, null).token(IMPACTED_STREAMS);
    public static final Key BULKADDR_IMPACTED_LANES = filter(BULK_ADDRESS, null).token(IMPACTED_LANES);
    public static final Key BULKADDR_IMPACTED_TX_STREAMS = filter(BULK_ADDRESS, null).token(IMPACTED_TX_STREAMS);
    public static final Key BULKADDR_IMPACTED_RX_STREAMS = filter(BULK_ADDRESS, null).token(IMPACTED_RX_STREAMS);

    /**
     * Each lane field has four keys: auto increment, hop, start and end. The subnet mask and
     * gateway groups below follow the same pattern.
     */
    public static final Key BULKADDR_AUTOINC_LANE_IP_ADDR = filter(BULK_ADDRESS_AUTO_INCREMENT, null).token(LANE_IP_ADDRESS);
    public static final Key BULKADDR_AUTOINC_HOP_LANE_IP_ADDR = filter(BULK_ADDRESS_AUTO_INCREMENT_HOP, null).token(LANE_IP_ADDRESS);
    public static final Key BULKADDR_START_LANE_IP_ADDR = filter(BULK_ADDRESS_START_POINT, null).token(LANE_IP_ADDRESS);
    public static final Key BULKADDR_END_LANE_IP_ADDR = filter(BULK_ADDRESS_END_POINT, null).token(LANE_IP_ADDRESS);

    /**
     * Same four-filter set as the lane IP address, applied to the LANE_SUBNET_MASK token.
     */
    public static final Key BULKADDR_AUTOINC_LANE_SUBNET_MASK = filter(BULK_ADDRESS_AUTO_INCREMENT, null).token(LANE_SUBNET_MASK);
    public static final Key BULKADDR_AUTOINC_HOP_LANE_SUBNET_MASK = filter(BULK_ADDRESS_AUTO_INCREMENT_HOP, null).token(LANE_SUBNET_MASK);
    public static final Key BULKADDR_START_LANE_SUBNET_MASK = filter(BULK_ADDRESS_START_POINT, null).token(LANE_SUBNET_MASK);
    public static final Key BULKADDR_END_LANE_SUBNET_MASK = filter(BULK_ADDRESS_END_POINT, null).token(LANE_SUBNET_MASK);

    /**
     * Same four-filter set as the lane IP address, applied to the LANE_GATEWAY token.
     */
    public static final Key BULKADDR_AUTOINC_LANE_GATEWAY = filter(BULK_ADDRESS_AUTO_INCREMENT, null).token(LANE_GATEWAY);
    public static final Key BULKADDR_AUTOINC_HOP_LANE_GATEWAY = filter(BULK_ADDRESS_AUTO_INCREMENT_HOP, null).token(LANE_GATEWAY);
    public static final Key BULKADDR_START_LANE_GATEWAY = filter(BULK_ADDRESS_START_POINT, null).token(LANE_GATEWAY);
    public static final Key BULKADDR_END_LANE_GATEWAY = filter(BULK_ADDRESS_END_POINT, null).token(LANE_GATEWAY);

    /**
     * The TX address and port each have auto-increment, start and end keys, but no hop key.
     */
    public static final Key BULKADDR_AUTOINC_TX_STREAM_IP_ADDRESS = filter(BULK_ADDRESS_AUTO_INCREMENT, null).token(TX_STREAM_IP_ADDRESS);
    public static final Key BULKADDR_START_TX_STREAM_IP_ADDRESS = filter(BULK_ADDRESS_START_POINT, null).token(TX_STREAM_IP_ADDRESS);
    public static final Key BULKADDR_END_TX_STREAM_IP_ADDRESS = filter(BULK_ADDRESS_END_POINT, null).token(TX_STREAM_IP_ADDRESS);
    public static final Key BULKADDR_AUTOINC_TX_STREAM_PORT = filter(BULK_ADDRESS_AUTO_INCREMENT, null).token(TX_STREAM_PORT);
    public static final Key BULKADDR_START_TX_STREAM_PORT = filter(BULK_ADDRESS_START_POINT, null).token(TX_STREAM_PORT);
    public static final Key BULKADDR_END_TX_STREAM_PORT = filter(BULK_ADDRESS_END_POINT, null).token(TX_STREAM_PORT);

    /**
     * The three RX fields are IGMPv3 source address, source address and port. Each has
     * auto-increment, start and end keys, and none has a hop key.
     */
    public static final Key BULKADDR_AUTOINC_RX_STREAM_IGMPV3_IP_ADDRESS = filter(BULK_ADDRESS_AUTO_INCREMENT, null).token(RX_STREAM_IGMPV3_IP_ADDRESS);
    public static final Key BULKADDR_START_RX_STREAM_IGMPV3_IP_ADDRESS = filter(BULK_ADDRESS_START_POINT, null).token(RX_STREAM_IGMPV3_IP_ADDRESS);
    public static final Key BULKADDR_END_RX_STREAM_IGMPV3_IP_ADDRESS = filter(BULK_ADDRESS_END_POINT, null).token(RX_STREAM_IGMPV3_IP_ADDRESS);
    public static final Key BULKADDR_AUTOINC_RX_STREAM_IP_ADDRESS = filter(BULK_ADDRESS_AUTO_INCREMENT, null).token(RX_STREAM_IP_ADDRESS);
    public static final Key BULKADDR_START_RX_STREAM_IP_ADDRESS = filter(BULK_ADDRESS_START_POINT, null).token(RX_STREAM_IP_ADDRESS);
    public static final Key BULKADDR_END_RX_STREAM_IP_ADDRESS = filter(BULK_ADDRESS_END_POINT, null).token(RX_STREAM_IP_ADDRESS);
    public static final Key BULKADDR_AUTOINC_RX_STREAM_PORT = filter(BULK_ADDRESS_AUTO_INCREMENT, null).token(RX_STREAM_PORT);
    public static final Key BULKADDR_START_RX_STREAM_PORT = filter(BULK_ADDRESS_START_POINT, null).token(RX_STREAM_PORT);
    public static final Key BULKADDR_END_RX_STREAM_PORT = filter(BULK_ADDRESS_END_POINT, null).token(RX_STREAM_PORT);

    /**
     * The selected address uses the plain filter, like the counts and the actions.
     */
    public static final Key BULKADDR_SELECTED_ADDRESS = filter(BULK_ADDRESS, null).token(SELECTED_ADDRESS);
    /**
     * Actions come in four apply and cancel pairs: a general pair, then one pair each for lanes,
     * TX streams and RX streams.
     */
    public static final Key BULKADDR_APPLY = filter(BULK_ADDRESS, null).token(APPLY);
    public static final Key BULKADDR_CANCEL = filter(BULK_ADDRESS, null).token(CANCEL);
    public static final Key BULKADDR_APPLY_LANES = filter(BULK_ADDRESS, null).token(APPLY_LANES);
    public static final Key BULKADDR_CANCEL_LANES = filter(BULK_ADDRESS, null).token(CANCEL_LANES);
    public static final Key BULKADDR_APPLY_TX_STREAMS = filter(BULK_ADDRESS, null).token(APPLY_TX_STREAMS);
    public static final Key BULKADDR_CANCEL_TX_STREAMS = filter(BULK_ADDRESS, null).token(CANCEL_TX_STREAMS);
    public static final Key BULKADDR_APPLY_RX_STREAMS = filter(BULK_ADDRESS, null).token(APPLY_RX_STREAMS);
    public static final Key BULKADDR_CANCEL_RX_STREAMS = filter(BULK_ADDRESS, null).token(CANCEL_RX_STREAMS);

}
