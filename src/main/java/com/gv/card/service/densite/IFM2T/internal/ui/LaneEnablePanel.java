package com.gv.card.service.densite.IFM2T.internal.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.densite.IFM2T.common.IFM2TConstants;
import com.gv.card.service.features.guitools.widgets.GuiUtils;
import com.miranda.icontrol.beans.GenericProxyProcessor;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.ProxyProcessorListener;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The Lane Enable page: one row per 40GbE port and one check box per 10GbE lane. A box shows the
 * lane's enable from the card, and the user's change is sent to the card as a Boolean.
 */
public class LaneEnablePanel extends JPanel
{

	private static final long serialVersionUID = 1L;

	private final MTGenericPanelInterface owner;

	private final Map<String, JCheckBox> laneBoxes = new HashMap<String, JCheckBox>();

	/**
	 * Creates the Lane Enable page.
	 * 
	 * @param owner the panel that holds the proxy
	 * @param ports the number of 40GbE ports (rows)
	 * @param lanesPerPort the number of 10GbE lanes of a port (columns)
	 * @param laneEnableKeys the enable key of each lane, port by port
	 */
	public LaneEnablePanel(MTGenericPanelInterface owner, int ports, int lanesPerPort, Key[] laneEnableKeys)
	{
		this.owner = owner;
		initComponents(ports, lanesPerPort, laneEnableKeys);
	}

	private void initComponents(int ports, int lanesPerPort, Key[] laneEnableKeys)
	{
		setLayout(new MTGridLayout(42, 14));

		add(new JLabel(IFM2TConstants.LANE_ENABLE_PANEL_NAME, SwingConstants.CENTER), new MTGridLayoutConstraint(0, 0, 3, 14));

		// The header row is followed by one row per port; column 0 holds the port number.
		JPanel lanesPanel = new JPanel(new MTGridLayout(ports + 1, lanesPerPort + 1));
		lanesPanel.add(GuiUtils.createColumnHeader("40GbE Port"), new MTGridLayoutConstraint(0, 0, 1, 1));
		for (int lane = 0; lane < lanesPerPort; lane++)
		{
			lanesPanel.add(GuiUtils.createColumnHeader("10GbE Lane " + (lane + 1)), new MTGridLayoutConstraint(0, lane + 1, 1, 1));
		}

		ProxyHandler proxyHandler = new ProxyHandler();
		for (int port = 0; port < ports; port++)
		{
			lanesPanel.add(GuiUtils.createLabelField(String.valueOf(port + 1)), new MTGridLayoutConstraint(port + 1, 0, 1, 1));
			for (int lane = 0; lane < lanesPerPort; lane++)
			{
				final Key key = laneEnableKeys[port * lanesPerPort + lane];
				final JCheckBox laneBox = new JCheckBox();
				laneBox.setHorizontalAlignment(SwingConstants.CENTER);
				// An action event comes from the user only; values set from the card fire none.
				laneBox.addActionListener(e -> ProxySender.send(owner, key, Boolean.valueOf(laneBox.isSelected())));
				lanesPanel.add(laneBox, new MTGridLayoutConstraint(port + 1, lane + 1, 1, 1));
				laneBoxes.put(key.name(), laneBox);
				owner.bindItem(new GenericProxyProcessor(key.name(), proxyHandler), key.name(), null, false);
			}
		}
		add(lanesPanel, new MTGridLayoutConstraint(4, 1, 26, 12));
	}

	private final class ProxyHandler implements ProxyProcessorListener
	{

		@Override
		public void newVal(String keyName, Object newValue)
		{
			laneBoxes.get(keyName).setSelected(Boolean.TRUE.equals(newValue));
		}

		@Override
		public void newInfo(String keyName, Object newInfo)
		{
			// no info
		}
	}
}
