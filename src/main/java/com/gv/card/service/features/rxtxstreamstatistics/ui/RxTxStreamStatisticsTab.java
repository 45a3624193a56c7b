/*
 * Builds the status grid for one group of streams, with one row per stream under Stream ID, Port
 * and Lane ID columns, and colors each Stream ID cell by its alarm status. The constructor lays
 * out the header and rows first, keeping each row's labels in maps keyed by row index, and then
 * binds every status key plus the bandwidth-mode and redundancy-mode keys to one ProxyHandler. The
 * two mode values are kept in is6HDBandwidth and isRedundancyActive, which every ID, title and row
 * calculation reads. A mode change retitles the enclosing tab, which needs this panel to sit
 * inside a JTabbedPane by then, and rewrites the ID labels. Status values become colors through
 * getColorForStatus and reach a row through getRowForStreamIndex.
 */
package com.gv.card.service.features.rxtxstreamstatistics.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.guitools.widgets.GuiUtils;
import com.gv.card.service.features.rxtxstreamstatistics.common.RxTxStreamStatisticsConstants;
import com.miranda.icontrol.beans.GenericProxyProcessor;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.ProxyProcessorListener;
import com.miranda.icontrol.panel.MTGenericPanelInterface;
import com.miranda.icontrol.service.MTParameter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.apache.log4j.Logger;

public class RxTxStreamStatisticsTab extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final Logger log = Logger.getLogger(RxTxStreamStatisticsTab.class);

	private final MTGenericPanelInterface owner;

	/* Configuration parameters for stream(s) group */
	private int streamGroupNumber;
	private int numberOfStreams;
	
	/*Status parameters for stream(s) group*/
	private final Key[] streamStatisticsStatusKey;
	
	/*Keys used to track configuration settings for RedundancyMode and BandwidthMode */
	private final Key streamBandwidthModeKey;
	private final Key redundancyModeKey;
	/* Header names */
	private final String[] headerNames;
	
	/* Layout constant data */
	/** standard width for following columns:  Stream ID , Port , Lane ID */
	private int[] COLUMN_SPANS = new int[] { 5, 5, 5 };
	private int columnSpans[];
	/** Height of first(header) grid. Second grid will be generated depending on number of streams */
	private static final int HEADER_ROW_SPAN = 2;

	private boolean is6HDBandwidth;
	/** status of Redundancy Mode, sets stream ID value */
	private boolean isRedundancyActive = true;

	private ProxyHandler proxyHandler;

	/** Map contains all panels for row, it is needed to set border(to visualize, that it has redundancy option enabled). */
	private Map<Integer, JPanel> rowPanelsMap = new HashMap<>();

	/**
	 * Map contains all labels for stream ID field. At first, it is used for changing color of field. It depends on certain parameters
	 */
	private Map<Integer, JLabel> streamIdFieldsMap = new HashMap<>();
	/** Map contains all labels for port ID field. At first, it is used for updating value for field. */
	private Map<Integer, JLabel> portIdFieldsMap = new HashMap<>();
	/** Map contains all labels for lane ID field. At first, it is used for updating value for field. */
	private Map<Integer, JLabel> laneIdFieldsMap = new HashMap<>();
	
	private  boolean isRx;
	
	private RxTxStreamStatisticsConstants.StreamType streamType;

	/**
	 * streamStatisticsStatusKey is indexed by absolute stream index, including the redundant range
	 * that starts 72 higher, so it must cover every index this group can ask for.
	 */
	public RxTxStreamStatisticsTab(MTGenericPanelInterface owner, boolean isRx, RxTxStreamStatisticsConstants.StreamType streamType, int streamGroupNumber, int numberOfStreams,
			Key[] streamStatisticsStatusKey, Key streamBandwidthModeKey, Key redundancyModeKey, String[] headerNames) {
		this.owner = owner;
		this.isRx = isRx;
		this.streamType = streamType;
		this.streamGroupNumber = streamGroupNumber;
		this.numberOfStreams = numberOfStreams;
		this.streamStatisticsStatusKey = streamStatisticsStatusKey;
		this.streamBandwidthModeKey = streamBandwidthModeKey;
		this.redundancyModeKey = redundancyModeKey;
		this.headerNames = headerNames;
		log.debug("streamGroupNumber=" + streamGroupNumber);
		initComponents();
		initProxyHandler();
	}

	private void initComponents() {
		columnSpans = COLUMN_SPANS;
		// A 44 x 28 grid holds the streams panel at row 1, column 1, spanning 42 rows and 8
		// columns.
		this.setLayout(new MTGridLayout(44, 7 * 4));
		final int startColumn = 1;
		final int numberOfCcolumns = 2 * 4;
		add(setStreamsPanel(), new MTGridLayoutConstraint(1, startColumn, 42, numberOfCcolumns));
	}

	/**
	 * The grid has numberOfStreams + 2 rows and 15 columns. The header takes rows 0-1 and the
	 * stream rows fill the rest, so 12 streams give 14 rows.
	 */
	private JPanel setStreamsPanel() {
		int numberOfColumns = Arrays.stream(columnSpans).sum();
		int numberOfRows = numberOfStreams + HEADER_ROW_SPAN;
		final JPanel streamsPanel = new JPanel(new BorderLayout());
		streamsPanel.setLayout(new MTGridLayout(numberOfRows, numberOfColumns));
		streamsPanel.add(setupColumnHeaders(numberOfColumns), new MTGridLayoutConstraint(0, 0, HEADER_ROW_SPAN, numberOfColumns));
		streamsPanel.add(setupStreamRows(numberOfColumns), new MTGridLayoutConstraint(HEADER_ROW_SPAN, 0, numberOfStreams, numberOfColumns));
		return streamsPanel;
	}

	/**
	 * Each header cell starts where the previous one ended, so columns run 0, 5, 10. headerNames
	 * may not be longer than columnSpans (3 entries), or the span lookup throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private JPanel setupColumnHeaders(int numberOfColumns) {
		JPanel headerPanel = new JPanel();
		headerPanel.setLayout(new MTGridLayout(1, numberOfColumns));
		int column = 0;
		for (int columnIndex = 0; columnIndex < headerNames.length; columnIndex++) {
			final String columnName = headerNames[columnIndex];
			JComponent wrap = new JPanel(new BorderLayout());
			wrap.add(GuiUtils.createColumnHeader(columnName));
			wrap.setBorder(BorderFactory.createRaisedBevelBorder());
			final int columnSpan = columnSpans[columnIndex];
			headerPanel.add(wrap, new MTGridLayoutConstraint(0, column, 1, columnSpans[columnIndex]));
			column += columnSpan;
		}
		return headerPanel;
	}

	private JPanel setupStreamRows(int numberOfColumns) {
		JPanel streamsPanel = new JPanel();
		streamsPanel.setLayout(new MTGridLayout(numberOfStreams, numberOfColumns));
		// Every cell shows this placeholder until a bandwidth or redundancy value arrives and
		// updateIdFields writes real IDs.
		final String defaultCellValue = "---";
		for (int rowIndex = 0; rowIndex < numberOfStreams; rowIndex++) {
			int columnIndex = 0;
			int columnSpanIdx = 0;
			JPanel rowPanel = new JPanel();
			rowPanel.setLayout(new MTGridLayout(1, numberOfColumns));
			streamsPanel.add(rowPanel, new MTGridLayoutConstraint(rowIndex, 0, 1, numberOfColumns));
			// This is needed for visualizing that there are redundancy active (for drawing additional line)
			if (rowIndex % 2 == 1) {
				rowPanelsMap.put(rowIndex, rowPanel);
			}
			// Stream ID
			JLabel lblStreamId = GuiUtils.createLabelField(defaultCellValue);
			// Opaque is needed so that the background set by updateStreamIdFieldColor is actually
			// painted.
			lblStreamId.setOpaque(true);
			rowPanel.add(lblStreamId, new MTGridLayoutConstraint(0, columnIndex, 1, columnSpans[columnSpanIdx]));
			streamIdFieldsMap.put(rowIndex, lblStreamId);
			columnIndex += columnSpans[columnSpanIdx];
			columnSpanIdx++;
			// Port ID
			JLabel lblPort = GuiUtils.createLabelField(defaultCellValue);
			rowPanel.add(lblPort, new MTGridLayoutConstraint(0, columnIndex, 1, columnSpans[columnSpanIdx]));
			portIdFieldsMap.put(rowIndex, lblPort);
			columnIndex += columnSpans[columnSpanIdx];
			columnSpanIdx++;
			// Lane ID
			JLabel lblLane = GuiUtils.createLabelField(defaultCellValue);
			rowPanel.add(lblLane, new MTGridLayoutConstraint(0, columnIndex, 1, columnSpans[columnSpanIdx]));
			laneIdFieldsMap.put(rowIndex, lblLane);
			columnIndex += columnSpans[columnSpanIdx];
			columnSpanIdx++;
		}
		return streamsPanel;
	}

	/**
	 * With redundancy on, half the rows are B copies, so a group holds only numberOfStreams / 2
	 * distinct streams. For 12 rows and group 2 this gives 12 with redundancy on and 24 with it
	 * off.
	 */
	private int getFirstStreamIndex(int groupNumber) {
		final int indexFactor = isRedundancyActive ? numberOfStreams / 2 : numberOfStreams;
		return groupNumber * indexFactor;
	}

	/**
	 * Last index is first + per-group count - 1. For 12 rows and group 2 that is 17 with
	 * redundancy on and 35 with it off.
	 */
	private int getLastStreamIndex(int groupNumber) {
		final int indexFactor = isRedundancyActive ? numberOfStreams / 2 : numberOfStreams;
		return groupNumber * indexFactor + indexFactor - 1;
	}

	/**
	 * 
	 * @param rowIndex index of row, within table (required to calculate Port Id)
	 * @return String value contains Port Id for certain row
	 */
	private String getPortID(int rowIndex) {
		return isRedundancyActive ? getPortIDRedundancyOn(rowIndex) : getPortIDRedundancyOff(rowIndex);
	}

	/**
	 * A port holds streamsPerLane * 4 streams (12, or 24 at 6HD). The main stream's port number is
	 * looked up in portMappingForRedundancy, and B rows show that port plus 3. Both rows of a pair
	 * use rowIndex / 2, so rows 4 and 5 share one main stream.
	 */
	private String getPortIDRedundancyOn(int rowIndex) {
		final int streamsPerLane = is6HDBandwidth ? 6 : 3;
		final int lanesPerPort = 4;
		final int mainStreamIndex = getFirstStreamIndex(streamGroupNumber) + rowIndex / 2;
		final int mainPortId = RxTxStreamStatisticsConstants.portMappingForRedundancy.get(mainStreamIndex / (streamsPerLane * lanesPerPort) + 1);
		final int redundantPortId = mainPortId + 3;
		final int portIdForRow = isRowWithRedundantStream(rowIndex) ? redundantPortId : mainPortId;
		return String.valueOf(portIdForRow);
	}

	private String getPortIDRedundancyOff(int rowIndex) {
		final int streamsPerLane = is6HDBandwidth ? 6 : 3;
		final int lanesPerPort = 4;
		final int streamIndex = getFirstStreamIndex(streamGroupNumber) + rowIndex;
		// For example, stream index 25 with 3 streams per lane gives 25 / 12 + 1 = 3. At 6HD it
		// gives 25 / 24 + 1 = 2.
		final int portID = streamIndex / (streamsPerLane * lanesPerPort) + 1;
		return String.valueOf(portID);
	}

	private String getLaneID(int rowIndex) {
		return isRedundancyActive ? getLaneIDRedundancyOn(rowIndex) : getLaneIDRedundancyOff(rowIndex);
	}

	/**
	 * @return comes from this formula=> (streamIndex / streamsPerLane) modulo 4 + 1
	 */
	private String getLaneIDRedundancyOff(int rowIndex) {
		final int streamsPerLane = is6HDBandwidth ? 6 : 3;
		final int streamIndex = getFirstStreamIndex(streamGroupNumber) + rowIndex;
		// For example, stream index 25 with 3 streams per lane gives 25 / 3 = 8, 8 % 4 = 0, so
		// lane 1.
		final int laneID = (streamIndex / streamsPerLane) % 4 + 1;
		return String.valueOf(laneID);
	}

	private String getLaneIDRedundancyOn(int rowIndex) {
		final int streamsPerLane = is6HDBandwidth ? 6 : 3;
		// B rows use the index shifted by 72. That shift moves the lane by 24 % 4 or 12 % 4, both
		// 0, so A and B rows of a pair show the same lane. For index 13, 13 / 3 = 4 and 85 / 3 =
		// 28 both give lane 1.
		final int streamIndexForRow = getStreamIndexForRow(rowIndex, isRedundancyActive);
		final int laneID = (streamIndexForRow / streamsPerLane) % 4 + 1;
		return String.valueOf(laneID);
	}

	private String getStreamID(int rowIndex) {
		return isRedundancyActive ? getStreamIdRedundancyOn(rowIndex) : getStreamIdRedundancyOff(rowIndex);
	}

	private String getStreamIdRedundancyOff(int rowIndex) {
		final int streamId = (getFirstStreamIndex(streamGroupNumber) + rowIndex) + RxTxStreamStatisticsConstants.INDEX_OFFSET;
		return String.valueOf(streamId);
	}

	private String getStreamIdRedundancyOn(int rowIndex) {
		// Rows 4 and 5 both use first + 2. The even row is labelled "-A" and the odd row "-B".
		final int streamId = (getFirstStreamIndex(streamGroupNumber) + rowIndex / 2) + RxTxStreamStatisticsConstants.INDEX_OFFSET;
		final String formatter = isRowWithRedundantStream(rowIndex) ? "%s-B"
				: "%s-A";
		return String.format(formatter, streamId);
	}

	private boolean isRowWithRedundantStream(int rowIndex) {
		return rowIndex % 2 == 1;
	}

	private int getStreamIndexForRow(int rowIndex, boolean isRedundancyMode) {
		if (isRedundancyMode) {
			final int mainStreamIndex = getFirstStreamIndex(streamGroupNumber) + rowIndex / 2;
			// Redundant streams sit 72 indices after their main stream, so odd rows map to main +
			// 72.
			final int redundantStreamIndex = mainStreamIndex + 72;
			return isRowWithRedundantStream(rowIndex) ? redundantStreamIndex : mainStreamIndex;
		} else {
			return getFirstStreamIndex(streamGroupNumber) + rowIndex;
		}
	}

	/**
	 * This reverses getStreamIndexForRow. With redundancy on and first index 6, stream 8 goes to
	 * row 4, and stream 80 goes to (80 - 72 - 6) * 2 + 1 = 5. A stream outside this group gives
	 * -1, which callers skip.
	 */
	private int getRowForStreamIndex(int streamIndex, boolean isRedundancyMode) {
		int row = -1;
		if (isRedundancyMode) {
			if (streamIndex < 72) {
				final int streambase = streamIndex - getFirstStreamIndex(streamGroupNumber);
				row = streambase * 2;
			} else {
				final int streambase = streamIndex - 72 - getFirstStreamIndex(streamGroupNumber);
				row = streambase * 2 + 1;
			}
		} else {
			row = streamIndex - getFirstStreamIndex(streamGroupNumber);
		}
		// The accepted range is 0..numberOfStreams-1, the rows this tab holds.
		if (row < 0 || row > numberOfStreams - 1) {
			row = -1;
		}
		return row;
	}

	private void initProxyHandler() {
		/* Proxy Handler - updating display from server */
		proxyHandler = new ProxyHandler();

		GenericProxyProcessor proc;
		// With no status keys, only the two mode keys are bound and the cells never change color.
		if(streamStatisticsStatusKey != null) {
			for (Key key : streamStatisticsStatusKey) {
				proc = new GenericProxyProcessor(key.name(), proxyHandler);
				owner.bindItem(proc, key.name(), null, false);
			}
		}
	
		
		// Stream Bandwidth mode
		proc = new GenericProxyProcessor(streamBandwidthModeKey.name(), proxyHandler);
		owner.bindItem(proc, streamBandwidthModeKey.name(), null, false);
		// Redundancy Mode (On or Off)
		proc = new GenericProxyProcessor(redundancyModeKey.name(), proxyHandler);
		owner.bindItem(proc, redundancyModeKey.name(), null, false);
	}

	/** Listener for changes of values of bindItems (parameters, e.g. bandwidth mode, redundancy mode, iprx status etc.) */
	private final class ProxyHandler implements ProxyProcessorListener {
		@Override
		public void newVal(final String keyName, final Object newValue) {
			try {
				if (keyName.equals(streamBandwidthModeKey.name())) {
					if (!(newValue instanceof Boolean)) {
						log.error("[updatePortAndLaneID] wrong type for new value, expected boolean");
						return;
					}
					is6HDBandwidth = (Boolean) newValue;
					updateTabName();
					updateIdFields();
				} else if (keyName.equals(redundancyModeKey.name())) {
					if (!(newValue instanceof Boolean)) {
						log.error("[updatePortAndLaneID] wrong type for new value, expected boolean");
						return;
					}
					isRedundancyActive = (Boolean) newValue;
					updateRowPanelBorders();
					updateTabName();
					updateIdFields();
					updateStreamIdFieldStatusFromProxy();
				} else {
					// The matching position in the status array is the absolute stream index.
					// getRowForStreamIndex then discards streams that are not shown in this tab.
					for (int idx = 0; idx < streamStatisticsStatusKey.length; idx++) {
						if (keyName.equals(streamStatisticsStatusKey[idx].name())) {
							updateStreamIdFieldColor(idx, newValue);
							return;
						}
					}
				}
			} catch (Exception e) {
				log.warn("newVal - Failed: " + keyName + " = " + newValue, e);
			}
		}

		@Override
		public void newInfo(String key, Object val) {
		}

		
	}

	private void updateRowPanelBorders() {
		// needed to draw additional line
		final Color color = MetalLookAndFeel.getControlTextColor();
		// needed to calculate height for additional line
		final Border border = BorderFactory.createMatteBorder(0, 0, isRedundancyActive ? 2 : 0, 0, color);
		rowPanelsMap.forEach((idx, panel) -> {
			if (panel != null) {
				panel.setBorder(border);
			}
		});
	}

	private boolean isRowIndexInvalid(int index) {
		return index == -1;
	}

	/**
	 * Every row is rewritten from the current mode flags. Rows are never added or removed, so the
	 * same labels now show different streams.
	 */
	private void updateIdFields() {
		streamIdFieldsMap.forEach((rowIndex, field) -> {
			field.setText(getStreamID(rowIndex));
		});
		portIdFieldsMap.forEach((rowIndex, field) -> {
			field.setText(getPortID(rowIndex));
		});
		laneIdFieldsMap.forEach((rowIndex, field) -> {
			field.setText(getLaneID(rowIndex));
		});
	}

	/** Needed to update information related to Redundancy Mode */
	private void updateTabName() {
		// For example, RX with first index 12 and last index 17 gives "RX 12-17" plus INDEX_OFFSET
		// on both numbers. getAncestorOfClass finds the JTabbedPane this panel sits in.
		final String formatter = isRx ? "RX %s-%s" : "TX %s-%s";
		final String tabTitle = String.format(formatter, getFirstStreamIndex(streamGroupNumber) + RxTxStreamStatisticsConstants.INDEX_OFFSET,
				getLastStreamIndex(streamGroupNumber) + RxTxStreamStatisticsConstants.INDEX_OFFSET);
		JTabbedPane tabbedPane = (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, this);
		tabbedPane.setTitleAt(tabbedPane.indexOfComponent(this), tabTitle);
	}

	/**
	 * Pulls the current value of every status key this group shows, because a mode change remaps
	 * rows and colors already painted would now sit on the wrong streams. It reads main streams
	 * from the first index, and with redundancy on also the same count from first + 72. Unset
	 * parameters are skipped, and errors are logged without being thrown.
	 */
	private void updateStreamIdFieldStatusFromProxy() {
		try {
			final int startMainStreamIndex = getFirstStreamIndex(streamGroupNumber);
			final int mainNumberOfStreams = isRedundancyActive ? numberOfStreams / 2 : numberOfStreams;
			final int startRedundancyStreamIndex = startMainStreamIndex + 72;
			final int redundantNumberOfStreams = isRedundancyActive ? numberOfStreams / 2 : 0;

			if(streamStatisticsStatusKey !=null) {
				for (int idx = startMainStreamIndex; idx < startMainStreamIndex + mainNumberOfStreams; idx++) {
					final Object param = owner.getProxy().getParameter(streamStatisticsStatusKey[idx].name());
					if (param != null) {
						updateStreamIdFieldColor(idx, ((MTParameter) param).getValue());
					}
				}
				if (isRedundancyActive) {
					// We take redundant streams
					for (int idx = startRedundancyStreamIndex; idx < startRedundancyStreamIndex + redundantNumberOfStreams; idx++) {
						final Object param = owner.getProxy().getParameter(streamStatisticsStatusKey[idx].name());
						if (param != null) {
							updateStreamIdFieldColor(idx, ((MTParameter) param).getValue());
						}
					}
				}
			}

		} catch (RemoteException e) {
			log.error("[updateStreamIdFieldStatusFromProxy]", e);
		} catch (Exception e) {
			log.error("[updateStreamIdFieldStatusFromProxy]", e);
		}
	}

	/**
	 * Non-String values are logged and ignored. The stream's row is worked out with the current
	 * redundancy mode.
	 */
	private void updateStreamIdFieldColor(int streamIndex, final Object newValue) {
		if (!(newValue instanceof String)) {
			log.error("[updateStreamIdFieldColor] illegal argument:" + newValue.getClass());
			return;
		}
		final Color color = getColorForStatus((String) newValue);
		final int rowIndex = getRowForStreamIndex(streamIndex, isRedundancyActive);
		if (!isRowIndexInvalid(rowIndex)) {
			streamIdFieldsMap.get(rowIndex).setBackground(color);
		}

	}

	@SuppressWarnings("unused")
	private void updateStreamIdFieldTooltip(int streamIndex, final Object newValue) {
		if (!(newValue instanceof String)) {
			log.error("[updateStreamIdFieldTooltip] illegal argument:" + newValue.getClass());
			return;
		}
		final String tooltipText = (String) newValue;
		final int rowIndex = getRowForStreamIndex(streamIndex, isRedundancyActive);
		if (!isRowIndexInvalid(rowIndex)) {
			streamIdFieldsMap.get(rowIndex).setToolTipText(tooltipText);
		}
	}

	/**
	 * Any status string other than the four listed also gets DISABLED_COLOR.
	 */
	private Color getColorForStatus(final String status) {
		Color color;
		switch (status) {
		case "ALARM_DISABLED":
			color = RxTxStreamStatisticsConstants.DISABLED_COLOR;
			break;
		case "ALARM_OFF":
			color = RxTxStreamStatisticsConstants.OK_COLOR;
			break;
		case "ALARM_ON":
			color = RxTxStreamStatisticsConstants.ERROR_COLOR;
			break;
		case "ALARM_WARNING":
			color = RxTxStreamStatisticsConstants.WARNING_COLOR;
			break;
		default:
			color = RxTxStreamStatisticsConstants.DISABLED_COLOR;
		}
		return color;
	}
}
