/*
 * Builds a stream-statistics panel with an optional centered description line above a JTabbedPane.
 * The pane gets one tab per stream type (video, audio, metadata) whose status-key array is
 * non-null. The constructor stores its arguments and derives the group count from the stream
 * capacity before initComponents builds the tabs, because each tab is handed that count. Every tab
 * receives the same bandwidth-mode key, redundancy-mode key and header names and shares the same
 * owner.
 */
package com.gv.card.service.features.rxtxstreamstatistics.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.rxtxstreamstatistics.common.RxTxStreamStatisticsConstants;
import com.miranda.icontrol.beans.MTBeanConstants;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

public class RxTxStreamStatisticsTabbedPanel extends JPanel {

	private static final long serialVersionUID = 1L;
	private final MTGenericPanelInterface owner;


	private boolean isRx;
	/* Status parameters of stream(s) group */
	private Key[] streamVideoStatisticsStatusKey;
	private Key[] streamAudioStatisticsStatusKey;
	private Key[] streamMetaStatisticsStatusKey;

	private Key streamBandwidthModeKey;
	private Key redundancyModeKey;
	/* Header names */
	private String[] headerNames;
	
	private String streamStatisticsDescription;
	
	private int numberOfStreamGroups;

	private Font FONT_TYPE = MTBeanConstants.fnt10;

	private int supportedStreamCapacity;
	/**
	 * Passed unchanged to each tab.
	 */
	private int redundantStreamOffest;

	public RxTxStreamStatisticsTabbedPanel(MTGenericPanelInterface owner, boolean isRx, int supportedStreamCapacity, int redundantStreamOffset, Key[] streamVideoStatisticsStatusKey, Key streamBandwidthModeKey, Key redundancyModeKey, String[] headerNames, String streamStatisticsDescription) {
		this.owner = owner;
		this.isRx = isRx;
		this.supportedStreamCapacity = supportedStreamCapacity;
		this.redundantStreamOffest = redundantStreamOffset;
		this.streamVideoStatisticsStatusKey = streamVideoStatisticsStatusKey;
		this.streamBandwidthModeKey = streamBandwidthModeKey;
		this.redundancyModeKey = redundancyModeKey;
		this.headerNames = headerNames;
		this.streamStatisticsDescription = streamStatisticsDescription;
		this.numberOfStreamGroups = getNumberOfStreamGroups();
		initComponents();
	}

	/**
	 * Integer division, so any capacity left over after whole TAB_CAPACITY blocks does not form a
	 * group.
	 */
	private int getNumberOfStreamGroups() {
		return supportedStreamCapacity / RxTxStreamStatisticsConstants.TAB_CAPACITY;
	}

	private void initComponents() {
		// A 100 x 100 grid. The description, when present, takes rows 1-5 at columns 5-94, and the
		// tabs move down to start at row 6 with 94 rows so both fit.
		this.setLayout(new MTGridLayout(100, 100));
		int startLine = 1;
		int lineSpan = 99;
		
		if(streamStatisticsDescription != null && streamStatisticsDescription.length() > 0) {
			startLine = 6;
			lineSpan = 94;
			add(getTextArea(streamStatisticsDescription), new MTGridLayoutConstraint(1, 5, 5, 5 * 18));
		}
	
		JTabbedPane allTabs = new JTabbedPane();
		allTabs.setFont(FONT_TYPE);
		
		// Each tab's title comes from its StreamType name, and tabs appear in the order video,
		// audio, metadata.
		if(streamVideoStatisticsStatusKey != null ) {
			RxTxStreamStatisticsType videoTab = new RxTxStreamStatisticsType(owner, isRx, RxTxStreamStatisticsConstants.StreamType.VIDEO, numberOfStreamGroups, redundantStreamOffest, streamVideoStatisticsStatusKey, streamBandwidthModeKey, redundancyModeKey, headerNames);
			allTabs.add(RxTxStreamStatisticsConstants.StreamType.VIDEO.getName(), videoTab);
		}
		
		if(streamAudioStatisticsStatusKey != null ) {
			RxTxStreamStatisticsType audioTab = new RxTxStreamStatisticsType(owner, isRx, RxTxStreamStatisticsConstants.StreamType.AUDIO, numberOfStreamGroups, redundantStreamOffest, streamAudioStatisticsStatusKey, streamBandwidthModeKey, redundancyModeKey, headerNames);
			allTabs.add(RxTxStreamStatisticsConstants.StreamType.AUDIO.getName(), audioTab);
		}
		
		if(streamMetaStatisticsStatusKey != null ) {
			RxTxStreamStatisticsType metaTab = new RxTxStreamStatisticsType(owner, isRx, RxTxStreamStatisticsConstants.StreamType.METADATA, numberOfStreamGroups, redundantStreamOffest, streamMetaStatisticsStatusKey, streamBandwidthModeKey, redundancyModeKey, headerNames);
			allTabs.add(RxTxStreamStatisticsConstants.StreamType.METADATA.getName(), metaTab);
		}
	
		add(allTabs, new MTGridLayoutConstraint(startLine, 0, lineSpan, 100));
	}


	/**
	 * Returns a centered JLabel with this panel's font and background, despite the name.
	 */
	private JLabel getTextArea(String text) {
		JLabel description = new JLabel(text);
		description.setBackground(getBackground());
		description.setFont(FONT_TYPE);
		description.setHorizontalAlignment(SwingConstants.CENTER);
		return description;
	}

}
