package com.gv.card.service.features.bulkaddressing.ui;

import static com.gv.card.service.features.bulkaddressing.common.BulkAddressingConstants.*;

import com.gv.card.service.features.guitools.util.IPv4Verifier;
import com.gv.card.service.features.guitools.util.SubnetMaskVerifier;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

/**
 * The Lanes tab of the bulk addressing page: the 40GbE port and 10GbE lane range, the number of
 * lanes it covers, and the lane IP address, subnet mask and gateway, each with its increment, hop,
 * starting and ending point. Apply writes the addresses to the lanes, Cancel restores the last
 * applied settings.
 */
public class BulkAddressingLanesPanel extends BulkAddressingTab {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates the Lanes tab
	 * 
	 * @param owner, reference to the callback interface
	 */
	public BulkAddressingLanesPanel(MTGenericPanelInterface owner) {
		super(owner);
		initComponents();
	}

	private void initComponents() {
		addHeaders(0, START, END);
		addRange(1, PORT_40GBE_NAME, BULKADDR_START_40GBE_PORT, BULKADDR_END_40GBE_PORT);
		addRange(2, LANE_10GBE_NAME, BULKADDR_START_10GBE_LANE, BULKADDR_END_10GBE_LANE);
		addCount(3, IMPACTED_LANES_NAME, BULKADDR_IMPACTED_LANES);

		addHeaders(5, INCREMENT, HOP, START, END);
		addAddress(6, LANE_IP_ADDRESS_NAME, BULKADDR_AUTOINC_LANE_IP_ADDR, BULKADDR_START_LANE_IP_ADDR,
				BULKADDR_END_LANE_IP_ADDR, IPv4Verifier::new);
		addChoice(6, HOP, BULKADDR_AUTOINC_HOP_LANE_IP_ADDR);
		addAddress(7, LANE_SUBNET_MASK_NAME, BULKADDR_AUTOINC_LANE_SUBNET_MASK, BULKADDR_START_LANE_SUBNET_MASK,
				BULKADDR_END_LANE_SUBNET_MASK, SubnetMaskVerifier::new);
		addChoice(7, HOP, BULKADDR_AUTOINC_HOP_LANE_SUBNET_MASK);
		addAddress(8, LANE_GATEWAY_NAME, BULKADDR_AUTOINC_LANE_GATEWAY, BULKADDR_START_LANE_GATEWAY,
				BULKADDR_END_LANE_GATEWAY, IPv4Verifier::new);
		addChoice(8, HOP, BULKADDR_AUTOINC_HOP_LANE_GATEWAY);

		addButtons(10, BULKADDR_APPLY_LANES, BULKADDR_CANCEL_LANES);
	}
}
