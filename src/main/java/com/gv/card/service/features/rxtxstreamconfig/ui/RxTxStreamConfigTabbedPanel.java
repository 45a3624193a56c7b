/*
 * Builds a Swing panel with a description label above a tabbed pane of stream configuration tabs.
 * The constructor stores every key and then derives the tab count as the total stream capacity
 * divided by TAB_CAPACITY. It then builds one RxTxStreamConfigTab per group and gives each tab its
 * group index and the full key arrays. Each tab selects its own slice of the keys.
 */
package com.gv.card.service.features.rxtxstreamconfig.ui;

import static com.gv.card.service.features.rxtxstreamconfig.common.RxTxStreamConfigConstants.TAB_CAPACITY;

import com.gv.card.service.commons.key.Key;
import com.miranda.icontrol.beans.MTBeanConstants;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public class RxTxStreamConfigTabbedPanel extends JPanel
{
	private static final long serialVersionUID = 1L;
	private final MTGenericPanelInterface owner;
	
	private final Key[] igmpIpAdressKey;
	private final Key[] streamIpAddressKey;
	private final Key[] streamIpPortKey;
	private final Key[] streamAddressGroupKey;
	private final Key[] streamStatusKey;
	private final Key[] streamStatusReportKey;
	
	private final Key streamBandwidthModeKey;
	private final Key redundancyModeKey;
	private final Key globalIGMPModeKey;	
	private final String[] headerNames;
	
	private final String streamConfigDescription;
	private int numberOfStreamGroups;
	
	/**
	 * One font is shared by the tab strip and the description label.
	 */
	private Font FONT_TYPE = MTBeanConstants.fnt10;

	public RxTxStreamConfigTabbedPanel(MTGenericPanelInterface owner, Key[]igmpIpAdressKey, Key[] ipAddressKey, Key[] ipPortKey, 
			Key[] streamAddressGroupKey, Key[] streamStatusKey,	Key[] streamStatusReportKey, Key streamBandwidthModeKey,
			Key redundancyModeKey, Key globalIGMPModeKey, String[] headerNames, String streamConfigDescription)
	{
		this.owner = owner;
		
		this.igmpIpAdressKey = igmpIpAdressKey;
		this.streamIpAddressKey = ipAddressKey;
		this.streamIpPortKey = ipPortKey;
		this.streamAddressGroupKey = streamAddressGroupKey;
		this.streamStatusKey = streamStatusKey;
		this.streamStatusReportKey = streamStatusReportKey;
		this.streamBandwidthModeKey = streamBandwidthModeKey;
		
		this.redundancyModeKey = redundancyModeKey;
		this.globalIGMPModeKey = globalIGMPModeKey;
		this.headerNames = headerNames;
		this.streamConfigDescription = streamConfigDescription;
		
		// Must run after the fields are assigned and before initComponents, which reads
		// numberOfStreamGroups and passes the stored keys to every tab.
		numberOfStreamGroups = getNumberOfStreamGroups();
		initComponents();
	}
		
	private int getNumberOfStreamGroups() 
	{
		// Integer division: 144 / 24 gives 6 tabs. Any remainder short of a full tab would get no
		// tab.
		return getTotalStreamCapacity() / TAB_CAPACITY;
	}

	private void initComponents() 
	{
		setLayout(new MTGridLayout(100, 100));
		
		add(getTextArea(streamConfigDescription), new MTGridLayoutConstraint(1, 5, 5, 90));
		
		JTabbedPane tabs = new JTabbedPane();
		tabs.setFont(FONT_TYPE);

		// Tab k receives group index k and TAB_CAPACITY, so the six tabs together span all 144
		// streams.
		for (int streamGroup = 0 ; streamGroup < numberOfStreamGroups ; streamGroup++)
		{
			RxTxStreamConfigTab streamConfigTab = new RxTxStreamConfigTab(owner, streamGroup, TAB_CAPACITY, igmpIpAdressKey, streamIpAddressKey, streamIpPortKey, streamAddressGroupKey,  
					streamStatusKey, streamStatusReportKey, streamBandwidthModeKey, redundancyModeKey, globalIGMPModeKey, headerNames);

			tabs.add(streamConfigTab);	
		}
	
		add(tabs, new MTGridLayoutConstraint(6, 0, 94, 100));
	}
	
	//To get total stream capacity for this product
	private int getTotalStreamCapacity() 
	{
		return 144;
	}

	/**
	 * Despite its name, this returns a centered JLabel, not a text area. The label gets the
	 * panel's background and the shared font.
	 */
	private JLabel getTextArea(String text)
	{
		JLabel description = new JLabel(text);
		description.setBackground(getBackground());
		description.setFont(FONT_TYPE);
		description.setHorizontalAlignment(SwingConstants.CENTER);
		return description;
	}
}
