package com.gv.card.service.features.routertiming.ui;

import com.gv.card.service.commons.key.Key;
import com.miranda.icontrol.beans.MTBeanConstants;
import com.miranda.icontrol.beans.MTComboBox;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.MTLabel;
import com.miranda.icontrol.beans.MTOneImageStatus;
import com.miranda.icontrol.panel.MTGenericPanel;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.awt.Component;
import java.awt.Font;
import java.beans.PropertyVetoException;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * A JPanel to display the Timing UI, this panel provides the following:
 * <ul>
 * <li>A Title panel and description, which describes the tab function</li>
 * <li>A Panel to display Timing, Network configuration and Total Delay values </li>
 * </ul>
 */
public class TimingPanel extends JPanel 
{

	private static final long serialVersionUID = 1L;
	
	private Font FONT_TYPE = MTBeanConstants.fnt10;
	
	private final MTGenericPanelInterface owner;
	
	private final Map<Timing, Key> keyMap;

	/**
	 * Enum for the Ui elements for the Timing panel, each is associated with a key under this enum name
	 *
	 */
	public static enum Timing
	{
		SWITCHING_ALIGNMENT, NETWORK_TOLERANCE, TIMING_STATUS_SD, 
		TIMING_STATUS_HD, TIMING_STATUS_3G, TOTAL_DELAY_SD, 
		TOTAL_DELAY_HD, TOTAL_DELAY_3G;		
	}

	/**
	 * Creates the Timing panel
	 * 
	 * @param owner, reference to the callback interface
	 * @param keyMap, map of the keys defined for the core elements of UI
	 * @throws PropertyVetoException
	 */
	public TimingPanel(MTGenericPanelInterface owner, Map<Timing, Key> keyMap) throws PropertyVetoException 
	{

		this.owner = owner;

		this.keyMap = keyMap;

		initComponents();
	}

	/**
	 * Initializes the main panel and adds the following
	 * <ul>
	 * <li>The Title Panel for the tab</li>
	 * <li>The Description of the tab</li>
	 * <li>The main Timing Panel</li>
	 * </ul>
	 * 
	 * @throws PropertyVetoException
	 */
	private void initComponents() throws PropertyVetoException 
	{
		
		setLayout(new MTGridLayout(42, 14));
				
		add(setMainPanelTitle(), new MTGridLayoutConstraint(0, 0, 3, 14));
		
		add(setMainPanelDescription(), new MTGridLayoutConstraint(3, 2, 3, 10));
		
		add(setTimingPanel(), new MTGridLayoutConstraint(7, 0, 20, 14));
		
	}

	/**
	 * Sets the Timing description
	 * @return the Description Component
	 */
	private Component setMainPanelDescription() 
	{
		
		return getTextArea("Configure Switching Alignment " + 
					  "(which sources are switched Vertically Accurate) and network timing parameters");
	}

	/**
	 * Sets the Timing description using the specified Text.
	 * @param text, text to be added
	 * @return Description Panel as a Text Area
	 */
	private JTextArea getTextArea(String text) 
	{
		
		JTextArea description = new JTextArea(text);
		
		// The text area copies the panel background so it reads as plain text rather than an input
		// field.
		description.setBackground(getBackground());
		
		description.setFont(FONT_TYPE);
		
		description.setEditable(false);
		
		description.setLineWrap(true);
		
		description.setWrapStyleWord(true);
		
		return description;
	}

	/**
	 * Sets the Timing panel with:
	 * <ul>
	 * <li>Switching Alignment (which sources are switched Vertically Accurate)</li>
	 * <li>Network Timing</li>
	 * <li> Status lights for SD, HD and 3 G</li>
	 * <li>Total Delays for SD, HD and 3 G</li>
	 * </ul>
	 * 
	 * @return the panel created with the Timing Information
	 * @throws PropertyVetoException
	 */

	private Component setTimingPanel() throws PropertyVetoException 
	{
		
		JPanel componentsPanel = new JPanel();

		// A missing map fails here, while the constructor is still running, so no half-built panel
		// is ever returned. Individual entries may still be absent.
		if (keyMap == null) {
			throw new NullPointerException("setTimingPanel:keyMap is null");
		}

		int rowCount = 24, columnCount = 15, rowIndex = 0, groupRowIdx = 0;
		
		componentsPanel.setLayout(new MTGridLayout(rowCount, columnCount));

		Key key = null;
		
		// Each entry is optional, and a missing key simply leaves its widget out.
		if ((key = keyMap.get(Timing.SWITCHING_ALIGNMENT)) != null) 
		{
			
			// The owner must return an MTComboBox for this key, or the cast throws
			// ClassCastException.
			MTComboBox comboSwitch = ((MTComboBox) owner.insertItem(
					componentsPanel, key.name(), 
					key.info(), rowIndex, 4, 3, 7, 7));
			
			comboSwitch.setUseInset(false);
			
			comboSwitch.setFramed(false);
			
			comboSwitch.setSendString(true);
			
			comboSwitch.setCellsForComponents(5, 5);

			// The group pane below starts at rowIndex, so it sits under the combo box only when
			// that combo was added. Otherwise it starts at row 0.
			rowIndex += 4;
		}
		
		JPanel timingGroup = MTGenericPanel.createGroupPane(componentsPanel,
																"Network Timing Configuration", 
																20, 20, rowIndex, 0, 20, 15);

		JPanel timingGroupPanel = new JPanel();

		timingGroupPanel.setLayout(new MTGridLayout(14, 10));

		timingGroup.add(timingGroupPanel, new MTGridLayoutConstraint(1, 1, 18, 18));

		if ((key = keyMap.get(Timing.NETWORK_TOLERANCE)) != null) 
		{
			owner.insertItem(timingGroupPanel, key.name(), key.info(), groupRowIdx, 0, 4, 10, 26);
			// This advance only happens when the tolerance item exists, so the status rows move up
			// when it is absent. For example, SD, HD and 3G start at rows 5, 8 and 11 with it, and
			// at 0, 3 and 6 without it.
			groupRowIdx += 5;
		}

		if ((key = keyMap.get(Timing.TIMING_STATUS_SD)) != null) 
		{
			// The owner must return an MTOneImageStatus for each status key and an MTLabel for
			// each delay key, or these casts throw.
			MTOneImageStatus imageStatus = (MTOneImageStatus)owner.insertItem(timingGroupPanel, key.name(), key.info(), groupRowIdx, 1, 2, 3, 0);
		}		
		
		if ((key = keyMap.get(Timing.TOTAL_DELAY_SD)) != null) 
		{
			MTLabel lbl = ((MTLabel) owner.insertItem(timingGroupPanel, key.name(), key.info(), groupRowIdx, 5, 2, 4, 10));
			lbl.setDescription("Total SD Delay");
			lbl.enableConversion(false);
		}
		// This advance happens whether or not the SD status or delay was added, so the HD and 3G
		// rows keep fixed slots even when SD keys are missing.
		groupRowIdx += 3;
		
		if ((key = keyMap.get(Timing.TIMING_STATUS_HD)) != null) 
		{
			MTOneImageStatus imageStatus = (MTOneImageStatus)owner.insertItem(timingGroupPanel, key.name(), key.info(), groupRowIdx, 1, 2, 3, 0);
		}	
		
		if ((key = keyMap.get(Timing.TOTAL_DELAY_HD)) != null) 
		{
			MTLabel lbl = ((MTLabel) owner.insertItem(timingGroupPanel, key.name(), key.info(), groupRowIdx, 5, 2, 4, 10));
			lbl.setDescription("Total HD Delay");
			lbl.enableConversion(false);
		}
		// This is the same fixed advance as the SD row, which keeps the 3G row in its slot.
		groupRowIdx += 3;
		
		if ((key = keyMap.get(Timing.TIMING_STATUS_3G)) != null) 
		{
			MTOneImageStatus imageStatus = (MTOneImageStatus)owner.insertItem(timingGroupPanel, key.name(), key.info(), groupRowIdx, 1, 2, 3, 0);
		}	
		
		if ((key = keyMap.get(Timing.TOTAL_DELAY_3G)) != null) 
		{
			MTLabel lbl = ((MTLabel) owner.insertItem(timingGroupPanel, key.name(), key.info(), groupRowIdx, 5, 2, 4, 10));
			lbl.setDescription("Total 3G Delay");
			lbl.enableConversion(false);
		}

		return componentsPanel;
	}

	/**
	 * Sets the name for the Main Panel
	 * @return the Main panel with the title
	 */
	private Component setMainPanelTitle() {

		return new JLabel("Timing", SwingConstants.CENTER);
	}
}
