package com.gv.card.service.features.bulkaddressing.ui;

import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingConstants.*;

import com.gv.card.service.features.guitools.util.IPv4Verifier;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

/**
 * The TX Streams tab of the bulk addressing page: the network TX path, the TX stream range, the
 * number of streams it covers, and the destination address and port, each with its increment,
 * starting and ending point. Apply writes them to the TX streams, Cancel restores the last applied
 * settings.
 */
public class BulkAddressingTxStreamsPanel extends BulkAddressingTab {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates the TX Streams tab
	 * 
	 * @param owner, reference to the callback interface
	 */
	public BulkAddressingTxStreamsPanel(MTGenericPanelInterface owner) {
		super(owner);
		initComponents();
	}

	private void initComponents() {
		addNetworkPath(0, BULKADDR_NETWORK_TX_PATH);
		addHeaders(1, START, END);
		addRange(2, STREAM_TX_NAME, BULKADDR_START_TX_STREAM, BULKADDR_END_TX_STREAM);
		addCount(3, IMPACTED_TX_STREAMS_NAME, BULKADDR_IMPACTED_TX_STREAMS);

		addHeaders(5, INCREMENT, START, END);
		addAddress(6, TX_IP_ADDRESS_NAME, BULKADDR_AUTOINC_TX_STREAM_IP_ADDRESS, BULKADDR_START_TX_STREAM_IP_ADDRESS,
				BULKADDR_END_TX_STREAM_IP_ADDRESS, IPv4Verifier::new);
		addAddress(7, TX_PORT_NAME, BULKADDR_AUTOINC_TX_STREAM_PORT, BULKADDR_START_TX_STREAM_PORT,
				BULKADDR_END_TX_STREAM_PORT, PortVerifier::new);

		addButtons(10, BULKADDR_APPLY_TX_STREAMS, BULKADDR_CANCEL_TX_STREAMS);
	}
}
