/*
 * Builds a Swing panel with a centered title over three tabs, Lanes, TX Streams and RX Streams,
 * each tab a separate panel given the same owner. Through the owner it binds a listener to the
 * edge device control key, so updates for that key arrive in ProxyHandler.newVal. A true value
 * disables both stream tabs and selects Lanes; a false value re-enables them.
 */
package com.gv.card.service.features.bulkaddressing.ui;

import com.gv.card.service.commons.key.Key;
import com.miranda.icontrol.beans.GenericProxyProcessor;
import com.miranda.icontrol.beans.MTBeanConstants;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.ProxyProcessorListener;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

public class BulkAddresingPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private static final Logger log = Logger.getLogger(BulkAddresingPanel.class);

    private Font FONT_TYPE = MTBeanConstants.fnt10;

    private final MTGenericPanelInterface owner;
    private ProxyHandler proxyHandler;
    private Key edgeDeviceControlKey;

    private JTabbedPane tabs;

    public BulkAddresingPanel(MTGenericPanelInterface owner, Key edgeDeviceControlKey) {
        this.owner = owner;
        this.edgeDeviceControlKey = edgeDeviceControlKey;
        initComponents();
    }

    private void initComponents() {

        // The two constraints below divide this grid: the title starts at 0 and spans 3, the tabs
        // start at 3 and span 39, so together they fill all 42, each 20 wide.
        setLayout(new MTGridLayout(42, 20));
        // set the main title
        add(setMainPanelTitle(), new MTGridLayoutConstraint(0, 0, 3, 20));

        tabs = new JTabbedPane();
        tabs.setFont(FONT_TYPE);

        // enableRxTxStreamTabs finds these tabs by their titles. Renaming one here makes
        // indexOfTab return -1 there, and setEnabledAt then throws IndexOutOfBoundsException.
        tabs.add("Lanes", new BulkAddressingLanesPanel(owner));
        tabs.add("TX Streams", new BulkAddressingTxStreamsPanel(owner));
        tabs.add("RX Streams", new BulkAddressingRxStreamsPanel(owner));
        add(tabs, new MTGridLayoutConstraint(3, 0, 39, 20));

        // This must run after tabs is created, because an incoming value reaches
        // enableRxTxStreamTabs, which dereferences tabs.
        registerProxyHandlerInterests();

    }

    private void registerProxyHandlerInterests() {
        proxyHandler = new ProxyHandler();
        // The processor is named with the same key name that newVal compares against, so updates
        // for this binding pass that check.
        GenericProxyProcessor processor = new GenericProxyProcessor(edgeDeviceControlKey.name(), proxyHandler);
        owner.bindItem(processor, edgeDeviceControlKey.name(), null, false);
    }

    /**
     * Sets the title for the Main Panel.
     * 
     * @return the centered title label
     */
    private JLabel setMainPanelTitle() {
        return new JLabel("Bulk Addressing Utility", SwingConstants.CENTER);
    }

    private final class ProxyHandler implements ProxyProcessorListener {

        @Override
        public void newVal(String keyName, Object newValue) {
            if (keyName.equals(edgeDeviceControlKey.name())) {
                enableRxTxStreamTabs(newValue);
            }
        }

        @Override
        public void newInfo(String key, Object val) {
            // Ignore here
        }
    }

    private void enableRxTxStreamTabs(Object newValue) {
        // Null or non-Boolean values are ignored, leaving the tab states as they were.
        if (newValue != null && newValue instanceof Boolean) {
            boolean isEdgeControlEnabled = (Boolean) newValue;
            tabs.setEnabledAt(tabs.indexOfTab("RX Streams"), !isEdgeControlEnabled);
            tabs.setEnabledAt(tabs.indexOfTab("TX Streams"), !isEdgeControlEnabled);

            // Moves the selection off a stream tab that was just disabled. When the value is
            // false, the selection stays where it is.
            if (isEdgeControlEnabled) {
                tabs.setSelectedIndex(tabs.indexOfTab("Lanes"));
            }
        }
    }

}
