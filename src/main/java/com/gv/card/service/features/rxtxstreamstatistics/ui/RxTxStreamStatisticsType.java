/*
 * Builds a Swing panel of stream statistics: a strip of four colored legend labels and a tabbed
 * pane holding one RxTxStreamStatisticsTab per stream group. The constructor stores its keys and
 * settings, then calls initComponents, which places both parts on a 100 by 100 MTGridLayout. Every
 * tab gets the same direction flag, stream type, keys and header names, and differs only by its
 * group index. The legend labels and the tabs share the same font field.
 */
package com.gv.card.service.features.rxtxstreamstatistics.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.rxtxstreamstatistics.common.RxTxStreamStatisticsConstants;
import com.miranda.icontrol.beans.MTBeanConstants;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.apache.log4j.Logger;

/**
 * Panel for Rx or Tx Stream Statistics: a color legend and one tab per stream group.
 *
 */
public class RxTxStreamStatisticsType extends JPanel {
    private static final long serialVersionUID = 1L;
    
    private static final Logger log = Logger.getLogger(RxTxStreamStatisticsType.class);

    // UI
    private Font FONT_TYPE = MTBeanConstants.fnt10;         // Font
    
    // DATA
    private final MTGenericPanelInterface owner;
    private final boolean isRx;
    private final RxTxStreamStatisticsConstants.StreamType streamType;
    private final int numberOfStreamGroups;
    private final int redundantStreamOffset; 
    /**
     * This same array is handed to every tab as is, so all groups read status from one set of
     * keys.
     */
    private Key[] streamStatisticsStatusKey;
    private final Key streamBandwidthModeKey;
    private final Key redundancyModeKey;
    private final String[] headerNames;

    /**
     * Constructor.
     * @param isRx true for Rx streams, false for Tx streams
     * @param numberOfStreamGroups number of tabs to create
     */
    public RxTxStreamStatisticsType(
            final MTGenericPanelInterface owner, final boolean isRx, final RxTxStreamStatisticsConstants.StreamType streamType,
            final int numberOfStreamGroups, final int redundantStreamOffset, Key[] streamStatisticsStatusKey,
            final Key streamBandwidthModeKey, final Key redundancyModeKey, final String[] headerNames)
    {
        this.owner = owner;
        this.isRx = isRx;
        this.streamType = streamType;
        this.numberOfStreamGroups = numberOfStreamGroups;
        this.redundantStreamOffset = redundantStreamOffset;
        this.streamStatisticsStatusKey = streamStatisticsStatusKey;
        this.streamBandwidthModeKey = streamBandwidthModeKey;
        this.redundancyModeKey = redundancyModeKey;
        this.headerNames = headerNames;
        // Must run last, because building the tabs reads the fields assigned above.
        initComponents();
    }

    /**
     * Initializes components.
     */
    private void initComponents() {
        setLayout(new MTGridLayout(100, 100));

        // The legend gets the leading 5 grid units and the tabs start at 6 and span 94, so
        // together they fill the 100-unit grid set above.
        add(getLegendPanel(), new MTGridLayoutConstraint(0, 0, 
                5, 100));

        final JTabbedPane tabs = new JTabbedPane();
        tabs.setFont(FONT_TYPE);

        // Group indexes run from 0 to numberOfStreamGroups minus 1; with zero or fewer groups the
        // tabbed pane stays empty.
        for (int streamGroup=0; streamGroup < numberOfStreamGroups; streamGroup++) {
            final RxTxStreamStatisticsTab streamStatisticsTab = new RxTxStreamStatisticsTab(
                    owner, isRx, streamType, streamGroup, RxTxStreamStatisticsConstants.TAB_CAPACITY,
                    streamStatisticsStatusKey, streamBandwidthModeKey, redundancyModeKey, headerNames);
            // JTabbedPane.add(Component) uses the component's name as the tab title, so the title
            // depends on what the tab sets as its name.
            tabs.add(streamStatisticsTab);
        }

        add(tabs, new MTGridLayoutConstraint(6, 0,
                94, 100));
    }

    private Component getLegendPanel() {
        final JPanel legend = new JPanel();
        legend.add(getLegendLabel("Healthy + Sync Bit", RxTxStreamStatisticsConstants.OK_COLOR));
        legend.add(getLegendLabel("Healthy No Sync Bit", RxTxStreamStatisticsConstants.WARNING_COLOR));
        legend.add(getLegendLabel("No Stream", RxTxStreamStatisticsConstants.ERROR_COLOR));
        legend.add(getLegendLabel("Disabled", RxTxStreamStatisticsConstants.DISABLED_COLOR));
        return legend;
    }
    
    /**
     * Left and right empty borders of 4 pixels pad the text, and setOpaque(true) is needed because
     * a JLabel does not paint its background by default, which would hide the legend color.
     */
    private JLabel getLegendLabel(final String text, final Color backgroundColor) {
        final JLabel lbl = new JLabel(text);
        lbl.setBorder(BorderFactory.createEmptyBorder(0, 4, 0, 4));
        lbl.setFont(FONT_TYPE);
        lbl.setOpaque(true);
        lbl.setBackground(backgroundColor);
        return lbl;
    }
}
