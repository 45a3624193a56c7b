package com.gv.card.service.features.bulkaddressing.ui;

import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingConstants.*;

import com.gv.card.service.features.guitools.util.IPv4Verifier;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

/**
 * The RX Streams tab of the bulk addressing page: the network RX path, the RX stream range, the
 * number of streams it covers, and the IGMPv3 source, source address and source port, each with its
 * increment, starting and ending point. Apply writes them to the RX streams, Cancel restores the
 * last applied settings.
 */
public class BulkAddressingRxStreamsPanel extends BulkAddressingTab {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates the RX Streams tab
	 * 
	 * @param owner, reference to the callback interface
	 */
	public BulkAddressingRxStreamsPanel(MTGenericPanelInterface owner) {
		super(owner);
		initComponents();
	}

	private void initComponents() {
		addNetworkPath(0, BULKADDR_NETWORK_RX_PATH);
		addHeaders(1, START, END);
		addRange(2, STREAM_RX_NAME, BULKADDR_START_RX_STREAM, BULKADDR_END_RX_STREAM);
		addCount(3, IMPACTED_RX_STREAMS_NAME, BULKADDR_IMPACTED_RX_STREAMS);

		addHeaders(5, INCREMENT, START, END);
		addAddress(6, RX_IGMPV3_IP_ADDRESS_NAME, BULKADDR_AUTOINC_RX_STREAM_IGMPV3_IP_ADDRESS,
				BULKADDR_START_RX_STREAM_IGMPV3_IP_ADDRESS, BULKADDR_END_RX_STREAM_IGMPV3_IP_ADDRESS, IPv4Verifier::new);
		addAddress(7, RX_IP_ADDRESS_NAME, BULKADDR_AUTOINC_RX_STREAM_IP_ADDRESS, BULKADDR_START_RX_STREAM_IP_ADDRESS,
				BULKADDR_END_RX_STREAM_IP_ADDRESS, IPv4Verifier::new);
		addAddress(8, RX_PORT_NAME, BULKADDR_AUTOINC_RX_STREAM_PORT, BULKADDR_START_RX_STREAM_PORT,
				BULKADDR_END_RX_STREAM_PORT, PortVerifier::new);

		addButtons(10, BULKADDR_APPLY_RX_STREAMS, BULKADDR_CANCEL_RX_STREAMS);
	}
}
