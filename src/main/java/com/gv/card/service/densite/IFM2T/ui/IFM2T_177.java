/*
 * Builds the Swing control page for an IFM-2T style card on top of MultiMenuCollapsablePanel2.
 * initComponents creates a title and dashboard strip, then a series of tabs; most are placed with
 * insertButton at a fixed menu row and filled with feature panels bound to card keys. Each setup
 * step has its own try/catch, so a tab that fails to build is logged and the remaining tabs are
 * still created. Last, one ProxyHandler is bound to three card keys: the SMPTE 2022-6 option
 * status, edge control enable and card model. Every update to those keys re-decides which tabs are
 * enabled or hidden, and the first model value builds the dashboard items.
 */
package com.gv.card.service.densite.IFM2T.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;
import com.gv.card.service.densite.IFM2T.common.IFM2TConstants;
import com.gv.card.service.densite.IFM2T.internal.ui.AdditionalCardInfoPanel;
import com.gv.card.service.densite.IFM2T.internal.ui.CardFactoryPresetsPanel;
import com.gv.card.service.densite.IFM2T.internal.ui.ControlPanel;
import com.gv.card.service.densite.IFM2T.internal.ui.CurrentPresetPanel;
import com.gv.card.service.densite.IFM2T.internal.ui.DashboardItemsBuilder;
import com.gv.card.service.densite.IFM2T.internal.ui.LaneEnablePanel;
import com.gv.card.service.densite.IFM2T.internal.ui.LaneStatisticsTabbedPanel;
import com.gv.card.service.densite.IFM2T.internal.ui.LaneStatusTabbedPanel;
import com.gv.card.service.densite.IFM2T.internal.ui.OptionsPanel;
import com.gv.card.service.features.bulkaddressing.ui.BulkAddresingPanel;
import com.gv.card.service.features.laneconfig.ui.LaneAddresingTabbedPanel;
import com.gv.card.service.features.lanestatus.common.LaneStatusConstants;
import com.gv.card.service.features.routertiming.ui.TimingPanel;
import com.gv.card.service.features.rxtxstreamconfig.ui.RxTxStreamConfigTabbedPanel;
import com.gv.card.service.features.rxtxstreamstatistics.ui.RxTxStreamStatisticsTabbedPanel;
import com.gv.card.service.features.technicalsupport.ui.TechnicalSupportUI;
import com.gv.card.service.key.providers.filters.CardFilterEnum;
import com.gv.card.service.key.providers.tokens.CardTokenEnum;
import com.miranda.densite.ui.widgets.Dashboard;
import com.miranda.densite.ui.widgets.DashboardItem;
import com.miranda.icontrol.beans.GenericProxyProcessor;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.ProxyProcessor;
import com.miranda.icontrol.beans.ProxyProcessorListener;
import com.miranda.icontrol.panel.MultiMenuCollapsablePanel2;

import java.awt.BorderLayout;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Shares the button fields, dashboardItems, infoTabPanel and the superclass's buttons, tabsPanel
 * and multiBeans between the setup methods and the inner ProxyHandler, so setup must assign the
 * buttons before handler updates reach them.
 */
public class IFM2T_177 extends MultiMenuCollapsablePanel2 {
	
	private static final long serialVersionUID = 1L;
	
	private static final Logger log = Logger.getLogger(IFM2T_177.class);
	
    /**
     * Only the width and height are applied to the component size; the row constants below feed
     * layout and grid arithmetic.
     */
    private static final int PANEL_WIDTH                         = 640;
    private static final int PANEL_HEIGHT                        = 640;
    private static final int DASH_ROWS                             =   3;
    private static final int CONTENT_ROWS                          =  30;
    private static final int CONTENT_COLS 						 =  50;
    /**
     * The Info page uses a 100 by 100 grid, which setupInfoPanel and addInfoTab both place panels
     * into.
     */
    private static final int INFO_PAGE_ROWS						 = 100;
    private static final int INFO_PAGE_COLS						 = 100;
	
	// Tab Definitions
	private static final int TAB_ROWS 					 = 22;  // Total number of menu items
	/**
	 * Menu row indices out of the TAB_ROWS grid; unused rows (1, 6 to 9, 13, 14, 18) stay empty
	 * and act as spacing, and the current preset panel spans rows 20 and 21.
	 */
	private static final int TAB_ROW_GLOBAL_CONFIG         = 0; 
	private static final int TAB_ROW_BULK_ADDRESSING       = 2; 
	private static final int TAB_ROW_LANE_CONFIG           = 3; 
	private static final int TAB_ROW_TX_STREAM_CONFIG      = 4; 
	private static final int TAB_ROW_RX_STREAM_CONFIG      = 5; 
 	private static final int TAB_ROW_LANE_STATUS           = 10;
 	private static final int TAB_ROW_LANE_STATISTICS      = 11;
 	private static final int TAB_ROW_RX_STATISTICS      = 12;
 	private static final int TAB_ROW_OPTIONS      = 15;
 	private static final int TAB_ROW_ALARMS      = 16;
 	private static final int TAB_ROW_FACTORY      = 17;
 	private static final int TAB_ROW_INFO    			 = 19;
 	private static final int TAB_ROW_CURRENT_PRESET = 20;
 	
	// Tab Label definitions 
	private static final String NAME_GLOBAL_CONFIG         = "Global Configuration";
	private static final String NAME_BULK_ADDRESSING       = "Bulk Addressing";
	private static final String NAME_LANE_CONFIG           = "Lane Config";  
	private static final String NAME_TX_STREAM_CONFIG      = "TX Stream Config"; 
	private static final String NAME_RX_STREAM_CONFIG      = "RX Stream Config"; 
 	private static final String NAME_LANE_STATUS           = "LANE Status";  
 	private static final String NAME_LANE_STATISTICS       = "Lane Statistics";  
 	private static final String NAME_RX_STATISTICS       = "RX Statistics";
 	private static final String NAME_OPTIONS       = "Options";
 	private static final String NAME_ALARMS       = "Alarm config";
 	private static final String NAME_FACTORY     = "Factory / Presets";
 	private static final String NAME_INFO      = "Info";
 	private static final String NAME_CURRENT_PRESET     = "Current Preset";
 	
 	/**
 	 * Assigned by the setup methods; the ProxyHandler calls these without null checks, so each
 	 * must have been created before a key update arrives.
 	 */
 	private MultiMenuCollapsablePanel2.AccessButton buttonGlobalConfig;
 	private MultiMenuCollapsablePanel2.AccessButton buttonBulkAddressing;
 	private MultiMenuCollapsablePanel2.AccessButton buttonLaneConfig;
 	private MultiMenuCollapsablePanel2.AccessButton buttonTxStreamConfig;
 	private MultiMenuCollapsablePanel2.AccessButton buttonRxStreamConfig;
 	private MultiMenuCollapsablePanel2.AccessButton buttonLaneStatus;
 	private MultiMenuCollapsablePanel2.AccessButton buttonLaneStatistics;
 	private MultiMenuCollapsablePanel2.AccessButton buttonRxStatistics;
 	private MultiMenuCollapsablePanel2.AccessButton buttonOptions;
 	private MultiMenuCollapsablePanel2.AccessButton buttonFactoryPresets;
 	private MultiMenuCollapsablePanel2.AccessButton buttonInfo;
 	private MultiMenuCollapsablePanel2.AccessButton buttonMonitoringAccess;
    /**
     * Shows the text of the selected tab; it sits in rows 7 and 8 of the dashboard and title
     * panel.
     */
    protected  JLabel selectedTabTitle;
    private Dashboard dashboard;
    
    private CardFactoryPresetsPanel globalPresetsPanel;
	
    /**
     * First page of the Info tab, a 100 by 100 grid; addInfoTab places extra panels into it, so
     * setupInfoPanel must run first.
     */
    private JPanel infoTabPanel;
    private JPanel technicalSupportPanel;
    /**
     * Stays null until the first card model value arrives, then holds the items built for that
     * model; it is never rebuilt.
     */
    private List<DashboardItem> dashboardItems;
    
	public String getPanelVersion() {
		return "1.40";
	}

	@Override
	public void removeConfigPanel()
	{
		super.removeConfigPanel();
	}
	
	/**
	 * Copies the button's selected text into the title label; when that text is null the previous
	 * title stays, so a non-selectable entry does not blank it.
	 */
	protected void tabSelected(MultiMenuCollapsablePanel2.AccessButton button)
	{
		String txt = button.getSelectedText();  // Is this tab selectable 
		if(txt != null) {
			selectedTabTitle.setText(txt);
		}
	}
	
	/**
	 * Runs the superclass init, then queues notifyAllDataArrived on the Swing event thread, so it
	 * runs after events already queued; it is skipped if proxy is still null at that moment.
	 */
	@Override
	public void init(Object obj) {
		super.init(obj);
		SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
            	if (proxy != null) {
            		notifyAllDataArrived();
            	}
            }
        });
	}

	/**
	 * The title label must exist before setupDashboardAndTitle adds it, and all buttons are
	 * created before registerProxyHandlerInterests so handler updates find them assigned.
	 */
	protected void initComponents()   // Creates all the tabs in one hit.  
	{
		this.setSize(PANEL_WIDTH, PANEL_HEIGHT);
		
		// Four weights and four flags are passed together to the layout; the derived arguments
		// evaluate to CONTENT_ROWS - 1 = 29 and INFO_PAGE_ROWS - 81 = 19.
		double[] weights = new double[]{15.0, 17.0, 5.0, 83.0};
		initCollapseableLayout(TAB_ROWS, CONTENT_ROWS - 1, 1, DASH_ROWS, INFO_PAGE_ROWS - 81, weights, new boolean[]{true, false, true, false});
	
		selectedTabTitle = new JLabel();
        selectedTabTitle.setHorizontalAlignment(JLabel.CENTER);    
        
        // Each setup call is isolated: an exception is logged with the tab's name and construction
        // continues with the next one.
        try
        {
        	setupDashboardAndTitle();
        }
        
        catch( Exception ex )
        {
        	log.error("initComponents - failed to setup dashboard", ex);
        }
        
        // Finally Add the Tabs to Collpapsable Panel in any order
        try
        {
        	setupGlobalConfig();
        }
        catch( Exception ex )
        {
        	log.error("initComponents - failed to setup Global Config panel", ex);
        }
        
        try
        {
        	setupBulkAddressing();
        }
        catch( Exception ex )
        {
        	log.error("initComponents - failed to setup BulkAddresing panel", ex);
        }
        
        try
        {
        	setupLaneConfig();
        }
        catch( Exception ex )
        {
        	log.error("initComponents - failed to setup Lane Config panel", ex);
        }
        
        try
        {
        	setupTxStreamConfig();
        }
        
        catch(Exception ex )
        {
        	log.error("initComponents - failed to setup TX Stream Config panel", ex);
        }
        
        try
        {
        	setupRxStreamConfig();
        }
        
        catch(Exception ex )
        {
        	log.error("initComponents - failed to setup RX Stream Config panel", ex);
        }
      
        try
        {
        	setupLaneStatus();
        }
        catch( Exception ex )
        {
        	log.error("initComponents - failed to setup Lane Status panel", ex);
        }
        
        try
        {
        	setupLaneStatistics();
        }
        catch( Exception ex )
        {
        	log.error("initComponents - failed to setup Lane Statistics panel", ex);
        }
        
        try
        {
        	setupRxStatistics();
        }
        catch( Exception ex )
        {
        	log.error("initComponents - failed to setup Rx Stream Statistics panel", ex);
        }
              
        try
        {
        	setupFactoryPanel();
        }
        catch( Exception ex )
        {
        	log.error("initComponents - failed to setup Factory/Presets panel", ex);
        }
        
        try
        {
        	setupOptionsPanel();
        }
        catch (Exception ex)
        {
        	log.error("initComponents - failed to setup Options panel", ex);
        }
        
        try
        {
        	setupAlarmsPanel();
        }
        catch( Exception ex )
        {
        	log.error("initComponents - failed to setup Alarm Config. panel", ex);
        } 
        
        
        try
        {
        	setupInfoPanel();
        }
        
        catch(Exception ex )
        {
        	log.error("initComponents - failed to setup Info page", ex);
        }
        try
        {
        	setupCurrentPresetPanel();
        }
        catch( Exception ex )
        {
        	log.error("initComponents - failed to setup Current preset panel", ex);
        }
                
        try
        {
        	registerProxyHandlerInterests();
        }
        catch (Exception ex)
        {
        	log.error("initComponents - failed to registerProxyHandlerInterests", ex);
        }
        
        
        // Starts on Global Configuration and syncs the title label with that selection through the
        // buttons array at the same row index.
        selectTabIndex(TAB_ROW_GLOBAL_CONFIG);
        tabSelected(buttons[TAB_ROW_GLOBAL_CONFIG]);
	}
	
	/**
	 * The menu names give this tab several pages: panels[0] holds lane enable, panels[1] timing
	 * and panels[2] control, and each page is built in its own try so one failure leaves the
	 * others.
	 */
	private void setupGlobalConfig() throws PropertyVetoException
	{
		buttonGlobalConfig = insertButton(TAB_ROW_GLOBAL_CONFIG, NAME_GLOBAL_CONFIG, IFM2TConstants.GLOBAL_CONFIG_NAMES); 
          
		try
		{
			setupLaneEnablePanel();
		}
		catch( Exception ex )
		{
			log.error("setupGlobalConfig - failed to setup LaneEnablePanel", ex);
		}
		
		try
		{
			setupTimingPanel();
		}
		catch( Exception ex )
		{
			log.error("setupGlobalConfig - failed to setup TimingPanel", ex);
		}
		
		try
		{
			setupControlPanel();
		}
		catch( Exception ex )
		{
			log.error("setupGlobalConfig - failed to setup ControlPanel", ex);
		}
		
		
	}
	
	/**
	 * Passing null menu names, as all single-page tabs here do, leaves one page, panels[0], which
	 * is filled with the lane addressing panel in a BorderLayout.
	 */
	private void setupLaneConfig()
	{
        
        buttonLaneConfig = insertButton(TAB_ROW_LANE_CONFIG, NAME_LANE_CONFIG, null);

        JPanel panel = buttonLaneConfig.panels[0];
        panel.setLayout(new BorderLayout());
        
        LaneAddresingTabbedPanel laneAddresingTabbedPanel = new LaneAddresingTabbedPanel(this, 2, IFM2TConstants.PORTS_COUNT, IFM2TConstants.LANES_PER_PORT_COUNT, 
				IFM2TConstants.LANE_ADDRESS_GROUP, IFM2TConstants.LANE_IP_ADDRESS, IFM2TConstants.LANE_NETMASK, IFM2TConstants.LANE_GATEWAY,
				IFM2TConstants.ST2022_MODE_6HD, IFM2TConstants.ST2022_MODE_REDUNDANCY, IFM2TConstants.LANE_ADDRESING_ROW_NAMES, 
				"Configure Addresses and Port numbers");
        
        panel.add(laneAddresingTabbedPanel);
        
	}
	
	/**
	 * Relies on buttonGlobalConfig already being assigned, which holds only because
	 * setupGlobalConfig calls this after insertButton.
	 */
	private void setupLaneEnablePanel()
	{
		JPanel panel = buttonGlobalConfig.panels[0];
        
		panel.setLayout(new BorderLayout());
		
		LaneEnablePanel laneEnablePanel = new LaneEnablePanel(this, IFM2TConstants.PORTS_COUNT, IFM2TConstants.LANES_PER_PORT_COUNT, IFM2TConstants.LANE_ENABLE);
		
		panel.add(laneEnablePanel);
	}
	
	/**
	 * The bulk addressing panel gets the edge control enable key, the same key the ProxyHandler
	 * watches to enable or disable this tab.
	 */
	private void setupBulkAddressing()
	{
		
		buttonBulkAddressing = insertButton(TAB_ROW_BULK_ADDRESSING, NAME_BULK_ADDRESSING, null);
		
        JPanel panel = buttonBulkAddressing.panels[0];
        panel.setLayout(new BorderLayout());
        
        BulkAddresingPanel bulkPanel = new BulkAddresingPanel(this, IFM2TConstants.IP_EDGE_CONTROL_ENABLE);
        panel.add(bulkPanel);
	}
	
	
	
	/**
	 * Fills the second Global Configuration page with a TimingPanel that takes its keys from
	 * getTimingKeyMap by role.
	 */
	private void setupTimingPanel() throws PropertyVetoException
	{
		JPanel panel = buttonGlobalConfig.panels[1];
        
		panel.setLayout(new BorderLayout());
		
		TimingPanel timingPanel  = new TimingPanel(this, getTimingKeyMap());
		panel.add(timingPanel);
	}
	
	/**
	 * The panel's title is GLOBAL_CONFIG_NAMES[2], matching its page index 2, the page that
	 * applyPanelActivationsIFM2T selects when the SMPTE option is off.
	 */
	private void setupControlPanel()
	{
		JPanel panel = buttonGlobalConfig.panels[2];
        
		panel.setLayout(new BorderLayout());
		
		ControlPanel controlPanel = new ControlPanel(this, IFM2TConstants.IP_EDGE_CONTROL_ENABLE, IFM2TConstants.GLOBAL_CONFIG_NAMES[2], "Edge Device Control enables external control of TX and RX Streams. When enabled, TX and RX Stream configuration pages will be read-only");
		
		panel.add(controlPanel);
	}
	
	/**
	 * Builds a new map on each call linking eight Timing roles to card keys: alignment, tolerance,
	 * and lock status and total delay for SD, HD and 3G.
	 */
	private Map<TimingPanel.Timing, Key> getTimingKeyMap(){
		Map<TimingPanel.Timing, Key> keyMap = new HashMap<TimingPanel.Timing, Key>();
		keyMap.put(TimingPanel.Timing.SWITCHING_ALIGNMENT, IFM2TConstants.TIMING_SWITCHING_ALIGNEMENT);
		keyMap.put(TimingPanel.Timing.NETWORK_TOLERANCE, IFM2TConstants.TIMING_NETWORK_TOLERANCE);
		keyMap.put(TimingPanel.Timing.TIMING_STATUS_SD, IFM2TConstants.TIMING_LOCK_STATUS_SD);
		keyMap.put(TimingPanel.Timing.TIMING_STATUS_HD, IFM2TConstants.TIMING_LOCK_STATUS_HD);
		keyMap.put(TimingPanel.Timing.TIMING_STATUS_3G, IFM2TConstants.TIMING_LOCK_STATUS_3G);
		keyMap.put(TimingPanel.Timing.TOTAL_DELAY_SD, IFM2TConstants.TIMING_DELAY_STATUS_SD);
		keyMap.put(TimingPanel.Timing.TOTAL_DELAY_HD, IFM2TConstants.TIMING_DELAY_STATUS_HD);
		keyMap.put(TimingPanel.Timing.TOTAL_DELAY_3G, IFM2TConstants.TIMING_DELAY_STATUS_3G);
		return keyMap;
	}
	

	/**
	 * Uses the same tabbed panel class as RX but passes null for the two IGMP arguments, where RX
	 * passes its IGMP source address key and the global IGMP mode key.
	 */
	private void setupTxStreamConfig()
	{
		buttonTxStreamConfig = insertButton(TAB_ROW_TX_STREAM_CONFIG, NAME_TX_STREAM_CONFIG, null);
		
		JPanel pnl = buttonTxStreamConfig.panels[0];
		// A 1 by 1 grid with constraint (0, 0, 1, 1) makes the single panel fill the whole page;
		// the other stream and statistics tabs use the same pattern.
		pnl.setLayout(new MTGridLayout(1, 1));
		
		RxTxStreamConfigTabbedPanel txConfigPanel = new RxTxStreamConfigTabbedPanel(this, null, 
			IFM2TConstants.TX_STREAM_IP_ADDRESS, IFM2TConstants.TX_STREAM_IP_PORT, IFM2TConstants.TX_STREAM_ADDRESS_GROUP, 
			IFM2TConstants.ALARM_TX_STREAM_STATUS, IFM2TConstants.TX_STREAM_STATUS_REPORT, IFM2TConstants.ST2022_MODE_6HD, IFM2TConstants.ST2022_MODE_REDUNDANCY, 
			null, IFM2TConstants.TX_HEADER_NAMES, "Configure Multicast Addresses on the tabs below.");
		pnl.add(txConfigPanel, new MTGridLayoutConstraint(0, 0, 1, 1));

	}
		
	/**
	 * Builds the RX counterpart of the TX tab with the RX address, port, group, alarm and status
	 * keys, plus IGMP source addresses and the global IGMP mode.
	 */
	private void setupRxStreamConfig()
	{
		buttonRxStreamConfig = insertButton(TAB_ROW_RX_STREAM_CONFIG, NAME_RX_STREAM_CONFIG, null);
		
		JPanel pnl = buttonRxStreamConfig.panels[0];
		pnl.setLayout(new MTGridLayout(1, 1));
		
		RxTxStreamConfigTabbedPanel rxConfigPanel = new RxTxStreamConfigTabbedPanel(this, IFM2TConstants.RX_STREAM_IGMP_IP_ADDRESS, 
			IFM2TConstants.RX_STREAM_IP_ADDRESS, IFM2TConstants.RX_STREAM_IP_PORT, IFM2TConstants.RX_STREAM_ADDRESS_GROUP, 
			IFM2TConstants.ALARM_RX_STREAM_STATUS, IFM2TConstants.RX_STREAM_STATUS_REPORT, IFM2TConstants.ST2022_MODE_6HD, IFM2TConstants.ST2022_MODE_REDUNDANCY, 
			IFM2TConstants.GLOBAL_IGMP_MODE, IFM2TConstants.RX_HEADER_NAMES, "Configure Multicast and IGMPv3 Source Addreses on the tabs below.");
		pnl.add(rxConfigPanel, new MTGridLayoutConstraint(0, 0, 1, 1));
	}
	
	/**
	 * Shows per-stream RX statistics over TOTAL_STREAM_COUNT streams, using the same ST 2022 mode
	 * keys as the stream config tabs, with an empty description.
	 */
	private void setupRxStatistics()
	{
		buttonRxStatistics = insertButton(TAB_ROW_RX_STATISTICS, NAME_RX_STATISTICS, null);
		
		JPanel pnl = buttonRxStatistics.panels[0];
		pnl.setLayout(new MTGridLayout(1, 1));
		
		
		
		RxTxStreamStatisticsTabbedPanel rxStatisticsPanel = new RxTxStreamStatisticsTabbedPanel(this, true,
			IFM2TConstants.TOTAL_STREAM_COUNT, 72, IFM2TConstants.RX_STREAM_STATISTICS_STATUS, 
			IFM2TConstants.ST2022_MODE_6HD, IFM2TConstants.ST2022_MODE_REDUNDANCY, 
			IFM2TConstants.RX_STATISTICS_HEADER_NAMES, "");
		pnl.add(rxStatisticsPanel, new MTGridLayoutConstraint(0, 0, 1, 1));
	}
	
	/**
	 * Shows link, speed and MAC status per lane, sized by LANES_PER_PORT_COUNT.
	 */
	private void setupLaneStatus()
	{
		buttonLaneStatus = insertButton(TAB_ROW_LANE_STATUS, NAME_LANE_STATUS, null);
		
		JPanel pnl = buttonLaneStatus.panels[0];
		pnl.setLayout(new MTGridLayout(1, 1));
		
		LaneStatusTabbedPanel statusPanel = new LaneStatusTabbedPanel(this, IFM2TConstants.LANES_PER_PORT_COUNT, LaneStatusConstants.LANE_STATUS_FEATURE_LINK,
			IFM2TConstants.LANE_STATUS_SPEED, IFM2TConstants.LANE_STATUS_MAC_STRING);
		pnl.add(statusPanel, new MTGridLayoutConstraint(0, 0, 1, 1));
	}
	
	/**
	 * RX and TX counters are passed in pairs (bandwidth, bytes, packets, errors), followed by the
	 * last clear time key and the key used to clear the statistics.
	 */
	private void setupLaneStatistics()
	{
		buttonLaneStatistics = insertButton(TAB_ROW_LANE_STATISTICS, NAME_LANE_STATISTICS, null);
		
		JPanel pnl = buttonLaneStatistics.panels[0];
		pnl.setLayout(new MTGridLayout(1, 1));
		
		LaneStatisticsTabbedPanel statisticsPanel = new LaneStatisticsTabbedPanel(this, IFM2TConstants.LANES_PER_PORT_COUNT, 3, 
			IFM2TConstants.ETH_STATS_RX_BANDWIDTH, IFM2TConstants.ETH_STATS_TX_BANDWIDTH,
			IFM2TConstants.ETH_STATS_RX_BYTES, IFM2TConstants.ETH_STATS_TX_BYTES,
			IFM2TConstants.ETH_STATS_RX_PACKETS, IFM2TConstants.ETH_STATS_TX_PACKETS, 
			IFM2TConstants.ETH_STATS_RX_ERRORS, IFM2TConstants.ETH_STATS_TX_ERRORS, 
			IFM2TConstants.ETH_STATS_LAST_CLEAR_TIME, IFM2TConstants.ETH_STATS_CLEAR_ETH_STATUS);				
		pnl.add(statisticsPanel, new MTGridLayoutConstraint(0, 0, 1, 1));
	}
	
	/**
	 * Adds the alarm control straight into tabsPanel at row 16 with no AccessButton field, so the
	 * ProxyHandler never enables, disables or hides it.
	 */
	private void setupAlarmsPanel()
	{
		addAlarmControl(tabsPanel, TAB_ROW_ALARMS, 0, 1, 1, "IFM-2T", 10, true);
	}
	
	/**
	 * This is the tab that applyPanelActivationsGvMatrix switches to after hiding the IFM-2T
	 * pages.
	 */
	private void setupFactoryPanel()
	{
		buttonFactoryPresets = insertButton(TAB_ROW_FACTORY, NAME_FACTORY, null);
		
		JPanel pnl = buttonFactoryPresets.panels[0];
		pnl.setLayout(new MTGridLayout(1, 1));
		
		globalPresetsPanel = new CardFactoryPresetsPanel(this);
		pnl.add(globalPresetsPanel, new MTGridLayoutConstraint(0, 0, 1, 1));
	}
	
    
    /**
     * Creates the dashboard lazily on first use, so setupDashboardAndTitle and updateDashboard
     * share one instance whichever runs first.
     */
    public Dashboard getDashboard() {
    	if (dashboard == null) {
    		dashboard = new Dashboard();
    	}
        return dashboard;
    }
    
    /**
     * Stacks the dashboard in rows 0 to 6 and the title in rows 7 and 8 of a 9-row grid, then
     * places that panel in the first DASH_ROWS (3) rows of the right side; failures are logged
     * here under their own message.
     */
    private void setupDashboardAndTitle() {
        try {
        	JPanel dashboardAndTitlePanel = new JPanel();
	        dashboardAndTitlePanel.setLayout(new MTGridLayout(9, 1));
	        dashboardAndTitlePanel.add(selectedTabTitle, new MTGridLayoutConstraint(7, 0, 2, 1));
	        // Fills the first DASH_ROWS rows of the right panel.
	        addInsideRightPanel(dashboardAndTitlePanel, new MTGridLayoutConstraint(0, 0, DASH_ROWS, 1));
	
	        dashboardAndTitlePanel.add(getDashboard(), new MTGridLayoutConstraint(0, 0, 7, 1));
	        // Adds the dashboard to the superclass's components list as well as to the layout.
	        components.add(getDashboard());
        } catch(Exception ex) {
        	log.error("setupDashboardPanel", ex);
        }
    }
    
    /**
     * Creates a two-page Info tab: card details at row 10, column 2, spanning 4 rows and 98
     * columns of the 100 by 100 grid, and a technical support page bound to the snapshot, hard
     * reset and reboot keys.
     */
    private void setupInfoPanel()
    {
	
    	buttonInfo = insertButton(TAB_ROW_INFO, NAME_INFO, new String[] {"Info", "Technical Support"});
    	
    	infoTabPanel = buttonInfo.panels[0];
 	
    	infoTabPanel.setLayout(new MTGridLayout(INFO_PAGE_ROWS, INFO_PAGE_COLS) );
    	
    	infoTabPanel.add(new AdditionalCardInfoPanel(this,  IFM2TConstants.REAR_TYPE), new MTGridLayoutConstraint(10, 2, 4, INFO_PAGE_COLS - 2));
		
		technicalSupportPanel = buttonInfo.panels[1];
		technicalSupportPanel.setLayout(new MTGridLayout(1, 1));
		
		technicalSupportPanel.add(new TechnicalSupportUI(this, 
														 IFM2TConstants.CARD_SYSYTEM_SNAPSHOT,
														 IFM2TConstants.CARD_HARD_RESET,
														 IFM2TConstants.CARD_SYSREBOOT), new MTGridLayoutConstraint(0, 0, 1, 1));

    }
	
    /**
     * Puts each extra panel on infoTabPanel instead of creating a new tab: (100 - 14) / 2 = 43
     * rows from row 14 and 100 - 2 = 98 columns from column 2, so every call gets the same
     * rectangle; infoTabPanel, not pnl, goes to the superclass.
     */
    @Override
    public void addInfoTab(JPanel pnl, String tabName)
    {
    	// Place Extra Info tabs in the (single) module specific info tab
    	int topMargin = 14;
    	int leftMargin = 2;
    	
    	int rowSpan = (INFO_PAGE_ROWS - topMargin) / 2;
    	int colSpan = INFO_PAGE_COLS - leftMargin;
    	
    	infoTabPanel.add(pnl, new MTGridLayoutConstraint(topMargin, leftMargin, rowSpan, colSpan));
    	
    	super.addInfoTab(infoTabPanel, tabName);
    }

    /**
     * Selects the Info toggle button; buttonInfo must already be set by setupInfoPanel.
     */
    public void showInfoTab() {
    	buttonInfo.tglButton.setSelected(true);
    }
	
	private List<Key[]> getQsfpKeys()
	{
		return Arrays.asList(IFM2TConstants.QSFP_TYPE,
								   			IFM2TConstants.QSFP_VENDOR,
								   			IFM2TConstants.QSFP_PART_NUMBER,
								   			IFM2TConstants.QSFP_SERIAL_NUMBER,
								   			IFM2TConstants.QSFP_DATE_CODE,
								   			IFM2TConstants.QSFP_TEMPERATURE,
								   			IFM2TConstants.QSFP_VOLTAGE,
								   			IFM2TConstants.QSFP_RX_POWER,
								   			IFM2TConstants.QSFP_TX_POWER,
								   			IFM2TConstants.QSFP_TX_WAVELENGTH);
	}
	
	/**
	 * Builds the current preset key by filtering on the preset card and taking the current token,
	 * then places the panel in tabsPanel at row 20 spanning two rows, without an AccessButton.
	 */
	private void setupCurrentPresetPanel() {
		final Key currentPresetKey = KeyWorker.filter(CardFilterEnum.PRESET_CARD, null).token(CardTokenEnum.CURRENT);
		final JPanel currentPresetPanel = new CurrentPresetPanel(this, NAME_CURRENT_PRESET, currentPresetKey);
		tabsPanel.add(currentPresetPanel, new MTGridLayoutConstraint(TAB_ROW_CURRENT_PRESET, 0, 2, 1));
	}
	
	/**
	 * Wraps OptionsPanel in a BorderLayout page; this is the tab selected when the SMPTE 2022-6
	 * option is reported off.
	 */
	private void setupOptionsPanel(){
		final JPanel optionsPanel;
        buttonOptions = insertButton(TAB_ROW_OPTIONS, NAME_OPTIONS, null); 
        optionsPanel = buttonOptions.panels[0];
        optionsPanel.setLayout( new BorderLayout() );
        optionsPanel.add(new OptionsPanel(this));
	}
	
	/**
	 * Caches the last value of the three watched keys and recomputes tab access from all three on
	 * each update, so the result does not depend on arrival order. Defaults (option on, edge
	 * control off, empty model) follow the IFM-2T rules until values arrive.
	 */
	private final class ProxyHandler implements ProxyProcessorListener
	{
		private boolean isOptionSMPTE20226Enabled = true;
		private boolean isEdgeControlEnabled = false;
		private String cardModel = "";
		
		/**
		 * Example: the option reports "SMPTE 2022-6 activated" and edge control is true, so the
		 * IFM-2T rules disable the configuration tabs but keep lane status and statistics enabled.
		 */
		public void newVal(String keyName, Object newValue)
		{
			if (IFM2TConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name().equals(keyName)){
				// Only this exact string counts as enabled; any other value, null included, turns
				// the option off.
				isOptionSMPTE20226Enabled = "SMPTE 2022-6 activated".equals(newValue);
			}
			
			if (IFM2TConstants.IP_EDGE_CONTROL_ENABLE.name().equals(keyName))
			{
				// The value is expected to be a Boolean; the cast and unboxing reject anything
				// else with an exception.
				isEdgeControlEnabled = (Boolean)newValue;
			}
			
			if(IFM2TConstants.CARD_MODEL.name().equals(keyName))
			{
				cardModel = (String)newValue;
				// Only the first model value builds the dashboard; createDashboardItems ignores
				// later ones.
				createDashboardItems(cardModel);
			}
			
			applyPanelActivations(isOptionSMPTE20226Enabled, isEdgeControlEnabled, cardModel);
		}

		/**
		 * Info updates for these keys carry nothing this handler uses.
		 */
		public void newInfo(String keyName, Object newValue)
		{
			
		}
		
		/**
		 * A null, empty or "IFM-2T" model applies the IFM-2T rules, "GV-MATRIX" hides the IFM-2T
		 * tabs, and any other model changes nothing.
		 */
		private void applyPanelActivations(final boolean optionSMPTE20226Enabled, final boolean edgeControlEnabled, final String model)
		{
			if(model == null || model.isEmpty() || model.equals("IFM-2T")){
				applyPanelActivationsIFM2T(optionSMPTE20226Enabled, edgeControlEnabled);
			} else if (model.equals("GV-MATRIX")){
				applyPanelActivationsGvMatrix();
			}
		}
		
		/**
		 * The null check makes this build once; a later model change keeps the items from the
		 * first model.
		 */
		private void createDashboardItems(final String model)
		{
			if(dashboardItems == null)
			{
				dashboardItems = DashboardItemsBuilder.buildDashboardItems(model);
				updateDashboard(dashboardItems);
			}
		}
		
		/**
		 * Runs on the Swing event thread: each item is registered for its parameter keys, given
		 * the proxy and fed current data before the whole list joins the dashboard, which then
		 * refreshes its data and repaints.
		 */
		private void updateDashboard(final List<DashboardItem> items){
			SwingUtilities.invokeLater(new Runnable() {
	            @Override
	            public void run() {
	            	items.forEach(item -> {
	            		registerProxyProcessor(item.getParamID(), item.getParamIDInfo() , item);
						item.setProxy(getProxy());
						item.processAllData();
	            	});
	            	getDashboard().addDashboardItem(items);
	            	getDashboard().processAllData();
	            	getDashboard().revalidate();
	            	getDashboard().repaint();
	            }
	        });
		}
		
		/**
		 * Appends the processor to the list in multiBeans for paramID; only when that list is new
		 * is it stored under paramID and, if present, paramInfoID. Example: items A and B both for
		 * "X", A with info "Xi": A creates the list under "X" and "Xi", B is appended, and B's
		 * info ID is not mapped.
		 */
		private synchronized void registerProxyProcessor(String paramID, String paramInfoID, ProxyProcessor pp){
			List<ProxyProcessor> processors = (List<ProxyProcessor>) multiBeans.get(paramID);
			boolean addKey = false;
			if (processors == null) {
				processors = new ArrayList<>();
				addKey = true;
			}
			processors.add(pp);
			if (addKey){
				multiBeans.put(paramID, processors);
				if (paramInfoID != null) {
					multiBeans.put(paramInfoID, processors);
				}
			}
		}
		
		/**
		 * Hides nine of the menu tabs, leaving alarms, factory presets, info and current preset,
		 * then moves the selection and title to Factory / Presets; nothing here makes hidden tabs
		 * visible again.
		 */
		private void applyPanelActivationsGvMatrix()
		{
			buttonGlobalConfig.setVisible(false);
			buttonLaneConfig.setVisible(false);
			buttonBulkAddressing.setVisible(false);
			buttonTxStreamConfig.setVisible(false);
			buttonRxStreamConfig.setVisible(false);
			buttonLaneStatus.setVisible(false);
			buttonLaneStatistics.setVisible(false);
			buttonRxStatistics.setVisible(false);
			buttonOptions.setVisible(false);
			selectTabIndex(TAB_ROW_FACTORY);
			tabSelected(buttons[TAB_ROW_FACTORY]);
		}
		
		/**
		 * Stream configuration needs the option on and edge control off, e.g. true & !false =
		 * true; lane status and statistics depend on the option alone.
		 */
		private void applyPanelActivationsIFM2T(final boolean optionSMPTE20226Enabled, final boolean edgeControlEnabled){
			final boolean isStreamConfigEnabled = optionSMPTE20226Enabled & !edgeControlEnabled;
			
			buttonBulkAddressing.setEnabled(isStreamConfigEnabled);
			buttonLaneConfig.setEnabled(isStreamConfigEnabled);
			buttonTxStreamConfig.setEnabled(isStreamConfigEnabled);
			buttonRxStreamConfig.setEnabled(isStreamConfigEnabled);		
			buttonLaneStatus.setEnabled(optionSMPTE20226Enabled);
			buttonLaneStatistics.setEnabled(optionSMPTE20226Enabled);
			buttonRxStatistics.setEnabled(isStreamConfigEnabled);
			buttonGlobalConfig.setMenuEnable("Lane Enable", optionSMPTE20226Enabled);
			// With the option off, the Global Configuration pages switch to index 2 (control) and
			// the Options tab is selected, moving the view off pages now disabled.
			if(!optionSMPTE20226Enabled)
			{
				buttonGlobalConfig.pane.setSelectedIndex(2);
				selectTabIndex(TAB_ROW_OPTIONS);
				tabSelected(buttons[TAB_ROW_OPTIONS]);
			}
		}
	}
	
	/**
	 * One ProxyHandler receives all three keys through separate GenericProxyProcessors, so its
	 * cached values combine into one decision; it must run after the button setup that the handler
	 * touches.
	 */
	private void registerProxyHandlerInterests() 
	{
		
		ProxyHandler proxyHandler = new ProxyHandler();
		
		// Register interest in the smpte20226 option key.
		String keyName = IFM2TConstants.CARD_OPTION_STATUS_SMPTE_2022_6.name();
		GenericProxyProcessor processor = new GenericProxyProcessor(keyName, proxyHandler);
		bindItem(processor, keyName, null, false);
		
		// Register interest in the edge control option key.
		keyName = IFM2TConstants.IP_EDGE_CONTROL_ENABLE.name();
		processor = new GenericProxyProcessor(keyName, proxyHandler);
		bindItem(processor, keyName, null, false);
		
		//Register interest in the card model key
		keyName = IFM2TConstants.CARD_MODEL.name();
		processor = new GenericProxyProcessor(keyName, proxyHandler);
		bindItem(processor, keyName, null, false);
	}
	
	

}
