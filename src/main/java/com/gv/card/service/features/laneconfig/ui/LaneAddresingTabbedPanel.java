package com.gv.card.service.features.laneconfig.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.guitools.widgets.GuiUtils;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/**
 * The Lane Config screen: a description above one LaneAddressingTab per share of the ports (two
 * tabs of twelve ports give "Ports 1-6" and "Ports 7-12"), all checked by one
 * DuplicateAddressValidator.
 */
public class LaneAddresingTabbedPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates the Lane Config screen.
	 *
	 * @param owner
	 *            the owner panel
	 * @param numberOfTabs
	 *            the number of tabs the ports are shared among
	 * @param ports
	 *            the number of ports
	 * @param lanesPerPort
	 *            the number of lanes per port
	 * @param laneAddressGroupKey
	 *            the keys for the group of IP address values
	 * @param ipAddressKey
	 *            the keys for the IP address values
	 * @param subnetMaskKey
	 *            the keys for the subnet mask
	 * @param gatewayKey
	 *            the keys for the gateway address values
	 * @param streamBandwidthModeKey
	 *            the key for stream bandwidth
	 * @param redundancyModeKey
	 *            the key for redundancy activation
	 * @param headerNames
	 *            the column headers
	 * @param description
	 *            the text above the tabs
	 */
	public LaneAddresingTabbedPanel(final MTGenericPanelInterface owner, final int numberOfTabs, final int ports,
		final int lanesPerPort, final Key[] laneAddressGroupKey, final Key[] ipAddressKey, final Key[] subnetMaskKey,
		final Key[] gatewayKey, final Key streamBandwidthModeKey, final Key redundancyModeKey, final String[] headerNames,
		final String description) {

		setLayout(new MTGridLayout(100, 100));
		final JLabel descriptionLabel = new JLabel(description, SwingConstants.CENTER);
		descriptionLabel.setFont(GuiUtils.FONT_PLAIN);
		add(descriptionLabel, new MTGridLayoutConstraint(1, 5, 5, 90));

		final JTabbedPane tabs = new JTabbedPane();
		tabs.setFont(GuiUtils.FONT_PLAIN);
		final DuplicateAddressValidator duplicateValidator = new DuplicateAddressValidator();
		final int portsPerTab = ports / numberOfTabs;
		for (int tab = 0; tab < numberOfTabs; tab++) {
			// Tab 1 of two over twelve ports takes port indexes 6 to 12, shown as ports 7-12.
			final int portFirstIndex = tab * portsPerTab;
			final int portLastIndex = portFirstIndex + portsPerTab;
			tabs.addTab("Ports " + (portFirstIndex + 1) + "-" + portLastIndex, new LaneAddressingTab(owner,
				duplicateValidator, lanesPerPort, portFirstIndex, portLastIndex, laneAddressGroupKey, ipAddressKey,
				subnetMaskKey, gatewayKey, streamBandwidthModeKey, redundancyModeKey, headerNames));
		}
		add(tabs, new MTGridLayoutConstraint(6, 0, 94, 100));
	}
}
