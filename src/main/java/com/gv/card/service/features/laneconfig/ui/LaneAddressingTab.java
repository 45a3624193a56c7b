/*
 * Swing tab showing one row per lane with port number, lane number and editable IP, subnet mask
 * and gateway cells, and sending edits through the owner panel's proxy. Values arrive in
 * ProxyHandler.newVal from processors bound to each group key and to the bandwidth and redundancy
 * keys, and are stored as each cell's update value. Apply compares every cell's current text with
 * that value and checks for duplicate IPs. It then sends one SET per changed group and shows a
 * modal progress dialog until a one-shot timer closes it. groupFieldMap is the shared index both
 * directions use.
 */
package com.gv.card.service.features.laneconfig.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.guitools.util.IPv4Verifier;
import com.gv.card.service.features.guitools.util.SubnetMaskVerifier;
import com.gv.card.service.features.guitools.widgets.GuiUtils;
import com.gv.card.service.features.guitools.widgets.TextFieldCell;
import com.miranda.icontrol.beans.GenericProxyProcessor;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.ProxyProcessorListener;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.apache.log4j.Logger;

public class LaneAddressingTab extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final Logger log = Logger.getLogger(LaneAddressingTab.class);

    /**
     * Supplies the proxy used to send SET commands and the bindItem calls that deliver incoming
     * values.
     */
    private  final MTGenericPanelInterface owner;

	/**
	 * May be null; duplicate checking is then skipped and Apply always proceeds to send.
	 */
	private final DuplicateAddressValidator duplicateValidator;

	private ProxyHandler proxyHandler;

	private final int portFirstIndex;

	private final Key[] laneAddressGroupKey;

    private final Key[] ipAddressKey;

    private final Key[] subnetMaskKey;

	private final Key[] gatewayKey;

	private final Key streamBandwidthModeKey;

	private final Key redundancyModeKey;

	/**
	 * Set from the redundancy mode value; when true, Apply checks duplicates only within this
	 * tab's MAIN or REDUNDANT list, otherwise across ALL.
	 */
	private boolean isRedundancyActive;

	private final int lanesPerPort;

	/**
	 * Rows in the table: (portLastIndex - portFirstIndex) × lanesPerPort, e.g. ports 6 to 8 with 4
	 * lanes per port give 8 rows.
	 */
	private int numberOfLanes;
    private String[] headerNames;

    /**
     * Widths of the port, lane, IP, subnet and gateway columns; they add up to 44 grid columns,
     * and headerNames must have no more entries than this array.
     */
    private int[] COLUMN_SPANS = { 7, 7, 10, 10, 10 };

    private final int HEADER_ROW_SPAN = 2;

    private final int ROW_SPAN = 1;

    /**
     * Every IP cell in row order; the same list instance is handed to the duplicate validator.
     */
    private List<TextFieldCell> ipTextFieldList =  new ArrayList<TextFieldCell>();

    /**
     * Group key name, then field key name, to cell; filled while building rows and read by Apply,
     * Cancel and incoming updates.
     */
    private Map<String, Map<String, TextFieldCell>> groupFieldMap = new HashMap<String, Map<String, TextFieldCell>>();

    private Timer applyButtonTimer;

    private JButton applyButton;

    private JButton cancelButton;

    private JDialog dialogProgress;

    private JProgressBar progressBar;

    private final int PROGRESS_MIN = 0;

    private final int PROGRESS_MAX = 100;

	private static final int DEFAULT_DELAY = 350;

    /**
     * Per-group wait in milliseconds; Apply multiplies it by the number of changed groups.
     */
    private int applyButtonTimerDelay = DEFAULT_DELAY;

	private static final int DEFAULT_RETRY_ON_NACK_BUSY = 5;

    private int retryOnNackBusy = DEFAULT_RETRY_ON_NACK_BUSY; 

	/**
	 * Creates the LaneAddressingTab used in the LaneConfigPanel
	 * 
	 * @param owner
	 *            the owner panel
	 * @param duplicateValidator
	 *            the duplicate IP addresses validator
	 * @param portFirstIndex
	 *            the first index (0-based) of the lanes table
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
	 */
    public LaneAddressingTab(final MTGenericPanelInterface owner, 
		final DuplicateAddressValidator duplicateValidator, final int lanesPerPort, final int portFirstIndex, final int portLastIndex,
		final Key[] laneAddressGroupKey, final Key[] ipAddressKey, final Key[] subnetMaskKey, final Key[] gatewayKey,
		final Key streamBandwidthModeKey, final Key redundancyModeKey, final String[] headerNames) {

    	this.owner = owner;
		this.duplicateValidator  = duplicateValidator;
		this.lanesPerPort = lanesPerPort;
		this.portFirstIndex  = portFirstIndex;
		this.laneAddressGroupKey = laneAddressGroupKey;
		this.ipAddressKey  = ipAddressKey;
		this.subnetMaskKey   = subnetMaskKey;
		this.gatewayKey  = gatewayKey;
		this.streamBandwidthModeKey = streamBandwidthModeKey;
		this.redundancyModeKey = redundancyModeKey;
		this.headerNames = headerNames;
		this.numberOfLanes = (portLastIndex - portFirstIndex) * lanesPerPort;

        // initComponents fills groupFieldMap, which ProxyHandler reads when values arrive, so it
        // runs before the bindings are made.
        initComponents();
        initProxyHandler();
    }

    private void initComponents() {
        // Outer grid of 44 rows by 28 columns: the lanes table takes rows 1 to 39 and the buttons
        // rows 41 to 42, both spanning columns 2 to 25.
        this.setLayout(new MTGridLayout(44, 28));
        final int startColumn = 2; final int numberOfCcolumns = 24;
        this.add(setLanesPanel(), new MTGridLayoutConstraint(1, startColumn, 39, numberOfCcolumns));
        this.add(setButtonsPanel(), new MTGridLayoutConstraint(41, startColumn, 2, numberOfCcolumns));
		initDialogProgress();
    }

    private JComponent setLanesPanel() {
        final int numberOfColumns = Arrays.stream(COLUMN_SPANS).sum();
        // Two extra rows hold the header band above the lane rows.
        final int numberOfRows = numberOfLanes + HEADER_ROW_SPAN;
        final JPanel lanesPanel = new JPanel(new MTGridLayout(numberOfRows, numberOfColumns));
        lanesPanel.add(setupColumnHeaders(numberOfColumns),
            new MTGridLayoutConstraint(0, 0, HEADER_ROW_SPAN, numberOfColumns));
        lanesPanel.add(setupLaneRows(numberOfColumns), 
            new MTGridLayoutConstraint(HEADER_ROW_SPAN, 0, numberOfLanes, numberOfColumns));
        return lanesPanel;
    }

    private JComponent setupColumnHeaders(final int numberOfColumns) {
        final JPanel headerPanel = new JPanel();
		headerPanel.setLayout(new MTGridLayout(1, numberOfColumns));
		int column = 0;
        // Header cells are laid left to right, each starting where the previous span ended: 0, 7,
        // 14, 24, 34.
        for (int columnIndex=0; columnIndex < headerNames.length; columnIndex++) {
			final String columnName = headerNames[columnIndex];
            final JComponent wrap = new JPanel(new BorderLayout());
            wrap.add(GuiUtils.createColumnHeader(columnName));
            wrap.setBorder(BorderFactory.createRaisedBevelBorder());
            final int columnSpan = COLUMN_SPANS[columnIndex];
            headerPanel.add(wrap, new MTGridLayoutConstraint(0, column, ROW_SPAN, 
                COLUMN_SPANS[columnIndex]));
            column += columnSpan;
        }
        return headerPanel;
    }

	private JComponent setupLaneRows(final int numberOfColumns) {
		final JPanel lanesPanel = new JPanel();
        lanesPanel.setLayout(new MTGridLayout(numberOfLanes, numberOfColumns));
		for (int rowIndex=0; rowIndex < numberOfLanes; rowIndex++) {
			int columnIndex = 0; int columnSpanIdx = 0;
			final String defaultCellValue = "---";
			// The row is offset by the first port's lanes to pick key array entries:
			// portFirstIndex 6 with 4 lanes per port makes row 5 use key index 29.
			final int laneIndex = getLaneIndex(rowIndex, portFirstIndex);
			final JLabel lblPort = GuiUtils.createLabelField(getPortID(rowIndex));
			lanesPanel.add(lblPort, 
				new MTGridLayoutConstraint(rowIndex, columnIndex, ROW_SPAN, COLUMN_SPANS[columnSpanIdx]));
			columnIndex = columnIndex + COLUMN_SPANS[columnSpanIdx]; columnSpanIdx++;
			final JLabel lblLane = GuiUtils.createLabelField(getLaneID(rowIndex));
			lanesPanel.add(lblLane, 
				new MTGridLayoutConstraint(rowIndex, columnIndex, ROW_SPAN, COLUMN_SPANS[columnSpanIdx]));
			columnIndex = columnIndex + COLUMN_SPANS[columnSpanIdx]; columnSpanIdx++;
			// Cells show --- until a value arrives; each carries its key name and a format
			// verifier.
			final TextFieldCell ipTextField = new TextFieldCell(defaultCellValue, ipAddressKey[laneIndex].name());
			ipTextField.setInputVerifier(new IPv4Verifier(ipTextField));
			lanesPanel.add(ipTextField, 
				new MTGridLayoutConstraint(rowIndex, columnIndex, ROW_SPAN, COLUMN_SPANS[columnSpanIdx]));
			ipTextFieldList.add(ipTextField);
			columnIndex = columnIndex + COLUMN_SPANS[columnSpanIdx]; columnSpanIdx++;
			final TextFieldCell subnetTextField = new TextFieldCell(defaultCellValue, subnetMaskKey[laneIndex].name());
			subnetTextField.setInputVerifier(new SubnetMaskVerifier(subnetTextField));
			lanesPanel.add(subnetTextField,
					new MTGridLayoutConstraint(rowIndex, columnIndex, ROW_SPAN, COLUMN_SPANS[columnSpanIdx]));
			columnIndex = columnIndex + COLUMN_SPANS[columnSpanIdx]; columnSpanIdx++;
			final TextFieldCell gatewayTextField = new TextFieldCell(defaultCellValue, gatewayKey[laneIndex].name());
			gatewayTextField.setInputVerifier(new IPv4Verifier(gatewayTextField));
			lanesPanel.add(gatewayTextField, 
				new MTGridLayoutConstraint(rowIndex, columnIndex, ROW_SPAN, COLUMN_SPANS[columnSpanIdx]));

            // The three cells of a lane are stored under their field key names and grouped under
            // the lane's group key name, which is how Apply and updates find them.
            final Map<String, TextFieldCell> fieldsMap = new HashMap<String, TextFieldCell>();
            fieldsMap.put(ipAddressKey[laneIndex].name(), ipTextField);
            fieldsMap.put(subnetMaskKey[laneIndex].name(), subnetTextField);
            fieldsMap.put(gatewayKey[laneIndex].name(), gatewayTextField);
			groupFieldMap.put(laneAddressGroupKey[laneIndex].name(), fieldsMap);

			// The validator gets this tab's IP list under REDUNDANT or MAIN depending on which tab
			// this is; the call repeats per row with the same growing list.
			if (duplicateValidator != null) {
				final DuplicateAddressValidator.ValidationType groupType = isRedundancyTab() ?
					DuplicateAddressValidator.ValidationType.REDUNDANT : DuplicateAddressValidator.ValidationType.MAIN;
				duplicateValidator.setList(groupType, ipTextFieldList);
			}
		}
		return lanesPanel;
	}

	private String getLaneID(final int rowIndex) {
		// Lanes cycle 1 to lanesPerPort within a port, so with four lanes row 5 shows lane 2.
		final int laneID = rowIndex % lanesPerPort + 1;
		return String.valueOf(laneID);
	}

	private String getPortID(final int rowIndex) {
		// Port numbers are 1-based and offset by portFirstIndex: with 4 lanes per port and
		// portFirstIndex 6, row 5 shows port 5 / 4 + 1 + 6 = 8.
		final int portID = rowIndex / lanesPerPort + 1 + portFirstIndex;
		return String.valueOf(portID);
	}

	private int getLaneIndex(final int rowIndex, final int firstIndex) {
		final int laneFirstIndex = firstIndex * lanesPerPort;
		return laneFirstIndex + rowIndex;
	}

    private JComponent setButtonsPanel() {

		initApplyButtonTimer();

		applyButton = new JButton("Apply");
		applyButton.setFont(GuiUtils.FONT_PLAIN);
		applyButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				doApply();
			}
		});

		cancelButton = new JButton("Cancel");
		cancelButton.setFont(GuiUtils.FONT_PLAIN);
		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				doCancel();
			}
		});

		final JPanel buttonPanel = new JPanel(new MTGridLayout(1, 40));
		buttonPanel.add(applyButton, new MTGridLayoutConstraint(0, 23, 1, 8));
		buttonPanel.add(cancelButton, new MTGridLayoutConstraint(0, 32, 1, 8));
		return buttonPanel;
    }

	private void doApply() {
		final Map<String, Map<String, List<Number>>> changedData = new HashMap<String, Map<String, List<Number>>>();

		// With redundancy off, duplicates are checked across ALL lists; with it on, only within
		// this tab's list.
		final DuplicateAddressValidator.ValidationType validationType = isRedundancyActive ?
			isRedundancyTab() ? DuplicateAddressValidator.ValidationType.REDUNDANT :
			DuplicateAddressValidator.ValidationType.MAIN :
            DuplicateAddressValidator.ValidationType.ALL;

        final String duplicateIP = duplicateValidator != null ? duplicateValidator.getDuplicateAddress(validationType) : "";
        // A non-empty result names a duplicate address; nothing is sent and no cell is touched.
        if (!duplicateIP.equals("")) {
            JOptionPane.showConfirmDialog(this, 
                "Found Duplicate IP address [" + duplicateIP + "]. " + 
                "Please remove duplicates and retry <Apply>",
                "Error", 
                JOptionPane.DEFAULT_OPTION, 
                JOptionPane.ERROR_MESSAGE);
        } else {
			groupFieldMap.forEach((groupKeyName, fieldsMap) -> {
				final Map<String, List<Number>> data = new HashMap<String, List<Number>>();
				fieldsMap.forEach((fieldKeyName, textField) -> {
					// Only cells whose current text differs from the last received value are sent
					// and start their timer; the rest are cancelled.
					if (textChanged(textField)) {
						data.put(fieldKeyName, getIpAddressAsList(textField.getCurrentValue()));
						textField.startTimer();
					} else {
						textField.cancel();
					}
				});
				// Groups with no changed field are left out, so each SET carries only the edited
				// values of one lane.
				if (!data.isEmpty()) {
					changedData.put(groupKeyName, data);
				}
			});

			if (!changedData.isEmpty()) {
				setEnableButtons(false);
				// The wait scales with the number of SETs: three changed groups at the default 350
				// ms give 1050 ms before the buttons come back.
				final int timerDelay = applyButtonTimerDelay * changedData.size();
				applyButtonTimer.setInitialDelay(timerDelay);
                // restart covers an Apply issued while a previous wait is still running.
                if (!applyButtonTimer.isRunning()) {
                    applyButtonTimer.start();
                } else {
                    applyButtonTimer.restart();
                }

				// Each group is sent separately; a failure is logged and the remaining groups are
				// still sent.
				changedData.forEach((key, val) -> { 
					try {
						owner.getProxy().setParameter(key, "SET", val); 
					} catch (Exception e) { 
						log.error("[doApply]", e); 
					}
				});
				// The dialog is modal, so this call blocks until the timer hides it; the timer and
				// the SETs therefore have to be started before it.
				showDialogProgress();
			}
        }
	}

    private void doCancel() {
		// Calls cancel on every cell in every group, changed or not.
		groupFieldMap.forEach( (groupKeyName, fieldsMap) -> {
			fieldsMap.forEach((fieldKeyName, textField) -> {
				textField.cancel();
			});
		});
    }

	private List<Number> getIpAddressAsList(final String ipAsString) {
		final String[] tokens = ipAsString.split("\\.");
		return Arrays.stream(tokens).map(Integer::parseInt).collect(Collectors.toList());
	}

	private boolean textChanged(final TextFieldCell textField) {
		// Compares against the last value received from the device, so retyping the same address
		// counts as unchanged.
		return !textField.getCurrentValue().equals(textField.getUpdateValue());
	}

	private void initProxyHandler() {
		proxyHandler = new ProxyHandler();
		// One processor per group key plus the bandwidth and redundancy keys, all feeding the same
		// ProxyHandler.
		for (final Key key : laneAddressGroupKey) {
			final GenericProxyProcessor processor = new GenericProxyProcessor(key.name(), proxyHandler);
			owner.bindItem(processor, key.name(), null, false);
		}
		GenericProxyProcessor processor = new GenericProxyProcessor(streamBandwidthModeKey.name(), proxyHandler);
		owner.bindItem(processor, streamBandwidthModeKey.name(), null, false);

		processor = new GenericProxyProcessor(redundancyModeKey.name(), proxyHandler);
		owner.bindItem(processor, redundancyModeKey.name(), null, false);
	}

	private final class ProxyHandler implements ProxyProcessorListener {

		private ProxyHandler() {
			// empty
		}
	
		@Override
		public void newVal(final String keyName, final Object newValue) {
			// The matching position in laneAddressGroupKey is used directly as the index into the
			// IP, subnet and gateway key arrays, so all four arrays must line up by lane.
			for (int idx=0; idx < laneAddressGroupKey.length; idx++) {
				if (keyName.equals(laneAddressGroupKey[idx].name())) {
					updateLaneAddressConfig(idx, newValue);
				}
			}
			// Both mode values are cast to Boolean; a value of another type throws
			// ClassCastException and null throws on unboxing.
			if (keyName.equals(streamBandwidthModeKey.name())) {
				enableLaneAddresingTab((Boolean) newValue);
			} else if (keyName.equals(redundancyModeKey.name())) {
				isRedundancyActive = (Boolean) newValue;
			}
		}
	
		@Override
		public void newInfo(final String key, final Object val) {
			// empty
		}
	}
	
	/**
	 * Disables/Enables the redundancy tab based on the stream bandwidth value
	 * and selects the first tab.
	 * 
	 * @param is6HDBandwidth
	 *            true to disable the redundancy tab
	 */
	private void enableLaneAddresingTab(final boolean is6HDBandwidth) {
	
		// Only a redundancy tab reacts; it needs an enclosing JTabbedPane, is disabled when the
		// flag is true, and the first tab is selected either way.
		if (isRedundancyTab()) {
			final JTabbedPane tabbedPane = (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, this);
			tabbedPane.setEnabledAt(tabbedPane.indexOfComponent(this), !is6HDBandwidth);
			tabbedPane.setSelectedIndex(0);
		}
	}

	private boolean isRedundancyTab() {
		// Tabs whose first port index is 6 or more count as redundancy tabs.
		return (portFirstIndex >= 6);
	}
	
	private void updateLaneAddressConfig(final int laneIndex, final Object newValue) {

		// Values that are not maps are ignored, and each of the three fields is updated only when
		// its key is present in the map.
		if (newValue instanceof Map<?, ?>) {
			@SuppressWarnings("unchecked")
			final Map<String, List<Number>> data = (Map<String, List<Number>>) newValue;

			if (ipAddressKey != null) {
				if (data.containsKey(ipAddressKey[laneIndex].name())) {
					updateIPAddress(ipAddressKey[laneIndex], data.get(ipAddressKey[laneIndex].name()));
				}
			}
			if (subnetMaskKey != null) {
				if (data.containsKey(subnetMaskKey[laneIndex].name())) {
					updateIPAddress(subnetMaskKey[laneIndex], data.get(subnetMaskKey[laneIndex].name()));
				}
			}
			if (gatewayKey != null) {
				if (data.containsKey(gatewayKey[laneIndex].name())) {
					updateIPAddress(gatewayKey[laneIndex], data.get(gatewayKey[laneIndex].name()));
				}
			}
		}
	}

    private void updateIPAddress(final Key key, final List<Number> value) {
		final String ipString = value.stream().map(intValue -> Integer.toString((Integer) intValue))
			.collect(Collectors.joining("."));
		groupFieldMap.forEach((groupKeyName, fieldsMap) -> {
			fieldsMap.forEach((fieldKeyName, textField) -> {
				if (fieldKeyName.equals(key.name())) {
					textField.setUpdateValue(ipString);
				}
			});
		});
    }

    private void initApplyButtonTimer() {
		applyButtonTimer = new Timer(applyButtonTimerDelay, new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				// Swing timers repeat by default, so stopping here makes each Apply wait fire
				// once; the initial delay is reset because Apply multiplied it.
				applyButtonTimer.stop();
				applyButtonTimer.setInitialDelay(applyButtonTimerDelay);
				verifyResponseValues();
				hideDialogProgress();
				setEnableButtons(true);
			}
		});
    }

    /**
     * Set the time-out for the <Apply> button.
     *
     * @param delay the time-out value
     */
    public void setApplyButtonTimerDelay(final int delay) {
		// Takes effect on the next Apply, both as the per-group delay and as the value the timer
		// resets to.
		applyButtonTimerDelay = delay;
    }

    /**
     * Sets the number of retries when NACK busy is received.
     * Default is five (5).
     *
     * @param retryOnNackBusy the number of retries
     */
    public void setRetryOnNackBusy(final int retryOnNackBusy) {
		this.retryOnNackBusy = retryOnNackBusy;
    }

	/**
	 * Disable/enable buttons during action timeout
	 */
    private void setEnableButtons(final boolean isEnabled) {
		applyButton.setEnabled(isEnabled) ;
		cancelButton.setEnabled(isEnabled) ;
    }

    private void verifyResponseValues() {
		// response values are not verified
    }

    private void initDialogProgress() {
		// Owned by a new hidden frame and modal; DO_NOTHING_ON_CLOSE keeps the user from closing
		// it, so only the timer ends the wait.
		dialogProgress = new JDialog(
			new JFrame(), "Operation in progress. Please wait...", true);
		dialogProgress.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialogProgress.setLocationRelativeTo(this);
		dialogProgress.setSize(new Dimension(275, 55));
		dialogProgress.setMaximumSize(new Dimension(275, 55));

		progressBar = new JProgressBar(PROGRESS_MIN, PROGRESS_MAX);
		dialogProgress.add("Center", progressBar);
		progressBar.setIndeterminate(false);
		dialogProgress.setVisible(false);
    }

    private void showDialogProgress() {
		if (dialogProgress != null) {
			// The bar runs in indeterminate mode while the timer is pending.
			progressBar.setIndeterminate(true);
			dialogProgress.setVisible(true);
		}
    }

    private void hideDialogProgress() {
		if (dialogProgress != null) {
			progressBar.setIndeterminate(false);
			// The bar is left at 100 with indeterminate mode off before the dialog is hidden and
			// disposed; showDialogProgress can display it again on the next Apply.
			progressBar.setValue(PROGRESS_MAX);
			dialogProgress.setVisible(false);
			dialogProgress.dispose();
		}
    }
}
