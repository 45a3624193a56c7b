package com.gv.card.service.densite.IFM2T.internal.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.guitools.widgets.GuiUtils;
import com.miranda.icontrol.beans.GenericProxyProcessor;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.ProxyProcessorListener;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The Lane Status page: one row per 10GbE lane with its port, lane, link state, speed and MAC,
 * six ports to a tab. The link cell takes its colour from the status under the link key and its
 * text from the key's info.
 */
public class LaneStatusTabbedPanel extends JPanel
{

	private static final long serialVersionUID = 1L;

	private static final int PORTS_PER_TAB = 6;

	private static final String[] HEADER_NAMES = { "40GbE Port", "10GbE Lane", "Link", "Speed", "MAC Address" };

	/** Column widths in grid units, one per header; they sum to 38. */
	private static final int[] COLUMN_SPANS = { 5, 5, 14, 7, 7 };

	private static final int COLUMNS = 38;

	private static final Color OK_COLOR = new Color(0X00, 0X9B, 0X00);
	private static final Color DISABLED_COLOR = new Color(0XA8, 0XB0, 0XB3);
	private static final Color ERROR_COLOR = new Color(0XDE, 0X37, 0X37);

	private final MTGenericPanelInterface owner;

	private final Map<String, JLabel> linkCells = new HashMap<String, JLabel>();

	/**
	 * Creates the Lane Status page.
	 * 
	 * @param owner the panel that holds the proxy
	 * @param lanesPerPort the number of 10GbE lanes of a port
	 * @param linkKeys the link state key of each lane (status under the name, text under the info)
	 * @param speedKeys the speed key of each lane
	 * @param macKeys the MAC text key of each lane
	 */
	public LaneStatusTabbedPanel(MTGenericPanelInterface owner, int lanesPerPort, Key[] linkKeys, Key[] speedKeys, Key[] macKeys)
	{
		this.owner = owner;
		initComponents(lanesPerPort, linkKeys, speedKeys, macKeys);
	}

	private void initComponents(int lanesPerPort, Key[] linkKeys, Key[] speedKeys, Key[] macKeys)
	{
		setLayout(new MTGridLayout(42, 20));

		JTabbedPane tabs = new JTabbedPane();
		tabs.setFont(GuiUtils.FONT_PLAIN);

		ProxyHandler proxyHandler = new ProxyHandler();
		final int lanesPerTab = PORTS_PER_TAB * lanesPerPort;
		for (int firstLane = 0; firstLane < linkKeys.length; firstLane += lanesPerTab)
		{
			JPanel tab = new JPanel(new MTGridLayout(lanesPerTab + 1, COLUMNS));
			for (int column = 0; column < HEADER_NAMES.length; column++)
			{
				addCell(tab, GuiUtils.createColumnHeader(HEADER_NAMES[column]), 0, column);
			}
			for (int lane = firstLane; lane < firstLane + lanesPerTab; lane++)
			{
				// Row 0 holds the headers, so the tab's first lane is on row 1.
				final int row = lane - firstLane + 1;
				addCell(tab, GuiUtils.createLabelField(String.valueOf(lane / lanesPerPort + 1)), row, 0);
				addCell(tab, GuiUtils.createLabelField(String.valueOf(lane % lanesPerPort + 1)), row, 1);

				// The cell paints its background only when opaque, and the colour shows the status.
				JLabel linkCell = GuiUtils.createLabelField("---");
				linkCell.setOpaque(true);
				addCell(tab, linkCell, row, 2);
				linkCells.put(linkKeys[lane].name(), linkCell);
				linkCells.put(linkKeys[lane].info(), linkCell);
				owner.bindItem(new GenericProxyProcessor(linkKeys[lane].name(), proxyHandler), linkKeys[lane].name(), linkKeys[lane].info(), false);

				owner.insertItem(tab, speedKeys[lane].name(), speedKeys[lane].info(), row, columnStart(3), 1, COLUMN_SPANS[3], 0);
				owner.insertItem(tab, macKeys[lane].name(), macKeys[lane].info(), row, columnStart(4), 1, COLUMN_SPANS[4], 0);
			}
			tabs.addTab("Ports " + (firstLane / lanesPerPort + 1) + "-" + ((firstLane + lanesPerTab) / lanesPerPort), tab);
		}
		add(tabs, new MTGridLayoutConstraint(0, 0, 42, 20));
	}

	private static void addCell(JPanel tab, JComponent cell, int row, int column)
	{
		tab.add(cell, new MTGridLayoutConstraint(row, columnStart(column), 1, COLUMN_SPANS[column]));
	}

	private static int columnStart(int column)
	{
		int start = 0;
		for (int idx = 0; idx < column; idx++)
		{
			start += COLUMN_SPANS[idx];
		}
		return start;
	}

	private final class ProxyHandler implements ProxyProcessorListener
	{

		@Override
		public void newVal(String keyName, Object newValue)
		{
			String status = String.valueOf(newValue);
			linkCells.get(keyName).setBackground("NORMAL".equals(status) ? OK_COLOR : "CRITICAL".equals(status) ? ERROR_COLOR : DISABLED_COLOR);
		}

		@Override
		public void newInfo(String keyName, Object newInfo)
		{
			linkCells.get(keyName).setText(String.valueOf(newInfo));
		}
	}
}
