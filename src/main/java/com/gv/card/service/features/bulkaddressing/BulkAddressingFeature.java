/*
 * Fills many per-lane and per-stream address keys from one start value, an inclusive range and an
 * auto-increment rule, and drives the panel that edits them. init takes ownership of the panel
 * keys, publishes choice lists and defaults, then works out start addresses, impacted counts, end
 * addresses and Apply button state, and snapshots the settings. requested handles one user edit,
 * then recomputes counts, end addresses and Apply state in that order, because the end addresses
 * read the counts. updated reacts to rear-type and mode changes by resizing the port and stream
 * ranges. Apply writes the generated addresses and refreshes the snapshot that Cancel restores.
 */
package com.gv.card.service.features.bulkaddressing;

import com.gv.card.service.behaviour.api.UiMetadataProvider;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyUtils;
import com.gv.card.service.commons.message.RuntimeMessage;
import com.gv.card.service.features.bulkaddressing.common.BulkAddresingDictionary;
import com.gv.card.service.features.bulkaddressing.common.BulkAddressingConstants;
import com.gv.card.service.features.bulkaddressing.common.BulkAddressingPersistentData;
import com.gv.card.service.features.common.AbstractFeature;
import com.gv.card.service.features.guitools.util.RegexTool;
import com.gv.card.service.tracker.api.state.StateChangeEvent;
import com.gv.card.service.tracker.api.state.UnitOfWork;
import com.gv.card.service.tracker.api.state.client.StateHandler;
import com.gv.card.service.tracker.api.state.client.StateObserver;
import com.miranda.icontrol.service.MTChoice;
import com.miranda.icontrol.service.MTChoiceInfo;
import com.miranda.icontrol.service.MTParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

/**
 * Holds the whole panel state in fields: the selected ranges, start and end addresses, impacted
 * counts and the undo snapshot. Each handler changes these fields and publishes the matching keys
 * through the state handler, so a field and its published key change together. Start addresses are
 * the exception: they are read back from the target keys at the current start index.
 */
@SuppressWarnings("unused")
public class BulkAddressingFeature extends AbstractFeature {
	private static final Logger log = Logger.getLogger(BulkAddressingFeature.class);
	/**
	 * Number of 40GbE ports; it sets the default end of the port range and the full port range
	 * outside 6-stream mode.
	 */
	private final int ports;
	/**
	 * Stride of the lane key index: port p, lane l maps to index (p - 1) * lanesPerPort + l - 1.
	 */
	private final int lanesPerPort;
	private final int streamsPerLane;
	/**
	 * Rear types that count as redundant. A rear type must be in this list, together with the
	 * redundancy or 6HD flag, before the stream or port ranges shrink. When it is null, mode
	 * events are logged as errors and ignored.
	 */
	private final List<String> redundantRearList;
	/**
	 * These three keys reach updated together, as one unit under MODE_CONFIG_ID.
	 */
	private final Key rearTypeKey;
	private final Key st2022ModeRedundancyKey;
	private final Key st2022Mode6HDKey;
	private final Key start40GbEPortKey;
	private final Key end40GbEPortKey;
	private final Key start10GbELaneKey;
	private final Key end10GbELaneKey;
	/**
	 * Per-lane target keys written by Apply and indexed by getLaneKeyIndex; the entry at the
	 * current start port and lane is also read back to fill the start address fields.
	 */
	private final Key[] laneIPKey;
	private final Key[] laneSubnetMaskKey;
	private final Key[] laneGatewayKey;
	private final Key impactedLanesKey;
	private final Key autoLaneIpAddrKey;
	private final Key autoLaneHopIpAddrKey;
	private final Key startLaneIpAddrKey;
	private final Key endLaneIpAddrKey;
	private final Key autoLaneSubnetMaskKey;
	private final Key autoLaneHopSubnetMaskKey;
	private final Key startLaneSubnetMaskKey;
	private final Key endLaneSubnetMaskKey;
	private final Key autoLaneGatewayKey;
	private final Key autoLaneHopGatewayKey;
	private final Key startLaneGatewayKey;
	private final Key endLaneGatewayKey;
	private final Key applyLanesKey;
	private final Key cancelLanesKey;
	
	//Tx STREAM START/ END
	private final Key txStartStreamKey;
	private final Key txEndStreamKey;
	private final Key txImpactedStreamsKey;
	//Tx STREAM IP/PORT
	private final Key[] txStreamIpKey;
	private final Key[] txStreamPortKey;
	private final Key txAutoStreamIpKey;
	private final Key txStartStreamIpKey;
	private final Key txEndStreamIpKey;
	private final Key txAutoStreamPortKey;
	private final Key txStartStreamPortKey;
	private final Key txEndStreamPortKey;
	private final Key applyTxStreamsKey;
	private final Key cancelTxStreamsKey;
	private final Key txNetworkPathKey;
	private final Key rxStartStreamKey;
	private final Key rxEndStreamKey;
	private final Key rxImpactedStreamsKey;
	private final Key rxNetworkPathKey;
	/**
	 * Per-stream target keys, for Tx and Rx alike, are indexed by stream ID minus the path offset
	 * from getStreamKeyIndex: on the single path, stream 145 is index 0 and stream 288 is index
	 * 143.
	 */
	private final Key[] rxStreamIGMPv3Key;
	private final Key[] rxStreamIpKey;
	private final Key[] rxStreamPortKey;
	private final Key rxAutoIGMPv3IPKey;
	private final Key rxStartIGMPv3IPKey;
	private final Key rxEndIGMPv3IPKey;
	private final Key rxAutoStreamIpKey;
	private final Key rxStartStreamIpKey;
	private final Key rxEndStreamIpKey;
	private final Key rxAutoStreamPortKey;
	private final Key rxStartStreamPortKey;
	private final Key rxEndStreamPortKey;
	private final Key applyRxStreamsKey;
	private final Key cancelRxStreamsKey;
	/**
	 * Choice lists published as parameter infos. createInfos builds them, and mode changes rebuild
	 * the port, stream and path lists; the first and last labels of a rebuilt list become the
	 * reset start and end values.
	 */
	private MTChoice[] portRangeInfo;
	private MTChoice[] laneRangeInfo;
	private MTChoice[] streamRangeInfo;
	private MTChoice[] autoIncrementIPInfo;
	private MTChoice[] autoIncrementHopInfo;
	private MTChoice[] autoIncrementNoneInfo;
	private MTChoice[] autoIncrementPortInfo;
	private MTChoice[] applyLanesInfo;
	private MTChoice[] applyRxStreamsInfo;
	private MTChoice[] applyTxStreamsInfo;
	private MTChoice[] networkPathInfo;
	/**
	 * INVALID marks a numeric end that overflowed. INVALID_IP is stored in an end-address or
	 * end-port field after any error, so the validate methods can disable the matching Apply
	 * button while the key shows an error text.
	 */
	private static final int INVALID = -1;
	private static final String INVALID_IP = "INVALID";
	/**
	 * Initial start and end port for Tx and Rx streams until a start port is read back from a
	 * stream key.
	 */
	private final String DEFAULT_PORT="1000";
	/**
	 * The single path covers stream IDs 145..288, which is 144 streams; redundant mode covers
	 * 145..216, which is 72. The offsets turn a stream ID into an array index: path A subtracts
	 * 145, so IDs 145..216 use indices 0..71, while path B subtracts 73, so the same IDs use
	 * indices 72..143.
	 */
	private static final int STARTING_STREAM_ID_SINGLE_PATH = 145;
	private static final int ENDING_STREAM_ID_SINGLE_PATH = 288;
	private static final int OFFSET_STARTING_STREAM_SINGLE_PATH = 145;
	private static final int STARTING_STREAM_ID_REDUNDANT_PATH = 145;
	private static final int ENDING_STREAM_ID_REDUNDANT_PATH = 216;
	private static final int OFFSET_STARTING_STREAM_REDUNDANT_PATH_A = 145;
	private static final int OFFSET_STARTING_STREAM_REDUNDANT_PATH_B = 73;
	/**
	 * Current range selections, inclusive at both ends; validateStartPoint and validateEndPoint
	 * keep start <= end after each range edit.
	 */
	private int portStartPoint = 1;
	private int portEndPoint = 12;
	private int laneStartPoint = 1;
	private int laneEndPoint = 4;
	private int streamIDStartPointTx = STARTING_STREAM_ID_SINGLE_PATH;
	private int streamIDEndPointTx = ENDING_STREAM_ID_SINGLE_PATH;
	private int streamIDStartPointRx = STARTING_STREAM_ID_SINGLE_PATH;
	private int streamIdEndPointRx = ENDING_STREAM_ID_SINGLE_PATH;	
	/**
	 * Start values come from user edits or are read back from the first target key; end values are
	 * worked out by the updateEnd methods and hold INVALID_IP after an error. The lane defaults
	 * end in octets 1 and 48, which matches 48 lanes, for example 12 ports of 4 lanes, stepping
	 * the 4th octet by 1 (1 + 47 = 48).
	 */
	private String startLaneIP="10.0.0.1";
	private String endLaneIP="10.0.0.48";
	/**
	 * The subnet mask and gateway fields have no initializer and stay null until init reads them
	 * from the first lane keys.
	 */
	private String startLaneSubnetMask;
	private String endLaneSubnetMask;
	private String startLaneGateway;
	private String endLaneGateway;
	private String startTxStreamIP="0.0.0.0";
	private String endTxStreamIP="0.0.0.0";
	private String startTxStreamPort=DEFAULT_PORT;
	private String endTxStreamPort=DEFAULT_PORT;
	private String startRxStreamIP="0.0.0.0";
	private String endRxStreamIp="0.0.0.0";
	private String startRxStreamPort=DEFAULT_PORT;
	private String endRxStreamPort=DEFAULT_PORT;
	private String startRxIGMPv3IP="0.0.0.0";
	private String endRxIGMPv3IP="0.0.0.0";
	
	
	//INTERNATIONALIZATION
	private final UiMetadataProvider uiMetadataprovider = new BulkAddresingDictionary();
	/**
	 * Counts of selected items, recomputed from the ranges. The end-address and end-port methods
	 * read them, so they must be refreshed before the ends.
	 */
	private int impactedPorts;
	private int impactedLanes;
	private int impactedTxStreams;
	private int impactedRxStreams;
	//Undo parameters
	private BulkAddressingPersistentData storedState;
	/**
	 * Selected path labels; getOffsetStartingStream maps each one to the offset used for stream
	 * key indices, and the Cancel snapshot keeps a copy.
	 */
	private String networkRxPath = "Single Path";
	private String networkTxPath = "Single Path";
	/**
	 * ID of the interest unit that groups the rear type, redundancy and 6HD keys; updated only
	 * acts on events with this ID.
	 */
	private static final String MODE_CONFIG_ID="ModeConfigID";

	/**
	 * Stores the port and lane geometry and the caller's target key arrays, and takes every panel
	 * key from BulkAddressingConstants. Nothing is published here; init does that.
	 */
	public BulkAddressingFeature(Function<StateObserver, StateHandler> stateHandler, final int ports,
			final int lanesPerPort, final int streamsPerLane, final Key[] laneIPKey, final Key[] laneSubnetMaskKey,
			final Key[] laneGatewayKey, Key[] txStreamIpKey, Key[] txStreamPortKey, Key[] rxStreamIGMPv3Key,
			Key[] rxStreamIpKey, Key[] rxStreamPortKey, Key rearTypeKey, Key st2022ModeRedundancyKey,
			Key st2022Mode6HDKey, List<String> redundantRearList) {

		super(stateHandler);
		this.ports = ports;
		this.lanesPerPort = lanesPerPort;
		this.streamsPerLane = streamsPerLane;
		this.redundantRearList = redundantRearList;
		this.rearTypeKey = rearTypeKey;
		this.st2022ModeRedundancyKey = st2022ModeRedundancyKey;
		this.st2022Mode6HDKey = st2022Mode6HDKey;
		this.laneIPKey = laneIPKey;
		this.laneSubnetMaskKey = laneSubnetMaskKey;
		this.laneGatewayKey = laneGatewayKey;
		this.txStreamIpKey = txStreamIpKey;
		this.txStreamPortKey = txStreamPortKey;
		this.rxStreamIGMPv3Key = rxStreamIGMPv3Key;
		this.rxStreamIpKey = rxStreamIpKey;
		this.rxStreamPortKey = rxStreamPortKey;
		// The default port range is the full 1..ports, set before createInfos builds the port
		// choices from portEndPoint.
		this.portEndPoint = ports;
		//xl keys
		this.start40GbEPortKey = BulkAddressingConstants.BULKADDR_START_40GBE_PORT;
		this.end40GbEPortKey = BulkAddressingConstants.BULKADDR_END_40GBE_PORT;
		this.start10GbELaneKey = BulkAddressingConstants.BULKADDR_START_10GBE_LANE;
		this.end10GbELaneKey = BulkAddressingConstants.BULKADDR_END_10GBE_LANE;
		//tx keys
		this.txStartStreamKey = BulkAddressingConstants.BULKADDR_START_TX_STREAM;
		this.txEndStreamKey = BulkAddressingConstants.BULKADDR_END_TX_STREAM;
		//rx keys
		this.rxStartStreamKey = BulkAddressingConstants.BULKADDR_START_RX_STREAM;
		this.rxEndStreamKey = BulkAddressingConstants.BULKADDR_END_RX_STREAM;
		this.impactedLanesKey = BulkAddressingConstants.BULKADDR_IMPACTED_LANES;
		this.txImpactedStreamsKey = BulkAddressingConstants.BULKADDR_IMPACTED_TX_STREAMS;
		this.rxImpactedStreamsKey = BulkAddressingConstants.BULKADDR_IMPACTED_RX_STREAMS;
		this.autoLaneIpAddrKey = BulkAddressingConstants.BULKADDR_AUTOINC_LANE_IP_ADDR;
		this.autoLaneHopIpAddrKey = BulkAddressingConstants.BULKADDR_AUTOINC_HOP_LANE_IP_ADDR;
		this.startLaneIpAddrKey = BulkAddressingConstants.BULKADDR_START_LANE_IP_ADDR;
		this.endLaneIpAddrKey = BulkAddressingConstants.BULKADDR_END_LANE_IP_ADDR;
		this.autoLaneSubnetMaskKey = BulkAddressingConstants.BULKADDR_AUTOINC_LANE_SUBNET_MASK;
		this.autoLaneHopSubnetMaskKey = BulkAddressingConstants.BULKADDR_AUTOINC_HOP_LANE_SUBNET_MASK;
		this.startLaneSubnetMaskKey = BulkAddressingConstants.BULKADDR_START_LANE_SUBNET_MASK;
		this.endLaneSubnetMaskKey = BulkAddressingConstants.BULKADDR_END_LANE_SUBNET_MASK;
		this.autoLaneGatewayKey = BulkAddressingConstants.BULKADDR_AUTOINC_LANE_GATEWAY;
		this.autoLaneHopGatewayKey = BulkAddressingConstants.BULKADDR_AUTOINC_HOP_LANE_GATEWAY;
		this.startLaneGatewayKey = BulkAddressingConstants.BULKADDR_START_LANE_GATEWAY;
		this.endLaneGatewayKey = BulkAddressingConstants.BULKADDR_END_LANE_GATEWAY;
		//Tx
		this.txAutoStreamIpKey = BulkAddressingConstants.BULKADDR_AUTOINC_TX_STREAM_IP_ADDRESS;
		this.txStartStreamIpKey = BulkAddressingConstants.BULKADDR_START_TX_STREAM_IP_ADDRESS;
		this.txEndStreamIpKey = BulkAddressingConstants.BULKADDR_END_TX_STREAM_IP_ADDRESS;
		this.txAutoStreamPortKey = BulkAddressingConstants.BULKADDR_AUTOINC_TX_STREAM_PORT;
		this.txStartStreamPortKey = BulkAddressingConstants.BULKADDR_START_TX_STREAM_PORT;
		this.txEndStreamPortKey = BulkAddressingConstants.BULKADDR_END_TX_STREAM_PORT;
		//Rx
		this.rxAutoIGMPv3IPKey = BulkAddressingConstants.BULKADDR_AUTOINC_RX_STREAM_IGMPV3_IP_ADDRESS;
		this.rxStartIGMPv3IPKey = BulkAddressingConstants.BULKADDR_START_RX_STREAM_IGMPV3_IP_ADDRESS;
		this.rxEndIGMPv3IPKey = BulkAddressingConstants.BULKADDR_END_RX_STREAM_IGMPV3_IP_ADDRESS;
		this.rxAutoStreamIpKey = BulkAddressingConstants.BULKADDR_AUTOINC_RX_STREAM_IP_ADDRESS;
		this.rxStartStreamIpKey = BulkAddressingConstants.BULKADDR_START_RX_STREAM_IP_ADDRESS;
		this.rxEndStreamIpKey = BulkAddressingConstants.BULKADDR_END_RX_STREAM_IP_ADDRESS;
		this.rxAutoStreamPortKey = BulkAddressingConstants.BULKADDR_AUTOINC_RX_STREAM_PORT;
		this.rxStartStreamPortKey = BulkAddressingConstants.BULKADDR_START_RX_STREAM_PORT;
		this.rxEndStreamPortKey = BulkAddressingConstants.BULKADDR_END_RX_STREAM_PORT;
		// Network path selection
		this.rxNetworkPathKey = BulkAddressingConstants.BULKADDR_NETWORK_RX_PATH;
		this.txNetworkPathKey = BulkAddressingConstants.BULKADDR_NETWORK_TX_PATH;
		// Apply Button
		this.applyLanesKey = BulkAddressingConstants.BULKADDR_APPLY_LANES;
		this.cancelLanesKey = BulkAddressingConstants.BULKADDR_CANCEL_LANES;
		this.applyRxStreamsKey = BulkAddressingConstants.BULKADDR_APPLY_RX_STREAMS;
		this.cancelRxStreamsKey = BulkAddressingConstants.BULKADDR_CANCEL_RX_STREAMS;
		this.applyTxStreamsKey = BulkAddressingConstants.BULKADDR_APPLY_TX_STREAMS;
		this.cancelTxStreamsKey = BulkAddressingConstants.BULKADDR_CANCEL_TX_STREAMS;
	}

	@Override
	public String getInfo() {
		return "BulkAddresingFeature";
	}

	/**
	 * The order matters. Ownership comes before any set. createInfos fills the arrays that the
	 * publish steps index. The Apply infos must be published before updateApplyKeyInfo reads them
	 * back. Start addresses come before end addresses, which are worked out from them and from the
	 * counts computed first. The final store calls record this first state as the Cancel baseline.
	 */
	@Override
	public void init() {
		requestOwnerships();
		createInfos();
		publishParamInfos();
		publishInitialValues();
		requestInterests();
		updateAllNumberOfImpactedItems();
		updateAllStartingPointAddresses();
		updateAllEndingPointAddresses();
		updateApplyKeyInfo();
		storeLaneState();
		storeRxStreamsState();
		storeTxStreamsState();
		storeNetworkTxPathState();
		storeNetworkRxPathState();
	}

	/**
	 * The snapshot in storedState is created by whichever store method runs first, and init calls
	 * all of them. This one records the Rx path, and the Tx method below records the Tx path;
	 * Cancel for each section restores its path from here.
	 */
	private void storeNetworkRxPathState() {
		if (storedState == null) {
			storedState = new BulkAddressingPersistentData();
		}
		storedState.setNetworkRxPath(networkRxPath);
	}

	private void storeNetworkTxPathState() {
		if (storedState == null) {
			storedState = new BulkAddressingPersistentData();
		}
		storedState.setNetworkTxPath(networkTxPath);
	}

	/**
	 * Sets each section's Apply button from its end-value check, so an overflow or reserved-value
	 * error in any end field greys out that section's Apply.
	 */
	private void updateApplyKeyInfo() {

		updateApplyKeyInfo(validateLaneSettings(), applyLanesKey);
		updateApplyKeyInfo(validateTxSettings(), applyTxStreamsKey);
		updateApplyKeyInfo(validateRxSettings(), applyRxStreamsKey);
	}


	/**
	 * Fetches the parameter info already published for the button, sets both the choice info's
	 * isActive flag and the parameter's enabled flag, and publishes it again. It needs
	 * publishParamInfos to have run first, since it changes that info rather than building a new
	 * one.
	 */
	private void updateApplyKeyInfo(boolean isEnabled, Key applyKey) {
		MTParameter param = (MTParameter) getStateHandler().get(applyKey.info());
		MTChoiceInfo choiceInfo = (MTChoiceInfo) param.getValue();
		choiceInfo.isActive = isEnabled;
		param.setEnabled(isEnabled);
		RuntimeMessage message = new RuntimeMessage();
		message.addParameter(applyKey.info(), param);
		getStateHandler().set(message);
		if (log.isDebugEnabled()) {
			log.debug("[updateApplyKeyInfo] executed, keyInfo=" + applyKey.info() + " isEnabled=" + isEnabled);
		}
	}

	/**
	 * Rx Apply is allowed only when none of the IGMPv3, IP and port end fields holds the
	 * INVALID_IP sentinel.
	 */
	private boolean validateRxSettings() {
		return !endRxIGMPv3IP.equals(INVALID_IP) && !endRxStreamIp.equals(INVALID_IP)
				&& !endRxStreamPort.equals(INVALID_IP);
	}

	/**
	 * Tx Apply needs only the IP and port ends to be free of the sentinel.
	 */
	private boolean validateTxSettings() {
		return !endTxStreamIP.equals(INVALID_IP) && !endTxStreamPort.equals(INVALID_IP);
	}

	/**
	 * The equals is reversed for endLaneGateway because that field is null until
	 * updateEndLaneGateway first runs. The subnet mask is not checked, since its end is always
	 * copied from its start.
	 */
	private boolean validateLaneSettings() {
		return !endLaneIP.equals(INVALID_IP) && !INVALID_IP.equals(endLaneGateway);
	}

	/**
	 * Builds every choice list. Each range list is built from a first value and a count, as the
	 * stream line shows. The auto-increment list is ordered None, 1st, 2nd, 3rd, 4th Octet, which
	 * lets publishInitialValues pick index 4 for the 4th octet. The lane, Rx and Tx Apply lists
	 * share one single-choice list, and the path list starts with Single Path only.
	 */
	private void createInfos() {
		portRangeInfo = BulkaAddressingUtility.createRangeChoiceInfo(1, portEndPoint);
		laneRangeInfo = BulkaAddressingUtility.createRangeChoiceInfo(1, 4);
		// 288 - 145 + 1 = 144 choices, starting at stream 145.
		int numberOfStreams = ENDING_STREAM_ID_SINGLE_PATH - STARTING_STREAM_ID_SINGLE_PATH + 1;
		streamRangeInfo = BulkaAddressingUtility.createRangeChoiceInfo(STARTING_STREAM_ID_SINGLE_PATH,
				numberOfStreams);
		List<String> choices = Arrays.asList(uiMetadataprovider.getValue("None", "None"),
				uiMetadataprovider.getValue("1st Octet", "1st Octet"), uiMetadataprovider.getValue("2nd Octet", "2nd Octet"),
				uiMetadataprovider.getValue("3rd Octet", "3rd Octet"), uiMetadataprovider.getValue("4th Octet", "4th Octet"));
		autoIncrementIPInfo = BulkaAddressingUtility.createListChoiceInfo(choices);
		autoIncrementHopInfo = BulkaAddressingUtility.createRangeChoiceInfo(1, 10);
		choices = Arrays.asList(uiMetadataprovider.getValue("No", "No"),
				uiMetadataprovider.getValue("Yes", "Yes"));
		autoIncrementPortInfo = BulkaAddressingUtility.createListChoiceInfo(choices);
		choices = Arrays.asList(uiMetadataprovider.getValue("None", "None"));
		autoIncrementNoneInfo = BulkaAddressingUtility.createListChoiceInfo(choices);
		choices = Arrays.asList(uiMetadataprovider.getValue("Yes", "Yes"));
		applyLanesInfo = BulkaAddressingUtility.createListChoiceInfo(choices);
		applyRxStreamsInfo = BulkaAddressingUtility.createListChoiceInfo(choices);
		applyTxStreamsInfo = BulkaAddressingUtility.createListChoiceInfo(choices);
		choices = Arrays.asList(uiMetadataprovider.getValue("Single Path", "Single Path"));
		networkPathInfo = BulkaAddressingUtility.createListChoiceInfo(choices);
	}

	/**
	 * Lists every panel key the feature writes: ranges, impacted counts, auto-increment rank and
	 * hop selectors, start and end fields, Apply and Cancel, and both paths.
	 */
	private void requestOwnerships() {
		List<String> paramList = new ArrayList<>();
		paramList.add(start40GbEPortKey.name());
		paramList.add(end40GbEPortKey.name());
		paramList.add(start10GbELaneKey.name());
		paramList.add(end10GbELaneKey.name());
		paramList.add(impactedLanesKey.name());
		paramList.add(autoLaneIpAddrKey.name());
		paramList.add(startLaneIpAddrKey.name());
		paramList.add(endLaneIpAddrKey.name());
		paramList.add(autoLaneGatewayKey.name());
		paramList.add(startLaneGatewayKey.name());
		paramList.add(endLaneGatewayKey.name());
		paramList.add(autoLaneSubnetMaskKey.name());
		paramList.add(startLaneSubnetMaskKey.name());
		paramList.add(endLaneSubnetMaskKey.name());
		paramList.add(autoLaneHopIpAddrKey.name());
		paramList.add(autoLaneHopGatewayKey.name());
		paramList.add(autoLaneHopSubnetMaskKey.name());
		paramList.add(applyLanesKey.name());
		paramList.add(cancelLanesKey.name());
		paramList.add(txStartStreamKey.name());
		paramList.add(txEndStreamKey.name());
		paramList.add(txImpactedStreamsKey.name());
		paramList.add(txAutoStreamIpKey.name());
		paramList.add(txStartStreamIpKey.name());
		paramList.add(txEndStreamIpKey.name());
		paramList.add(txAutoStreamPortKey.name());
		paramList.add(txStartStreamPortKey.name());
		paramList.add(txEndStreamPortKey.name());
		paramList.add(applyTxStreamsKey.name());
		paramList.add(cancelTxStreamsKey.name());
		paramList.add(rxStartStreamKey.name());
		paramList.add(rxEndStreamKey.name());
		paramList.add(rxImpactedStreamsKey.name());
		paramList.add(rxAutoIGMPv3IPKey.name());
		paramList.add(rxStartIGMPv3IPKey.name());
		paramList.add(rxEndIGMPv3IPKey.name());
		paramList.add(rxAutoStreamIpKey.name());
		paramList.add(rxStartStreamIpKey.name());
		paramList.add(rxEndStreamIpKey.name());
		paramList.add(rxAutoStreamPortKey.name());
		paramList.add(rxStartStreamPortKey.name());
		paramList.add(rxEndStreamPortKey.name());
		paramList.add(applyRxStreamsKey.name());
		paramList.add(cancelRxStreamsKey.name());
		paramList.add(rxNetworkPathKey.name());
		paramList.add(txNetworkPathKey.name());

		// Each key is claimed as its own unit of work with FORCE_SET.
		paramList.forEach(keyName -> getStateHandler()
				.requestOwnership(Collections.singleton(new UnitOfWork(keyName)), StateHandler.PushStrategyType.FORCE_SET));
		// The info keys of the same names are claimed together as one unit named ownedInfos, so
		// the choice metadata published later for these keys is owned as well.
		List<String> infoList = paramList.stream().map(keyName -> KeyUtils.getInfoKey(keyName))
				.collect(Collectors.toList());
		getStateHandler().requestOwnership(Collections.singleton(new UnitOfWork("ownedInfos", infoList)),
				StateHandler.PushStrategyType.FORCE_SET);
	}

	/**
	 * Publishes the choice metadata for every selectable key in one message. Each parameter gets
	 * its own MTChoiceInfo, but several share one MTChoice array, such as the start and end port
	 * lists. Free-text fields such as the start addresses and the impacted counts get no choice
	 * info here.
	 */
	private void publishParamInfos() {
		RuntimeMessage message = new RuntimeMessage();
		MTChoiceInfo choiceInfo = new MTChoiceInfo("40GbE Port");
		choiceInfo.choices = portRangeInfo;
		message.addParameter(start40GbEPortKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		choiceInfo = new MTChoiceInfo("40GbE Port");
		choiceInfo.choices = portRangeInfo;
		message.addParameter(end40GbEPortKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		choiceInfo = new MTChoiceInfo("10GbE Lane");
		choiceInfo.choices = laneRangeInfo;
		message.addParameter(start10GbELaneKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		choiceInfo = new MTChoiceInfo("10GbE Lane");
		choiceInfo.choices = laneRangeInfo;
		message.addParameter(end10GbELaneKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		choiceInfo = new MTChoiceInfo("Lane IP Address");
		choiceInfo.choices = autoIncrementIPInfo;
		message.addParameter(autoLaneIpAddrKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		choiceInfo = new MTChoiceInfo("Lane Subnet Mask");
		choiceInfo.choices = autoIncrementNoneInfo;
		message.addParameter(autoLaneSubnetMaskKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		choiceInfo = new MTChoiceInfo("Lane Gateway");
		choiceInfo.choices = autoIncrementIPInfo;
		message.addParameter(autoLaneGatewayKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		choiceInfo = new MTChoiceInfo("Lane IP Address Hop");
		choiceInfo.choices = autoIncrementHopInfo;
		message.addParameter(autoLaneHopIpAddrKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		choiceInfo = new MTChoiceInfo("Lane Subnet Mask Hop");
		choiceInfo.choices = autoIncrementHopInfo;
		message.addParameter(autoLaneHopSubnetMaskKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		choiceInfo = new MTChoiceInfo("Lane Gateway Hop");
		choiceInfo.choices = autoIncrementHopInfo;
		message.addParameter(autoLaneHopGatewayKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		choiceInfo = new MTChoiceInfo("Network");
		choiceInfo.choices = networkPathInfo;
		message.addParameter(rxNetworkPathKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		choiceInfo = new MTChoiceInfo("Network");
		choiceInfo.choices = networkPathInfo;
		message.addParameter(txNetworkPathKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		choiceInfo = new MTChoiceInfo("Stream");
		choiceInfo.choices = streamRangeInfo;
		message.addParameter(txStartStreamKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		choiceInfo = new MTChoiceInfo("Stream");
		choiceInfo.choices = streamRangeInfo;
		message.addParameter(txEndStreamKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		choiceInfo = new MTChoiceInfo("Stream");
		choiceInfo.choices = streamRangeInfo;
		message.addParameter(rxStartStreamKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		choiceInfo = new MTChoiceInfo("Stream");
		choiceInfo.choices = streamRangeInfo;
		message.addParameter(rxEndStreamKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		//Tx
		choiceInfo = new MTChoiceInfo("Destination Address (TX)");
		choiceInfo.choices = autoIncrementIPInfo;
		message.addParameter(txAutoStreamIpKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		choiceInfo = new MTChoiceInfo("Destination Port (TX)");
		choiceInfo.choices = autoIncrementPortInfo;
		message.addParameter(txAutoStreamPortKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		//Rx
		choiceInfo = new MTChoiceInfo("IGMPv3 Source (RX)");
		choiceInfo.choices = autoIncrementIPInfo;
		message.addParameter(rxAutoIGMPv3IPKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		choiceInfo = new MTChoiceInfo("Source Address (RX)");
		choiceInfo.choices = autoIncrementIPInfo;
		message.addParameter(rxAutoStreamIpKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		choiceInfo = new MTChoiceInfo("Source Port (RX)");
		choiceInfo.choices = autoIncrementPortInfo;
		message.addParameter(rxAutoStreamPortKey.info(), new MTParameter(choiceInfo, 22, true, 2));

		choiceInfo = new MTChoiceInfo("Apply");
		choiceInfo.choices = applyLanesInfo;
		message.addParameter(applyLanesKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		choiceInfo = new MTChoiceInfo("Apply");
		choiceInfo.choices = applyTxStreamsInfo;
		message.addParameter(applyTxStreamsKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		choiceInfo = new MTChoiceInfo("Apply");
		choiceInfo.choices = applyRxStreamsInfo;
		message.addParameter(applyRxStreamsKey.info(), new MTParameter(choiceInfo, 22, true, 2));

		getStateHandler().set(message);

	}

	/**
	 * Seeds the visible values. Each range starts at its first label and ends at its last, so the
	 * full range is selected. Ports default to No and both paths to their first choice. Address
	 * and port fields take the field initializers until the start points are read back from the
	 * target keys.
	 */
	private void publishInitialValues() {
		RuntimeMessage message = new RuntimeMessage();
		message.addParameter(start40GbEPortKey.name(), portRangeInfo[0].label);
		message.addParameter(end40GbEPortKey.name(), portRangeInfo[portRangeInfo.length - 1].label);
		message.addParameter(start10GbELaneKey.name(), laneRangeInfo[0].label);
		message.addParameter(end10GbELaneKey.name(), laneRangeInfo[laneRangeInfo.length - 1].label);
		// Index 4 is the fifth entry of the list built in createInfos, the 4th Octet choice; the
		// Tx IP, Rx IGMPv3 and Rx IP selectors use the same default, while the lane gateway and
		// subnet start at None.
		message.addParameter(autoLaneIpAddrKey.name(), autoIncrementIPInfo[4].label);
		message.addParameter(autoLaneSubnetMaskKey.name(), autoIncrementNoneInfo[0].label);
		message.addParameter(autoLaneGatewayKey.name(), autoIncrementNoneInfo[0].label);
		message.addParameter(startLaneIpAddrKey.name(), startLaneIP);
		message.addParameter(endLaneIpAddrKey.name(), endLaneIP);
		message.addParameter(autoLaneHopIpAddrKey.name(), autoIncrementHopInfo[0].label);
		message.addParameter(autoLaneHopSubnetMaskKey.name(), autoIncrementHopInfo[0].label);
		message.addParameter(autoLaneHopGatewayKey.name(), autoIncrementHopInfo[0].label);
		message.addParameter(rxNetworkPathKey.name(), networkPathInfo[0].label);
		message.addParameter(txNetworkPathKey.name(), networkPathInfo[0].label);
		message.addParameter(txStartStreamKey.name(), streamRangeInfo[0].label);
		message.addParameter(txEndStreamKey.name(), streamRangeInfo[streamRangeInfo.length - 1].label);
		message.addParameter(txAutoStreamIpKey.name(), autoIncrementIPInfo[4].label);
		message.addParameter(txAutoStreamPortKey.name(), autoIncrementPortInfo[0].label);
		message.addParameter(txStartStreamIpKey.name(), startTxStreamIP);
		message.addParameter(txEndStreamIpKey.name(), endTxStreamIP);
		message.addParameter(txStartStreamPortKey.name(), startTxStreamPort);
		message.addParameter(txEndStreamPortKey.name(), endTxStreamPort);
		message.addParameter(rxStartStreamKey.name(), streamRangeInfo[0].label);
		message.addParameter(rxEndStreamKey.name(), streamRangeInfo[streamRangeInfo.length - 1].label);
		message.addParameter(rxAutoIGMPv3IPKey.name(), autoIncrementIPInfo[4].label);
		message.addParameter(rxAutoStreamIpKey.name(), autoIncrementIPInfo[4].label);
		message.addParameter(rxAutoStreamPortKey.name(), autoIncrementPortInfo[0].label);
		message.addParameter(rxStartIGMPv3IPKey.name(), startRxIGMPv3IP);
		message.addParameter(rxEndIGMPv3IPKey.name(), endRxIGMPv3IP);
		message.addParameter(rxStartStreamIpKey.name(), startRxStreamIP);
		message.addParameter(rxEndStreamIpKey.name(), endRxStreamIp);
		message.addParameter(rxStartStreamPortKey.name(), startRxStreamPort);
		message.addParameter(rxEndStreamPortKey.name(), endRxStreamPort);
		getStateHandler().set(message);
	}

	/**
	 * Registers one interest unit under MODE_CONFIG_ID that covers the rear type, redundancy and
	 * 6HD keys, so updated receives their state as one event with that unit ID.
	 */
	private void requestInterests() {
		Set<UnitOfWork> interests = new HashSet<>();
		List<String> modeConfigKeys = Arrays.asList(rearTypeKey.name(), st2022ModeRedundancyKey.name(),
				st2022Mode6HDKey.name());
		interests.add(new UnitOfWork(MODE_CONFIG_ID, modeConfigKeys));
		getStateHandler().addInterests(interests);
	}

	/**
	 * Ignores every event except the mode unit. Lane parameters are handled before the network
	 * path; both read the rear type from the same event state.
	 */
	@Override
	public void updated(StateChangeEvent event) {
		if (log.isDebugEnabled()) {
			log.debug("[updated] " + event.getId() + " " + event.getState().toDetailedString());
		}
		String keyName = event.getId();
		if (MODE_CONFIG_ID.equals(keyName)) {
			updateLaneParameters(event);
			updateNetworkPath(event);
		}
	}

	/**
	 * Redundancy is active only when the rear type is in redundantRearList and the redundancy flag
	 * is true. A key missing from the event counts as false. The path choices and stream ranges
	 * are then rebuilt, which discards the user's current selections.
	 */
	private void updateNetworkPath(StateChangeEvent event) {
		RuntimeMessage state = event.getState();
		List<String> keyNames = state.getParamNames();
		if (redundantRearList != null && keyNames != null) {
			boolean isRedundancyRear = isRedundantRear(state, keyNames);
			boolean isRedundancyMode = getRedundancyMode(state, keyNames);
			boolean isRedundancyActive = isRedundancyRear && isRedundancyMode;
			// The path is reset first, because the stream update that follows turns stream IDs
			// into key indices using the new path.
			updateNetworkPathInfos(isRedundancyActive);
			updateStreamRangeInfos(isRedundancyActive);
		} else {
			log.error("[updateNetworkPath] null input parameters");
		}
	}

	/**
	 * Redundancy gives IDs 145..216 (72 streams); otherwise 145..288 (144). Tx and Rx share the
	 * new choice list and both are reset to the full range. Start addresses are read back before
	 * the counts, and the counts before the end addresses, since the ends depend on both. The
	 * snapshot then takes these reset values as the Cancel baseline.
	 */
	private void updateStreamRangeInfos(boolean isRedundancyActive) {
		RuntimeMessage message = new RuntimeMessage();
		int startingStream = isRedundancyActive ? STARTING_STREAM_ID_REDUNDANT_PATH : STARTING_STREAM_ID_SINGLE_PATH;
		int endingStream = isRedundancyActive ? ENDING_STREAM_ID_REDUNDANT_PATH : ENDING_STREAM_ID_SINGLE_PATH;
		int numberOfStreams = endingStream - startingStream + 1;
		streamRangeInfo = BulkaAddressingUtility.createRangeChoiceInfo(startingStream, numberOfStreams);
		MTChoiceInfo choiceInfo = new MTChoiceInfo("Stream");
		choiceInfo.choices = streamRangeInfo;
		message.addParameter(txStartStreamKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		choiceInfo = new MTChoiceInfo("Stream");
		choiceInfo.choices = streamRangeInfo;
		message.addParameter(txEndStreamKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		choiceInfo = new MTChoiceInfo("Stream");
		choiceInfo.choices = streamRangeInfo;
		message.addParameter(rxStartStreamKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		choiceInfo = new MTChoiceInfo("Stream");
		choiceInfo.choices = streamRangeInfo;
		message.addParameter(rxEndStreamKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		// The fields must match the labels published below, because the handlers work from the
		// fields, not the published strings.
		streamIDStartPointTx = startingStream;
		streamIDEndPointTx = endingStream;
		streamIDStartPointRx = startingStream;
		streamIdEndPointRx = endingStream;
		message.addParameter(txStartStreamKey.name(), streamRangeInfo[0].label);
		message.addParameter(txEndStreamKey.name(), streamRangeInfo[streamRangeInfo.length - 1].label);
		message.addParameter(rxStartStreamKey.name(), streamRangeInfo[0].label);
		message.addParameter(rxEndStreamKey.name(), streamRangeInfo[streamRangeInfo.length - 1].label);
		getStateHandler().set(message);
		updateTxStartingPointAddresses();
		updateRxStartingPointAddresses();
		updateNumberOfImpactedTxStreams();
		updateNumberOfImpactedRxStreams();
		updateTxEndingPointAddresses();
		updateRxEndingPointAddresses();
		storeRxStreamsState();
		storeTxStreamsState();
	}

	/**
	 * Redundancy offers Redundant Path A and B; otherwise only Single Path is offered. Rx and Tx
	 * share one choice info, both are reset to the first choice, and the new paths go straight
	 * into the Cancel snapshot.
	 */
	private void updateNetworkPathInfos(boolean isRedundancyActive) {
		RuntimeMessage message = new RuntimeMessage();
		List<String> choices = Collections.EMPTY_LIST;
		if (isRedundancyActive) {
			choices = Arrays.asList(uiMetadataprovider.getValue("Redundant Path A", "Redundant Path A"),
					uiMetadataprovider.getValue("Redundant Path B", "Redundant Path B"));
		} else {
			choices = Arrays.asList(uiMetadataprovider.getValue("Single Path", "Single Path"));
		}
		networkPathInfo = BulkaAddressingUtility.createListChoiceInfo(choices);
		MTChoiceInfo choiceInfo = new MTChoiceInfo("Network");
		choiceInfo.choices = networkPathInfo;
		message.addParameter(rxNetworkPathKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		networkRxPath = networkPathInfo[0].label;
		message.addParameter(rxNetworkPathKey.name(), networkRxPath);
		message.addParameter(txNetworkPathKey.info(), new MTParameter(choiceInfo, 22, true, 2));
		networkTxPath = networkPathInfo[0].label;
		message.addParameter(txNetworkPathKey.name(), networkTxPath);
		getStateHandler().set(message);
		storeNetworkRxPathState();
		storeNetworkTxPathState();
	}

	/**
	 * Recomputes the IGMPv3, IP and port ends from their start values and impactedRxStreams, so
	 * the count must already be current.
	 */
	private void updateRxEndingPointAddresses() {
		updateEndRxIGMPv3IP();
		updateEndRxStreamIp();
		updateEndRxStreamPort();
	}

	private void updateTxEndingPointAddresses() {
		updateEndTxStreamIp();
		updateEndTxStreamPort();
	}

	/**
	 * 6-stream mode, a redundant rear with the 6HD flag set, limits ports to 1..6; otherwise ports
	 * run 1..ports. Both ends are reset to the full new port range, but the lane range is left as
	 * it is. The snapshot is stored before the addresses are recomputed, so Cancel returns to this
	 * reset range.
	 */
	private void updateLaneParameters(StateChangeEvent event) {

		RuntimeMessage state = event.getState();
		List<String> keyNames = state.getParamNames();
		if (redundantRearList != null && keyNames != null) {
			boolean isRedundancyRear = isRedundantRear(state, keyNames);
			boolean is6HDMode = get6HDMode(state, keyNames);
			boolean is6StreamsMode = isRedundancyRear && is6HDMode;
			RuntimeMessage message = new RuntimeMessage();
			// Index 5 is the sixth and last entry of the 1..6 list; the other branch uses
			// portEndPoint - 1 for the same reason.
			if (is6StreamsMode) {
				portStartPoint = 1;
				portEndPoint = 6;
				portRangeInfo = BulkaAddressingUtility.createRangeChoiceInfo(1, 6);
				message.addParameter(start40GbEPortKey.name(), portRangeInfo[0].label);
				message.addParameter(end40GbEPortKey.name(), portRangeInfo[5].label);
			} else {
				portStartPoint = 1;
				portEndPoint = ports;
				portRangeInfo = BulkaAddressingUtility.createRangeChoiceInfo(1, portEndPoint);
				message.addParameter(start40GbEPortKey.name(), portRangeInfo[0].label);
				message.addParameter(end40GbEPortKey.name(), portRangeInfo[portEndPoint - 1].label);
			}
			MTChoiceInfo startChoiceInfo = new MTChoiceInfo("40GbE Port");
			startChoiceInfo.choices = portRangeInfo;
			message.addParameter(start40GbEPortKey.info(), new MTParameter(startChoiceInfo, 22, true, 2));
			MTChoiceInfo endChoiceInfo = new MTChoiceInfo("40GbE Port");
			endChoiceInfo.choices = portRangeInfo;
			message.addParameter(end40GbEPortKey.info(), new MTParameter(endChoiceInfo, 22, true, 2));
			getStateHandler().set(message);
			// The start address is read at the new start port, then the count is recomputed and
			// the end addresses are worked out from both.
			storeLaneState();
			updateLaneStartingPointAddresses();
			updateNumberOfImpactedLanes();
			updateLaneEndingPointAddresses();
		} else {
			log.error("[updateLaneParameters] null input parameters");
		}

	}

	/**
	 * Reads the redundancy flag only if the event carries that key; otherwise it returns false.
	 */
	private boolean getRedundancyMode(RuntimeMessage state, List<String> keyNames) {
		boolean isRedundancyOn = false;
		if (keyNames.contains(st2022ModeRedundancyKey.name())) {
			isRedundancyOn = state.getBooleanParameter(st2022ModeRedundancyKey.name());
		}
		return isRedundancyOn;
	}

	/**
	 * Reads the 6HD flag only if the event carries that key; otherwise it returns false.
	 */
	private boolean get6HDMode(RuntimeMessage state, List<String> keyNames) {
		boolean is6HDMode = false;
		if (keyNames.contains(st2022Mode6HDKey.name())) {
			is6HDMode = state.getBooleanParameter(st2022Mode6HDKey.name());
		}
		return is6HDMode;
	}

	/**
	 * True only when the event carries the rear type and its string value is in redundantRearList.
	 */
	private boolean isRedundantRear(RuntimeMessage state, List<String> keyNames) {
		boolean isRedundant = false;
		if (keyNames.contains(rearTypeKey.name())) {
			String rearType = state.getStringParameter(rearTypeKey.name());
			if (redundantRearList.contains(rearType)) {
				isRedundant = true;
			}
		}
		return isRedundant;
	}

	/**
	 * Handles one user edit. A range start edit pushes the end up if needed and reads the start
	 * addresses again from the target key at the new start; a range end edit pulls the start down.
	 * Start address edits only update the field. After the branches, the edited value is published
	 * back, then counts, end addresses and Apply state are recomputed in that order.
	 */
	@Override
	public void requested(StateChangeEvent event) {
		String id = event.getId();
		RuntimeMessage state = event.getState();
		if (log.isDebugEnabled()) {
			log.debug("[requested] " + id + " " + event.getState().getParameter(id).toString());
		}
		// Range labels are published as numeric strings, so the requested value parses back to a
		// port number. Example: with the end at 5, choosing start 8 makes validateEndPoint publish
		// and return 8, giving the range 8..8.
		if (id.equals(start40GbEPortKey.name())) {
			portStartPoint = Integer.valueOf(state.getStringParameter(id));
			portEndPoint = validateEndPoint(portStartPoint, portEndPoint, end40GbEPortKey);
			updateLaneStartingPointAddresses();
		}
		// The end edit only clamps the start; the start addresses stay as they were.
		if (id.equals(end40GbEPortKey.name())) {
			portEndPoint = Integer.valueOf(state.getStringParameter(id));
			portStartPoint = validateStartPoint(portStartPoint, portEndPoint, start40GbEPortKey);
		}
		if (id.equals(start10GbELaneKey.name())) {
			laneStartPoint = Integer.valueOf(state.getStringParameter(id));
			laneEndPoint = validateEndPoint(laneStartPoint, laneEndPoint, end10GbELaneKey);
			updateLaneStartingPointAddresses();
		}
		if (id.equals(end10GbELaneKey.name())) {
			laneEndPoint = Integer.valueOf(state.getStringParameter(id));
			laneStartPoint = validateStartPoint(laneStartPoint, laneEndPoint, start10GbELaneKey);
		}
		//tx stream
		if (id.equals(txStartStreamKey.name())) {
			streamIDStartPointTx = Integer.valueOf(state.getStringParameter(id));
			streamIDEndPointTx = validateEndPoint(streamIDStartPointTx, streamIDEndPointTx, txEndStreamKey);
			updateTxStartingPointAddresses();

		}
		if (id.equals(txEndStreamKey.name())) {
			streamIDEndPointTx = Integer.valueOf(state.getStringParameter(id));
			streamIDStartPointTx = validateStartPoint(streamIDStartPointTx, streamIDEndPointTx, txStartStreamKey);
		}
		//rx stream
		if (id.equals(rxStartStreamKey.name())) {
			streamIDStartPointRx = Integer.valueOf(state.getStringParameter(id));
			streamIdEndPointRx = validateEndPoint(streamIDStartPointRx, streamIdEndPointRx, rxEndStreamKey);
			updateRxStartingPointAddresses();
		}
		if (id.equals(rxEndStreamKey.name())) {
			streamIdEndPointRx = Integer.valueOf(state.getStringParameter(id));
			streamIDStartPointRx = validateStartPoint(streamIDStartPointRx, streamIdEndPointRx, rxStartStreamKey);
		}
		// Only the field changes here; the end value shown to the user is recomputed after the
		// branches from this new start.
		if (id.equals(startLaneIpAddrKey.name())) {
			startLaneIP = state.getStringParameter(id);
		}
		if (id.equals(startLaneSubnetMaskKey.name())) {
			startLaneSubnetMask = state.getStringParameter(id);
		}
		if (id.equals(startLaneGatewayKey.name())) {
			startLaneGateway = state.getStringParameter(id);
		}
		if (id.equals(txStartStreamIpKey.name())) {
			startTxStreamIP = state.getStringParameter(id);
		}
		if (id.equals(txStartStreamPortKey.name())) {
			startTxStreamPort = state.getStringParameter(id);
		}
		if (id.equals(rxStartStreamIpKey.name())) {
			startRxStreamIP = state.getStringParameter(id);
		}
		if (id.equals(rxStartStreamPortKey.name())) {
			startRxStreamPort = state.getStringParameter(id);
		}
		if (id.equals(rxStartIGMPv3IPKey.name())) {
			startRxIGMPv3IP = state.getStringParameter(id);
		}
		// A path change reads the start addresses again, because the same stream ID maps to a
		// different key index: stream 145 is index 0 on path A but 72 on path B.
		if (id.equals(rxNetworkPathKey.name())) {
			networkRxPath = state.getStringParameter(id);
			updateRxStartingPointAddresses();
		}
		if (id.equals(txNetworkPathKey.name())) {
			networkTxPath = state.getStringParameter(id);
			updateTxStartingPointAddresses();
		}
		// Apply and Cancel run before the shared recompute below, so the counts, ends and button
		// states reflect the values they leave behind.
		if (id.equals(applyLanesKey.name())) {
			doApplyLanes();
		}
		if (id.equals(applyRxStreamsKey.name())) {
			doApplyRxStreams();
			
		}
		if (id.equals(applyTxStreamsKey.name())) {
			
			doApplyTxStreams();			
		}
		if (id.equals(cancelLanesKey.name())) {
			doCancelLane();
		}
		if (id.equals(cancelRxStreamsKey.name())) {
			doCancelRxStreams();
		}
		if (id.equals(cancelTxStreamsKey.name())) {
			doCancelTxStreams();
		}
		// Publishes the requested value to the owned key, after any values the branches set for
		// other keys.
		getStateHandler().set(new RuntimeMessage(id, state.getParameter(id)));
		// Counts come first, because the end-address methods read impactedLanes and the stream
		// counts.
		updateAllNumberOfImpactedItems();
		updateAllEndingPointAddresses();
		updateApplyKeyInfo();
	}

	/**
	 * Restores the ranges and auto-increment settings from the snapshot. The start addresses
	 * themselves are not kept in the snapshot, so they are read again from the target keys at the
	 * restored start lane, where the last Apply wrote them. The count and then the ends are
	 * recomputed in that order.
	 */
	private void doCancelLane() {
		
		log.debug("[doCancelLane] applying storedState");
		if (storedState != null) {
			portStartPoint = storedState.getRangePortStartPoint();
			portEndPoint = storedState.getRangePortEndPoint();
			laneStartPoint = storedState.getRangeLaneStartPoint();
			laneEndPoint = storedState.getRangeLaneEndPoint();
			RuntimeMessage message = new RuntimeMessage();
			message.addParameter(start40GbEPortKey.name(), String.valueOf(portStartPoint));
			message.addParameter(end40GbEPortKey.name(), String.valueOf(portEndPoint)
					);
			message.addParameter(start10GbELaneKey.name(), String.valueOf(laneStartPoint));
			message.addParameter(end10GbELaneKey.name(), String.valueOf(laneEndPoint));
			message.addParameter(autoLaneIpAddrKey.name(), storedState.getAutoLaneIP());
			message.addParameter(autoLaneSubnetMaskKey.name(), storedState.getAutoLaneSubnet());
			message.addParameter(autoLaneGatewayKey.name(), storedState.getAutoLaneGateway());
			message.addParameter(autoLaneHopIpAddrKey.name(), String.valueOf(storedState.getAutoLaneHopIP()));
			message.addParameter(autoLaneHopSubnetMaskKey.name(), String.valueOf(storedState.getAutoLaneHopSubnet()));
			message.addParameter(autoLaneHopGatewayKey.name(), String.valueOf(storedState.getAutoLaneHopGateway()));
			getStateHandler().set(message);
			// The hop and rank values have just been republished, so the later end calculations
			// read the restored settings from the state.
			updateStartLaneIP();
			updateStartLaneSubnetMask();
			updateStartLaneGateway();
			updateNumberOfImpactedLanes();
			updateEndLaneIp();
			updateEndLaneSubnetMask();
			updateEndLaneGateway();
		}
	}

	/**
	 * Restores the Rx path together with the range, because the path decides which key index the
	 * restored start ID reads when the start addresses are fetched again.
	 */
	private void doCancelRxStreams() {
		log.debug("[doCancelRxStreams] applying storedState");
		if (storedState != null) {
			streamIDStartPointRx = storedState.getRangeRxStreamStartPoint();
			streamIdEndPointRx = storedState.getRangeRxStreamEndPoint();
			networkRxPath = storedState.getNetworkRxPath();
			RuntimeMessage message = new RuntimeMessage();
			message.addParameter(rxNetworkPathKey.name(), networkRxPath);
			message.addParameter(rxStartStreamKey.name(), String.valueOf(streamIDStartPointRx));
			message.addParameter(rxEndStreamKey.name(), String.valueOf(streamIdEndPointRx));
			message.addParameter(rxAutoIGMPv3IPKey.name(), storedState.getAutoRxStreamIGMPv3());
			message.addParameter(rxAutoStreamIpKey.name(), storedState.getAutoRxStreamIP());
			message.addParameter(rxAutoStreamPortKey.name(), storedState.getAutoRxStreamPort());
			getStateHandler().set(message);
			updateNumberOfImpactedRxStreams();
			// Start addresses are read before the end addresses, which are worked out from them
			// and from the count computed just above.
			updateRxStartingPointAddresses();
			updateRxEndingPointAddresses();
		}
	}

	/**
	 * Same restore as for Rx, without IGMPv3; the two start-field reads here are the same as
	 * updateTxStartingPointAddresses.
	 */
	private void doCancelTxStreams() {
		log.debug("[doCancelTxStreams] applying storedState");
		if (storedState != null) {
			streamIDStartPointTx = storedState.getRangeTxStreamStartPoint();
			streamIDEndPointTx = storedState.getRangeTxStreamEndPoint();
			networkTxPath = storedState.getNetworkTxPath();
			RuntimeMessage message = new RuntimeMessage();
			message.addParameter(txNetworkPathKey.name(), networkTxPath);
			message.addParameter(txStartStreamKey.name(), String.valueOf(streamIDStartPointTx));
			message.addParameter(txEndStreamKey.name(), String.valueOf(streamIDEndPointTx));
			message.addParameter(txAutoStreamIpKey.name(), storedState.getAutoTxStreamIP());
			message.addParameter(txAutoStreamPortKey.name(), storedState.getAutoTxStreamPort());
			getStateHandler().set(message);
			updateStartTxStreamIp();
			updateStartTxStreamPort();
			updateNumberOfImpactedTxStreams();
			updateTxEndingPointAddresses();

		}

	}

	/**
	 * Writes the generated addresses, then snapshots the settings used, so a later Cancel comes
	 * back here. The snapshot is taken even when generation returns early because an end is
	 * invalid.
	 */
	private void doApplyLanes() {
		generateLaneAddresses();
		storeLaneState();
	}

	private void doApplyRxStreams() {
		generateRxAddresses();
		storeRxStreamsState();
		storeNetworkRxPathState();
	}

	private void doApplyTxStreams() {
		generateTxAddresses();
		storeTxStreamsState();
		storeNetworkTxPathState();
	}

	/**
	 * Stores the range ends and the raw auto-increment labels read from the state; Cancel
	 * publishes these labels back unchanged.
	 */
	private void storeTxStreamsState() {
		if (storedState == null) {
			storedState = new BulkAddressingPersistentData();
		}
		storedState.setRangeTxStreamStartPoint(streamIDStartPointTx);
		storedState.setRangeTxStreamEndPoint(streamIDEndPointTx);
		storedState.setAutoTxStreamIP(getAutoIncrementRank(txAutoStreamIpKey));
		storedState.setAutoTxStreamPort(getAutoIncrementRank(txAutoStreamPortKey));
	}

	private void storeRxStreamsState() {
		if (storedState == null) {
			storedState = new BulkAddressingPersistentData();
		}
		storedState.setRangeRxStreamStartPoint(streamIDStartPointRx);
		storedState.setRangeRxStreamEndPoint(streamIdEndPointRx);
		storedState.setAutoRxStreamIGMPv3(getAutoIncrementRank(rxAutoIGMPv3IPKey));
		storedState.setAutoRxStreamIP(getAutoIncrementRank(rxAutoStreamIpKey));
		storedState.setAutoRxStreamPort(getAutoIncrementRank(rxAutoStreamPortKey));

	}

	/**
	 * Stores the port and lane ranges, the three rank labels, and the three hop values as ints
	 * parsed from the hop keys.
	 */
	private void storeLaneState() {
		if (storedState == null) {
			storedState = new BulkAddressingPersistentData();
		}
		storedState.setRangePortStartPoint(portStartPoint);
		storedState.setRangePortEndPoint(portEndPoint);
		storedState.setRangeLaneStartPoint(laneStartPoint);
		storedState.setRangeLaneEndPoint(laneEndPoint);
		storedState.setAutoLaneIP(getAutoIncrementRank(autoLaneIpAddrKey));
		storedState.setAutoLaneSubnet(getAutoIncrementRank(autoLaneSubnetMaskKey));
		storedState.setAutoLaneGateway(getAutoIncrementRank(autoLaneGatewayKey));
		storedState.setAutoLaneHopIP(getAutoIncrementHop(autoLaneHopIpAddrKey));
		storedState.setAutoLaneHopSubnet(getAutoIncrementHop(autoLaneHopSubnetMaskKey));
		storedState.setAutoLaneHopGateway(getAutoIncrementHop(autoLaneHopGatewayKey));
	}

	/**
	 * Parses the hop choice label as the step between lane values; for example "2" makes the
	 * incremented octet run 1, 3, 5.
	 */
	private int getAutoIncrementHop(Key hopKey) {
		Integer hop = Integer.valueOf((String) getStateHandler().get(hopKey.name()));
		if (hop == null) {
			hop = 1;
		}
		return hop;
	}

	/**
	 * Does nothing while any Rx end field holds the sentinel. Otherwise it turns the start and end
	 * stream IDs into key indices for the Rx path and builds IGMPv3, IP and port entries for every
	 * index between them, all sent in one message. Example: on path B, streams 145..150 give
	 * indices 72..77.
	 */
	private void generateRxAddresses() {
		if (endRxIGMPv3IP.equals(INVALID_IP) || endRxStreamIp.equals(INVALID_IP)
				|| endRxStreamPort.equals(INVALID_IP)) {
			log.error("[generateRxAddresses] not executed because Stream Rx address ending Point is invalid");
			return;
		}
		RuntimeMessage message = new RuntimeMessage();
		// Both indices use the same path offset, so the index span always equals the stream span.
		int startKeyIndex = getStreamKeyIndex(streamIDStartPointRx, networkRxPath);
		int endKeyIndex = getStreamKeyIndex(streamIdEndPointRx, networkRxPath);
		LinkedHashMap<Integer, List<Number>> igmpv3IP = generateIPStreamAddress(rxAutoIGMPv3IPKey, startRxIGMPv3IP,
				startKeyIndex, endKeyIndex);
		if (!igmpv3IP.isEmpty()) {
			igmpv3IP.forEach((key, ipList) -> {
				if (log.isDebugEnabled()) {
					log.debug("IGMPv3 IP key:" + rxStreamIGMPv3Key[key].name() + " IP:" + ipList);
				}
				message.addParameter(rxStreamIGMPv3Key[key].name(), ipList);

			});

		}
		LinkedHashMap<Integer, List<Number>> rxIP = generateIPStreamAddress(rxAutoStreamIpKey, startRxStreamIP,
				startKeyIndex, endKeyIndex);
		if (!rxIP.isEmpty()) {
			rxIP.forEach((key, ipList) -> {
				if (log.isDebugEnabled()) {
					log.debug("Rx IP key:" + rxStreamIpKey[key].name() + " IP:" + ipList);
				}
				message.addParameter(rxStreamIpKey[key].name(), ipList);
			});
		}
		// The port map is empty when the end port overflows, but the end-port check above has
		// already stopped that case.
		LinkedHashMap<Integer, Integer> rxPorts = generatePorts(Integer.parseInt(startRxStreamPort),
				rxAutoStreamPortKey, startKeyIndex, endKeyIndex);
		if (!rxPorts.isEmpty()) {
			rxPorts.forEach((k, v) -> {
				if (log.isDebugEnabled()) {
					log.debug("RX port key:" + rxStreamPortKey[k].name() + " value:" + v);
				}
				message.addParameter(rxStreamPortKey[k].name(), v);
			});
		}
		getStateHandler().set(message);

	}

	/**
	 * Same as the Rx variant without IGMPv3. On the single path, streams 150..152 give indices
	 * 5..7.
	 */
	private void generateTxAddresses() {
		if (endTxStreamIP.equals(INVALID_IP) || endTxStreamPort.equals(INVALID_IP)) {
			log.error("[generateTxAddresses] not executed because Stream TX address ending Point is invalid");
			return;
		}
		RuntimeMessage message = new RuntimeMessage();
		int startKeyIndex = getStreamKeyIndex(streamIDStartPointTx, networkTxPath);
		int endKeyIndex = getStreamKeyIndex(streamIDEndPointTx, networkTxPath);
		LinkedHashMap<Integer, List<Number>> txIP = generateIPStreamAddress(txAutoStreamIpKey, startTxStreamIP,
				startKeyIndex, endKeyIndex);
		if (!txIP.isEmpty()) {
			txIP.forEach((keyIndex, ipList) -> {
				if (log.isDebugEnabled()) {
					log.debug("Tx IP key:" + txStreamIpKey[keyIndex].name() + " IP:" + ipList);
				}
				message.addParameter(txStreamIpKey[keyIndex].name(), ipList);
			});
		}
		LinkedHashMap<Integer, Integer> txPorts = generatePorts(Integer.parseInt(startTxStreamPort),
				txAutoStreamPortKey, startKeyIndex, endKeyIndex);
		if (!txPorts.isEmpty()) {
			txPorts.forEach((keyIndex, port) -> {
				if (log.isDebugEnabled()) {
					log.debug("TX port key:" + txStreamPortKey[keyIndex].name() + " value:" + port);
				}
				message.addParameter(txStreamPortKey[keyIndex].name(), port);
			});
		}
		getStateHandler().set(message);
	}

	/**
	 * Walks the key indices in order and gives each one the start address with the chosen octet
	 * set to the start octet plus the stream's position. Example: 4th Octet starting at 10 over
	 * indices 3..5 gives octets 10, 11, 12. With None, each index gets the start address, or
	 * IP_ZERO when the start matches the zero pattern. Streams always step by 1, and no carry
	 * passes into the next octet.
	 */
	private LinkedHashMap<Integer, List<Number>> generateIPStreamAddress(Key autoKey, String startIP, int startKeyIndex,
			int endKeyIndex) {
		// callers validate the ending point before calling, so an "INVALID" range is never computed here
		List<Number> lst = BulkaAddressingUtility.getIpAddressAsList(startIP);
		String autoIncrementRank = getAutoIncrementRank(autoKey);
		int octetIndex = getIPOctetRank(autoIncrementRank);
		Integer octetValue = octetIndex >= 0 ? (Integer) lst.get(octetIndex) : 0;
		LinkedHashMap<Integer, List<Number>> ipMap = new LinkedHashMap<>();
		for (int streamKeyIdx = startKeyIndex; streamKeyIdx <= endKeyIndex; streamKeyIdx++) {
			// A new list per entry keeps one entry's octet change out of the entries before it.
			List<Number> newIP = lst.stream().collect(Collectors.toList());
			if (autoIncrementRank.equals("None")) {
				// if source IP was set to zero, keep 0.0.0.0. otherwise
				// keep ip unchanged
				if (isIPZero(startIP)) {
					newIP = BulkAddressingConstants.IP_ZERO;
				} else {
					newIP = lst;
				}
			} else {
				newIP.set(octetIndex, octetValue);
				octetValue += 1;
			}
			ipMap.put(streamKeyIdx, newIP);
		}
		return ipMap;
	}

	/**
	 * Gets the end port from calculateEndStreamPort for the number of indices and returns an empty
	 * map if that is INVALID. With auto-increment the post-increment hands out consecutive ports,
	 * for example 5000, 5001, 5002 over three indices; with No the range is 0 and every index gets
	 * the start port.
	 */
	private LinkedHashMap<Integer, Integer> generatePorts(int startPort, Key autoKey, int startKeyIndex,
			int endKeyIndex) {
		LinkedHashMap<Integer, Integer> portsMap = new LinkedHashMap<>();
		int totalStreams = endKeyIndex - startKeyIndex + 1;
		int endPort = calculateEndStreamPort(autoKey, startPort, totalStreams);
		int portRange = endPort - startPort;
		if (endPort != INVALID) {
			for (int portKeyIdx = startKeyIndex; portKeyIdx <= endKeyIndex; portKeyIdx++) {
				portsMap.put(portKeyIdx, portRange == 0 ? startPort : startPort++);
			}
		}
		return portsMap;
	}

	/**
	 * If the new start is past the end, it publishes the start as the new end and returns it; for
	 * example start 7 with end 4 gives 7. Publishing keeps the shown end in step with the field
	 * the caller assigns.
	 */
	private int validateEndPoint(int start, int end, Key endKey) {

		if (start > end) {
			RuntimeMessage message = new RuntimeMessage();
			message.addParameter(endKey.name(), String.valueOf(start));
			getStateHandler().set(message);
			return start;
		}
		return end;
	}

	/**
	 * Mirror of validateEndPoint: if the new end is below the start, the start drops to the end;
	 * for example start 9 with end 3 gives 3.
	 */
	private int validateStartPoint(int start, int end, Key startKey) {

		if (start > end) {
			RuntimeMessage message = new RuntimeMessage();
			message.addParameter(startKey.name(), String.valueOf(end));
			getStateHandler().set(message);
			return end;
		}
		return start;
	}

	/**
	 * Impacted lanes are selected lanes per port times selected ports: ports 2..4 with lanes 1..2
	 * give 2 * 3 = 6. The same lane range applies to every selected port.
	 */
	private void updateNumberOfImpactedLanes() {
		impactedPorts = portEndPoint - portStartPoint + 1;
		impactedLanes = (laneEndPoint - laneStartPoint + 1) * impactedPorts;
		getStateHandler().set(new RuntimeMessage(impactedLanesKey.name(), String.valueOf(impactedLanes)));
	}

	/**
	 * Inclusive count of the selected Rx stream IDs: 145..216 gives 72.
	 */
	private void updateNumberOfImpactedRxStreams() {
		impactedRxStreams = streamIdEndPointRx - streamIDStartPointRx + 1;
		getStateHandler().set(new RuntimeMessage(rxImpactedStreamsKey.name(), String.valueOf(impactedRxStreams)));

	}

	private void updateNumberOfImpactedTxStreams() {
		impactedTxStreams = streamIDEndPointTx - streamIDStartPointTx + 1;
		getStateHandler().set(new RuntimeMessage(txImpactedStreamsKey.name(), String.valueOf(impactedTxStreams)));
	}

	/**
	 * Refreshes all three counts; the end-address methods run after it in init and requested.
	 */
	private void updateAllNumberOfImpactedItems() {
		updateNumberOfImpactedLanes();
		updateNumberOfImpactedRxStreams();
		updateNumberOfImpactedTxStreams();
	}

	private void updateLaneStartingPointAddresses() {
		updateStartLaneIP();
		updateStartLaneSubnetMask();
		updateStartLaneGateway();
	}

	private void updateLaneEndingPointAddresses() {
		updateEndLaneIp();
		updateEndLaneSubnetMask();
		updateEndLaneGateway();
	}

	private void updateRxStartingPointAddresses() {
		updateStartRxIGMPv3IP();
		updateStartRxStreamIp();
		updateStartRxStreamPort();
	}

	private void updateTxStartingPointAddresses() {
		updateStartTxStreamIp();
		updateStartTxStreamPort();
	}

	private void updateAllStartingPointAddresses() {
		updateLaneStartingPointAddresses();
		updateTxStartingPointAddresses();
		updateRxStartingPointAddresses();
	}

	/**
	 * Reads the per-lane IP key at the start port and lane and shows it as the start address. For
	 * example, port 2 lane 1 with 4 lanes per port reads index 4.
	 */
	private void updateStartLaneIP() {
		int keyIndex = getLaneKeyIndex(portStartPoint, laneStartPoint);
		List<Number> ipAsList = (List<Number>) getStateHandler().get(laneIPKey[keyIndex].name());
		startLaneIP = BulkaAddressingUtility.getIPAddressAsString(ipAsList);
		if (log.isDebugEnabled()) {
			log.debug("[updateStartLaneIP] " + laneIPKey[keyIndex].name() + " " + startLaneIP);
		}
		getStateHandler().set(new RuntimeMessage(startLaneIpAddrKey.name(), startLaneIP));
	}

	private void updateStartLaneSubnetMask() {
		int keyIndex = getLaneKeyIndex(portStartPoint, laneStartPoint);
		List<Number> ipAsList = (List<Number>) getStateHandler().get(laneSubnetMaskKey[keyIndex].name());
		startLaneSubnetMask = BulkaAddressingUtility.getIPAddressAsString(ipAsList);
		if (log.isDebugEnabled()) {
			log.debug("[updateStartLaneSubnetMask] " + laneSubnetMaskKey[keyIndex].name() + " " + startLaneSubnetMask);
		}
		getStateHandler().set(new RuntimeMessage(startLaneSubnetMaskKey.name(), startLaneSubnetMask));
	}

	private void updateStartLaneGateway() {
		int keyIndex = getLaneKeyIndex(portStartPoint, laneStartPoint);
		List<Number> ipAsList = (List<Number>) getStateHandler().get(laneGatewayKey[keyIndex].name());
		startLaneGateway = BulkaAddressingUtility.getIPAddressAsString(ipAsList);
		if (log.isDebugEnabled()) {
			log.debug("[updateStartLaneGateway] " + laneGatewayKey[keyIndex].name() + " " + startLaneGateway);
		}
		getStateHandler().set(new RuntimeMessage(startLaneGatewayKey.name(), startLaneGateway));
	}

	/**
	 * Reads the Tx IP key at the start stream's index for the Tx path. If that key has no value
	 * yet, the previous start address is kept and nothing is published.
	 */
	private void updateStartTxStreamIp() {
		int keyIndex = getStreamKeyIndex(streamIDStartPointTx, networkTxPath);
		List<Number> ipAsList = (List<Number>) getStateHandler().get(txStreamIpKey[keyIndex].name());
		if (ipAsList != null) {
			startTxStreamIP = BulkaAddressingUtility.getIPAddressAsString(ipAsList);
			if (log.isDebugEnabled()) {
				log.debug("[updateStartTxStreamIp] " + txStreamIpKey[keyIndex].name() + " " + startTxStreamIP);
			}
			getStateHandler().set(new RuntimeMessage(txStartStreamIpKey.name(), startTxStreamIP));
		}
	}

	/**
	 * The per-stream port is held as an Integer and shown as text; the start field then feeds
	 * calculateEndStreamPort through Integer.parseInt.
	 */
	private void updateStartTxStreamPort() {
		int keyIndex = getStreamKeyIndex(streamIDStartPointTx, networkTxPath);
		Integer startPort = (Integer) getStateHandler().get(txStreamPortKey[keyIndex].name());
		if (startPort != null) {
			startTxStreamPort = Integer.toString(startPort);
			if (log.isDebugEnabled()) {
				log.debug("[updateStartTxStreamPort] " + txStreamPortKey[keyIndex].name() + " " + startTxStreamPort);
			}
			getStateHandler().set(new RuntimeMessage(txStartStreamPortKey.name(), startTxStreamPort));
		}
	}

	/**
	 * Same read-back as the Tx IP, for the IGMPv3 source at the Rx start index.
	 */
	private void updateStartRxIGMPv3IP() {
		int keyIndex = getStreamKeyIndex(streamIDStartPointRx, networkRxPath);
		List<Number> ipAsList = (List<Number>) getStateHandler().get(rxStreamIGMPv3Key[keyIndex].name());
		if (ipAsList != null) {
			startRxIGMPv3IP = BulkaAddressingUtility.getIPAddressAsString(ipAsList);
			if (log.isDebugEnabled()) {
				log.debug("[updateStartRxIGMPv3IP] " + rxStreamIGMPv3Key[keyIndex].name() + " " + startRxIGMPv3IP);
			}
			getStateHandler().set(new RuntimeMessage(rxStartIGMPv3IPKey.name(), startRxIGMPv3IP));
		}
	}

	/**
	 * Same read-back for the Rx source IP, using the Rx path to pick the index.
	 */
	private void updateStartRxStreamIp() {
		int keyIndex = getStreamKeyIndex(streamIDStartPointRx, networkRxPath);
		List<Number> ipAsList = (List<Number>) getStateHandler().get(rxStreamIpKey[keyIndex].name());
		if (ipAsList != null) {
			startRxStreamIP = BulkaAddressingUtility.getIPAddressAsString(ipAsList);
			if (log.isDebugEnabled()) {
				log.debug("[updateStartRxStreamIp] " + rxStreamIpKey[keyIndex].name() + " " + startRxStreamIP);
			}
			getStateHandler().set(new RuntimeMessage(rxStartStreamIpKey.name(), startRxStreamIP));
		}
	}

	/**
	 * Same read-back for the Rx port; when the key has no value, the default or earlier start port
	 * stays in place.
	 */
	private void updateStartRxStreamPort() {

		int keyIndex = getStreamKeyIndex(streamIDStartPointRx, networkRxPath);
		Integer startPort = (Integer) getStateHandler().get(rxStreamPortKey[keyIndex].name());
		if (startPort != null) {
			startRxStreamPort = Integer.toString(startPort);
			if (log.isDebugEnabled()) {
				log.debug("[updateStartRxStreamPort] " + rxStreamPortKey[keyIndex].name() + " " + startRxStreamPort);
			}
			getStateHandler().set(new RuntimeMessage(rxStartStreamPortKey.name(), startRxStreamPort));
		}
	}

	/**
	 * Lanes, Tx and Rx ends each read their own section's counts and start fields.
	 */
	private void updateAllEndingPointAddresses() {
		updateLaneEndingPointAddresses();
		updateTxEndingPointAddresses();
		updateRxEndingPointAddresses();

	}

	/**
	 * On overflow the field takes the sentinel, which disables Rx Apply, while the key shows an
	 * error text. Example: start 1000 with auto Yes over 144 streams gives 1143.
	 */
	private void updateEndRxStreamPort() {
		int endingPoint = calculateEndStreamPort(rxAutoStreamPortKey, Integer.parseInt(startRxStreamPort), impactedRxStreams);
		if (endingPoint == INVALID) {
			endRxStreamPort = INVALID_IP;
			getStateHandler().set(new RuntimeMessage(rxEndStreamPortKey.name(), "ERR:port overflow"));
		} else {
			endRxStreamPort = Integer.toString(endingPoint);
			getStateHandler().set(new RuntimeMessage(rxEndStreamPortKey.name(), endRxStreamPort));
		}
	}

	/**
	 * With the auto key at Yes, the end is start + streams - 1; otherwise it is the start itself.
	 * Any end above 65525 becomes INVALID. Example: start 65500 over 30 streams gives 65529, so
	 * INVALID.
	 */
	private int calculateEndStreamPort(Key autoKey, int startPort, int totalStreams) {
		String portSetup = (String) getStateHandler().get(autoKey.name());
		boolean allowAutoIncrement = portSetup.equals("Yes");
		int endPort = allowAutoIncrement ? startPort + totalStreams - 1 : startPort;
		if (endPort > 65525) {
			endPort = INVALID;
		}
		return endPort;
	}

	/**
	 * Walks ports and then lanes inside the selected ranges, giving each lane key index the start
	 * address with the chosen octet stepped by the hop. Example: 4th Octet starting at 1 with hop
	 * 2, port 1 and lanes 1..3 give indices 0, 1, 2 the octets 1, 3, 5. When the start and end
	 * strings are equal, every lane gets the start address, or IP_ZERO for a zero start.
	 */
	private LinkedHashMap<Integer, List<Number>> generateLaneIPAddress(Key autoKey, Key autoHopKey, String startIP,
			String endIP) {
		LinkedHashMap<Integer, List<Number>> ipMap = new LinkedHashMap<>();
		List<Number> lst = BulkaAddressingUtility.getIpAddressAsList(startIP);
		int octetIndex = getIPOctetRank(getAutoIncrementRank(autoKey));
		int autoIncrementHop = getAutoIncrementHop(autoHopKey);
		Integer octetValue = octetIndex >= 0 ? (Integer) lst.get(octetIndex) : 0;
		for (int portIdx = portStartPoint; portIdx <= portEndPoint; portIdx++) {
			for (int laneIdx = laneStartPoint; laneIdx <= laneEndPoint; laneIdx++) {
				// Same index as getLaneKeyIndex, so Apply writes the same keys the start fields
				// are read from.
				int laneKeyIdx = (portIdx - 1) * lanesPerPort + laneIdx - 1;
				List<Number> newIP = lst.stream().collect(Collectors.toList());
				// updateEndLaneIp makes the two strings equal under None with a non-zero start,
				// and also when only one lane is selected.
				if (startIP.equals(endIP)) {
					if (isIPZero(startIP)) {
						newIP = BulkAddressingConstants.IP_ZERO;
					} else {
						newIP = lst;
					}
				} else {
					newIP.set(octetIndex, octetValue);
					octetValue += autoIncrementHop;
				}
				ipMap.put(laneKeyIdx, newIP);
			}
		}
		return ipMap;
	}

	/**
	 * Does nothing if the IP or gateway end holds the sentinel. IP, subnet mask and gateway
	 * entries for every selected lane go out in one message.
	 */
	private void generateLaneAddresses() {

		RuntimeMessage message = new RuntimeMessage();
		if (endLaneIP.equals(INVALID_IP) || INVALID_IP.equals(endLaneGateway)) {
			log.error("[generateLaneAddresses] not executed because lane IP address or gateway ending Point is invalid");
			return;
		}
		LinkedHashMap<Integer, List<Number>> laneIP = generateLaneIPAddress(autoLaneIpAddrKey, autoLaneHopIpAddrKey,
				startLaneIP, endLaneIP);
		LinkedHashMap<Integer, List<Number>> subnetMask = generateLaneIPAddress(autoLaneSubnetMaskKey, autoLaneHopSubnetMaskKey,
				startLaneSubnetMask, startLaneSubnetMask);
		LinkedHashMap<Integer, List<Number>> gateway = generateLaneIPAddress(autoLaneGatewayKey, autoLaneHopGatewayKey,
				startLaneGateway, endLaneGateway);
		if (!laneIP.isEmpty()) {
			laneIP.forEach((key, ipList) -> {
				if (log.isDebugEnabled()) {
					log.debug("LANE IP key:" + laneIPKey[key].name() + " IP:" + ipList);
				}
				message.addParameter(laneIPKey[key].name(), ipList);
			});
		}
		if (!subnetMask.isEmpty()) {
			subnetMask.forEach((key, subnetList) -> {
				if (log.isDebugEnabled()) {
					log.debug("LANE SUBNET MASK key:" + laneSubnetMaskKey[key].name() + " IP:" + subnetList);
				}
				message.addParameter(laneSubnetMaskKey[key].name(), subnetList);
			});
		}
		if (!gateway.isEmpty()) {
			gateway.forEach((key, gatewayList) -> {
				if (log.isDebugEnabled()) {
					log.debug("LANE GATEWAY key:" + laneGatewayKey[key].name() + " IP:" + gatewayList);
				}
				message.addParameter(laneGatewayKey[key].name(), gatewayList);
			});
		}
		getStateHandler().set(message);

	}

	/**
	 * Works out the end lane address shown to the user. With None, the end is the start, or the
	 * zero address for a zero start. Any octet rank with a zero start is rejected as reserved.
	 * Otherwise the chosen octet ends at start + (impactedLanes - 1) * hop, and exceptions are
	 * logged, leaving the previous end.
	 */
	private void updateEndLaneIp() {
		try {
			String autoIncrementRank = getAutoIncrementRank(autoLaneIpAddrKey);
			int autoIncrementHop = getAutoIncrementHop(autoLaneHopIpAddrKey);
			if (autoIncrementRank.equals("None")) {
				// no increment. if ip is different than zero, the end ip address matches start ip address
				if (isIPZero(startLaneIP)) {
					endLaneIP = BulkaAddressingUtility.getIPAddressAsString(BulkAddressingConstants.IP_ZERO);
				} else {
					endLaneIP = startLaneIP;
				}
				getStateHandler().set(new RuntimeMessage(endLaneIpAddrKey.name(), endLaneIP));
				return;
			} else {
				if (isIPZero(startLaneIP)) {
					endLaneIP = INVALID_IP;
					getStateHandler().set(new RuntimeMessage(endLaneIpAddrKey.name(), "ERR:reserved values"));
					return;
				}
			}
			List<Number> lst = BulkaAddressingUtility.getIpAddressAsList(startLaneIP);
			int octetIndex = getIPOctetRank(autoIncrementRank);
			int startingPoint = (Integer) lst.get(octetIndex);
			// Example: octet 1 over 48 lanes with hop 1 gives 48, while octet 200 over 48 lanes
			// with hop 2 gives 294, which is above 255 and sets the sentinel.
			int endingPoint = startingPoint + (impactedLanes-1)*autoIncrementHop;
			if (endingPoint > 255) {
				endingPoint = INVALID;
				endLaneIP = INVALID_IP;
				getStateHandler().set(new RuntimeMessage(endLaneIpAddrKey.name(), "ERR:octet overflow"));
			} else {
				lst.set(octetIndex, endingPoint);
				endLaneIP = BulkaAddressingUtility.getIPAddressAsString(lst);
				getStateHandler().set(new RuntimeMessage(endLaneIpAddrKey.name(), endLaneIP));
			}
		} catch (Exception e) {
			log.error("[updateEndLaneIp]", e);
		}
	}

	/**
	 * The subnet mask offers only the None choice, so its end is set equal to its start.
	 */
	private void updateEndLaneSubnetMask() {
		endLaneSubnetMask = startLaneSubnetMask;
		getStateHandler().set(new RuntimeMessage(endLaneSubnetMaskKey.name(), endLaneSubnetMask));
	}

	/**
	 * Same rules as updateEndLaneIp for the gateway, but the shown text is collected first and
	 * published once at the end. The field holds the sentinel while the key shows the error text.
	 */
	private void updateEndLaneGateway() {
		try {
			String autoIncrementRank = getAutoIncrementRank(autoLaneGatewayKey);
			int autoIncrementHop = getAutoIncrementHop(autoLaneHopGatewayKey);
			String endLaneString = "---";
			if (autoIncrementRank.equals("None")) {
				endLaneGateway = isIPZero(startLaneGateway)?"0.0.0.0":startLaneGateway;
				endLaneString = endLaneGateway;
			} else {
				if (isIPZero(startLaneGateway)) {
					endLaneGateway = INVALID_IP;
					endLaneString = "ERR:reserved values";
				} else {
					List<Number> lst = BulkaAddressingUtility.getIpAddressAsList(startLaneGateway);
					int octetIndex = getIPOctetRank(autoIncrementRank);
					int startingPoint = (Integer) lst.get(octetIndex);
					int endingPoint = startingPoint + (impactedLanes-1)*autoIncrementHop;
					if (endingPoint > 255) {
						endingPoint = INVALID;
						endLaneGateway = INVALID_IP;
						endLaneString = "ERR:octet overflow";
					} else {
						lst.set(octetIndex, endingPoint);
						endLaneGateway = BulkaAddressingUtility.getIPAddressAsString(lst);
						endLaneString = endLaneGateway;
					}
				}
			}

			getStateHandler().set(new RuntimeMessage(endLaneGatewayKey.name(), endLaneString));
		} catch (Exception e) {
			log.error("[updateEndLaneGateway]", e);
		}

	}

	/**
	 * Tests the whole string against RegexTool's zero-address pattern. A match lets None keep the
	 * zero address and makes any increment a reserved-value error.
	 */
	private boolean isIPZero(String ip) {
		return RegexTool.IP_ZERO_REGEX_PATTERN.matcher(ip).matches();
	}

	/**
	 * Streams step by 1, so the end octet is start + impactedRxStreams - 1. Starting at 100 over
	 * 144 streams gives 243, while starting at 120 gives 263 and the sentinel.
	 */
	private void updateEndRxStreamIp() {
		try {
			String autoIncrementRank = getAutoIncrementRank(rxAutoStreamIpKey);
			if (autoIncrementRank.equals("None")) {
				// no increment. if ip is different than zero, the end ip address matches start ip address
				if (isIPZero(startRxStreamIP)) {
					endRxStreamIp = BulkaAddressingUtility.getIPAddressAsString(BulkAddressingConstants.IP_ZERO);
				} else {
					endRxStreamIp = startRxStreamIP;
				}
				getStateHandler().set(new RuntimeMessage(rxEndStreamIpKey.name(), endRxStreamIp));
				return;
			} else {
				if (isIPZero(startRxStreamIP)) {
					endRxStreamIp = INVALID_IP;
					getStateHandler().set(new RuntimeMessage(rxEndStreamIpKey.name(), "ERR:reserved values"));
					return;
				}
			}
			List<Number> lst = BulkaAddressingUtility.getIpAddressAsList(startRxStreamIP);
			int octetIndex = getIPOctetRank(autoIncrementRank);
			int startingPoint = (Integer) lst.get(octetIndex);
			int endingPoint = startingPoint + impactedRxStreams - 1;
			if (endingPoint > 255) {
				endingPoint = INVALID;
				endRxStreamIp = INVALID_IP;
				getStateHandler().set(new RuntimeMessage(rxEndStreamIpKey.name(), "ERR:octet overflow"));
			} else {
				lst.set(octetIndex, endingPoint);
				endRxStreamIp = BulkaAddressingUtility.getIPAddressAsString(lst);
				getStateHandler().set(new RuntimeMessage(rxEndStreamIpKey.name(), endRxStreamIp));
			}
		} catch (Exception e) {
			log.error("[updateEndRxStreamIp]", e);
		}

	}

	/**
	 * Same derivation for the IGMPv3 source; an error here by itself is enough to disable Rx
	 * Apply.
	 */
	private void updateEndRxIGMPv3IP() {
		try {
			String autoIncrementRank = getAutoIncrementRank(rxAutoIGMPv3IPKey);
			if (autoIncrementRank.equals("None")) {
				// no increment. if ip is different than zero, the end ip address matches start ip address
				if (isIPZero(startRxIGMPv3IP)) {
					endRxIGMPv3IP = BulkaAddressingUtility.getIPAddressAsString(BulkAddressingConstants.IP_ZERO);
				} else {
					endRxIGMPv3IP = startRxIGMPv3IP;
				}
				getStateHandler().set(new RuntimeMessage(rxEndIGMPv3IPKey.name(), endRxIGMPv3IP));
				return;
			} else {
				if (isIPZero(startRxIGMPv3IP)) {
					endRxIGMPv3IP = INVALID_IP;
					getStateHandler().set(new RuntimeMessage(rxEndIGMPv3IPKey.name(), "ERR:reserved values"));
					return;
				}
			}
			List<Number> lst = BulkaAddressingUtility.getIpAddressAsList(startRxIGMPv3IP);
			int octetIndex = getIPOctetRank(autoIncrementRank);
			int startingPoint = (Integer) lst.get(octetIndex);
			int endingPoint = startingPoint + impactedRxStreams - 1;
			if (endingPoint > 255) {
				endingPoint = INVALID;
				endRxIGMPv3IP = INVALID_IP;
				getStateHandler().set(new RuntimeMessage(rxEndIGMPv3IPKey.name(), "ERR:octet overflow"));
			} else {
				lst.set(octetIndex, endingPoint);
				endRxIGMPv3IP = BulkaAddressingUtility.getIPAddressAsString(lst);
				getStateHandler().set(new RuntimeMessage(rxEndIGMPv3IPKey.name(), endRxIGMPv3IP));
			}
		} catch (Exception e) {
			log.error("[updateEndRxIGMPv3IP]", e);
		}
	}

	/**
	 * Same as the Rx port end, using the Tx auto key, start port and impactedTxStreams.
	 */
	private void updateEndTxStreamPort() {
		int endingPoint = calculateEndStreamPort(txAutoStreamPortKey, Integer.parseInt(startTxStreamPort), impactedTxStreams);

		if (endingPoint == INVALID) {
			endTxStreamPort = INVALID_IP;
			getStateHandler().set(new RuntimeMessage(txEndStreamPortKey.name(), "ERR:port overflow"));
		} else {
			endTxStreamPort = Integer.toString(endingPoint);
			getStateHandler().set(new RuntimeMessage(txEndStreamPortKey.name(), endTxStreamPort));
		}

	}

	/**
	 * Same derivation as the Rx source end, using the Tx start address and impactedTxStreams; 72
	 * redundant-mode streams starting at 200 give 271 and the sentinel.
	 */
	private void updateEndTxStreamIp() {
		try {
			String autoIncrementRank = getAutoIncrementRank(txAutoStreamIpKey);
			if (autoIncrementRank.equals("None")) {
				// no increment. if ip is different than zero, the end ip address matches start ip address
				if (isIPZero(startTxStreamIP)) {
					endTxStreamIP = BulkaAddressingUtility.getIPAddressAsString(BulkAddressingConstants.IP_ZERO);
				} else {
					endTxStreamIP = startTxStreamIP;
				}
				getStateHandler().set(new RuntimeMessage(txEndStreamIpKey.name(), endTxStreamIP));
				return;
			} else {
				if (isIPZero(startTxStreamIP)) {
					endTxStreamIP = INVALID_IP;
					getStateHandler().set(new RuntimeMessage(txEndStreamIpKey.name(), "ERR:reserved values"));
					return;
				}
			}
			List<Number> lst = BulkaAddressingUtility.getIpAddressAsList(startTxStreamIP);
			int octetIndex = getIPOctetRank(autoIncrementRank);
			int startingPoint = (Integer) lst.get(octetIndex);
			int endingPoint = startingPoint + impactedTxStreams - 1;
			if (endingPoint > 255) {
				endingPoint = INVALID;
				endTxStreamIP = INVALID_IP;
				getStateHandler().set(new RuntimeMessage(txEndStreamIpKey.name(), "ERR:octet overflow"));
			} else {
				lst.set(octetIndex, endingPoint);
				endTxStreamIP = BulkaAddressingUtility.getIPAddressAsString(lst);
				getStateHandler().set(new RuntimeMessage(txEndStreamIpKey.name(), endTxStreamIP));
			}
		} catch (Exception e) {
			log.error("[updateEndTxStreamIp]", e);
		}

	}

	/**
	 * Maps a path label to the value subtracted from a stream ID. Path B's smaller offset shifts
	 * its IDs into the upper half of the stream arrays, and any other label falls back to the
	 * single-path offset.
	 */
	private int getOffsetStartingStream(String selectedNetworkPath) {

		int offsetStartingStream = OFFSET_STARTING_STREAM_SINGLE_PATH;
		switch (selectedNetworkPath) {
		case ("Single Path"): {
			offsetStartingStream = OFFSET_STARTING_STREAM_SINGLE_PATH;
			break;
		}
		case ("Redundant Path A"): {
			offsetStartingStream = OFFSET_STARTING_STREAM_REDUNDANT_PATH_A;
			break;
		}
		case ("Redundant Path B"): {
			offsetStartingStream = OFFSET_STARTING_STREAM_REDUNDANT_PATH_B;
			break;
		}
		default:{
			offsetStartingStream = OFFSET_STARTING_STREAM_SINGLE_PATH;
		}
		}
		return offsetStartingStream;
	}

	/**
	 * Returns the label currently stored for the selector key, or None when the key has no value.
	 * Callers compare it with the English labels None, Yes and the octet names.
	 */
	private String getAutoIncrementRank(Key autoIncrementKey) {

		String autoIncrementRank = (String) getStateHandler().get(autoIncrementKey.name());
		if (autoIncrementRank == null) {
			autoIncrementRank = "None";
		}
		return autoIncrementRank;
	}

	/**
	 * Maps an octet label to its 0-based index in the address list, so 4th Octet is 3. None and
	 * any unknown label give INVALID (-1).
	 */
	private int getIPOctetRank(String autoIncrementRank) {
		int octetRank = INVALID;
		switch (autoIncrementRank) {
		case ("None"): {
			octetRank = INVALID;
			break;
		}
		case ("1st Octet"): {
			octetRank = 0;
			break;
		}
		case ("2nd Octet"): {
			octetRank = 1;
			break;
		}
		case ("3rd Octet"): {
			octetRank = 2;
			break;
		}
		case ("4th Octet"): {
			octetRank = 3;
			break;
		}
		default: {
			octetRank = INVALID;
			break;
		}
		}
		return octetRank;
	}

	/**
	 * Example: port 3, lane 2 with 4 lanes per port gives 2 * 4 + 1 = 9.
	 */
	private int getLaneKeyIndex(int portIdx, int laneIdx) {
		return (portIdx - 1) * lanesPerPort + laneIdx - 1;
	}

	/**
	 * Example: on the single path, 145 maps to 0; on Redundant Path B, 216 maps to 143.
	 */
	private int getStreamKeyIndex(int streamID, String networkPath) {
		return streamID - getOffsetStartingStream(networkPath);
	}
}
