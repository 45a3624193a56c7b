package com.gv.card.service.densite.IFM2T.internal.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.densite.IFM2T.common.IFM2TDictionary;
import com.gv.card.service.features.guitools.widgets.GuiUtils;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.MTLabel;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The Lane Statistics page: one row per 10GbE lane with its port, lane and eight Ethernet
 * counters, in tabs of a few ports; below them the time of the last clear and a Clear button that
 * sends the card's clear signal.
 */
public class LaneStatisticsTabbedPanel extends JPanel
{

	private static final long serialVersionUID = 1L;

	private static final String[] HEADER_NAMES = { "Port", "Lane", "Rx Bandwidth", "Tx Bandwidth", "Rx Bytes", "Tx Bytes",
		"Rx Packets", "Tx Packets", "Rx Errors", "Tx Errors" };

	/** Port and lane take 2 units, each counter 4: 2 * 2 + 8 * 4 = 36. */
	private static final int COLUMNS = 36;

	private final MTGenericPanelInterface owner;

	private final Key clearKey;

	/**
	 * Creates the Lane Statistics page. The counter keys hold one key per lane, port by port.
	 * 
	 * @param owner the panel that holds the proxy
	 * @param lanesPerPort the number of 10GbE lanes of a port
	 * @param portsPerTab the number of ports on one tab
	 * @param rxBandwidthKeys the receive bandwidth keys
	 * @param txBandwidthKeys the transmit bandwidth keys
	 * @param rxBytesKeys the received bytes keys
	 * @param txBytesKeys the transmitted bytes keys
	 * @param rxPacketsKeys the received packets keys
	 * @param txPacketsKeys the transmitted packets keys
	 * @param rxErrorsKeys the receive errors keys
	 * @param txErrorsKeys the transmit errors keys
	 * @param lastClearKey the time of the last clear
	 * @param clearKey the signal that clears the counters
	 */
	public LaneStatisticsTabbedPanel(MTGenericPanelInterface owner, int lanesPerPort, int portsPerTab,
		Key[] rxBandwidthKeys, Key[] txBandwidthKeys, Key[] rxBytesKeys, Key[] txBytesKeys,
		Key[] rxPacketsKeys, Key[] txPacketsKeys, Key[] rxErrorsKeys, Key[] txErrorsKeys, Key lastClearKey, Key clearKey)
	{
		this.owner = owner;
		this.clearKey = clearKey;
		initComponents(lanesPerPort, portsPerTab, new Key[][] { rxBandwidthKeys, txBandwidthKeys, rxBytesKeys, txBytesKeys,
			rxPacketsKeys, txPacketsKeys, rxErrorsKeys, txErrorsKeys }, lastClearKey);
	}

	private void initComponents(int lanesPerPort, int portsPerTab, Key[][] counterKeys, Key lastClearKey)
	{
		setLayout(new MTGridLayout(42, 20));

		JTabbedPane tabs = new JTabbedPane();
		tabs.setFont(GuiUtils.FONT_PLAIN);

		final int lanesPerTab = portsPerTab * lanesPerPort;
		for (int firstLane = 0; firstLane < counterKeys[0].length; firstLane += lanesPerTab)
		{
			JPanel tab = new JPanel(new MTGridLayout(lanesPerTab + 1, COLUMNS));
			for (int column = 0; column < HEADER_NAMES.length; column++)
			{
				tab.add(GuiUtils.createColumnHeader(HEADER_NAMES[column]), new MTGridLayoutConstraint(0, columnStart(column), 1, columnSpan(column)));
			}
			for (int lane = firstLane; lane < firstLane + lanesPerTab; lane++)
			{
				// Row 0 holds the headers, so the tab's first lane is on row 1.
				final int row = lane - firstLane + 1;
				tab.add(GuiUtils.createLabelField(String.valueOf(lane / lanesPerPort + 1)), new MTGridLayoutConstraint(row, 0, 1, columnSpan(0)));
				tab.add(GuiUtils.createLabelField(String.valueOf(lane % lanesPerPort + 1)), new MTGridLayoutConstraint(row, columnStart(1), 1, columnSpan(1)));
				for (int counter = 0; counter < counterKeys.length; counter++)
				{
					final Key key = counterKeys[counter][lane];
					owner.insertItem(tab, key.name(), key.info(), row, columnStart(counter + 2), 1, columnSpan(counter + 2), 0);
				}
			}
			tabs.addTab("Ports " + (firstLane / lanesPerPort + 1) + "-" + ((firstLane + lanesPerTab) / lanesPerPort), tab);
		}
		add(tabs, new MTGridLayoutConstraint(0, 0, 38, 20));

		JPanel clearPanel = new JPanel(new MTGridLayout(1, 20));
		MTLabel lastClearLabel = (MTLabel) owner.insertItem(clearPanel, lastClearKey.name(), lastClearKey.info(), 0, 0, 1, 12, 10);
		lastClearLabel.setDescription(new IFM2TDictionary().getLabel(lastClearKey.name()));
		JButton clearButton = new JButton("Clear");
		clearButton.setFont(GuiUtils.FONT_PLAIN);
		clearButton.addActionListener(e -> ProxySender.send(owner, clearKey, 1));
		clearPanel.add(clearButton, new MTGridLayoutConstraint(0, 15, 1, 4));
		add(clearPanel, new MTGridLayoutConstraint(39, 1, 2, 18));
	}

	private static int columnSpan(int column)
	{
		return column < 2 ? 2 : 4;
	}

	private static int columnStart(int column)
	{
		return column < 2 ? 2 * column : 4 + 4 * (column - 2);
	}
}
