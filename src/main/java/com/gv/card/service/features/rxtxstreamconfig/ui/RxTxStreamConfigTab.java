/*
 * Shows one tab's share of the RX or TX streams as a grid of rows and keeps it in step with the
 * card through the owner's proxy. A row index maps to a stream index through getStreamIndex, which
 * depends on the tab's group, its capacity and the redundancy flag. The ID labels, the tab title
 * and every key lookup go through that mapping. ProxyHandler receives the bandwidth, redundancy,
 * IGMP mode and per-stream values, and a redundancy change redoes the labels and title and reads
 * every row's values again. Apply gathers each row's changed, verified fields into one map per
 * address group key, and Cancel resets the fields.
 */
package com.gv.card.service.features.rxtxstreamconfig.ui;

import static com.gv.card.service.features.rxtxstreamconfig.common.RxTxStreamConfigConstants.BANDWIDTH_1_5_GBPS;
import static com.gv.card.service.features.rxtxstreamconfig.common.RxTxStreamConfigConstants.BANDWIDTH_3_GBPS;
import static com.gv.card.service.features.rxtxstreamconfig.common.RxTxStreamConfigConstants.INDEX_OFFSET;
import static com.gv.card.service.features.rxtxstreamconfig.common.RxTxStreamConfigConstants.PORT_RANGE_MAX;
import static com.gv.card.service.features.rxtxstreamconfig.common.RxTxStreamConfigConstants.PORT_RANGE_MIN;
import static com.gv.card.service.features.rxtxstreamconfig.common.RxTxStreamConfigConstants.RX_TAB_NAME_FORMAT;
import static com.gv.card.service.features.rxtxstreamconfig.common.RxTxStreamConfigConstants.STREAM_MAIN_FORMAT;
import static com.gv.card.service.features.rxtxstreamconfig.common.RxTxStreamConfigConstants.STREAM_REDUNDANT_FORMAT;
import static com.gv.card.service.features.rxtxstreamconfig.common.RxTxStreamConfigConstants.TX_TAB_NAME_FORMAT;
import static com.gv.card.service.features.rxtxstreamconfig.common.RxTxStreamConfigConstants.portMappingForRedundancy;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyUtils;
import com.gv.card.service.features.guitools.util.IPv4Verifier;
import com.gv.card.service.features.guitools.widgets.GuiUtils;
import com.gv.card.service.features.guitools.widgets.TextFieldCell;
import com.miranda.icontrol.beans.GenericProxyProcessor;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.ProxyProcessorListener;
import com.miranda.icontrol.panel.MTGenericPanelInterface;
import com.miranda.icontrol.service.MTParameter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * One tab of stream rows (stream number, 40GbE port, 10GbE lane, IGMPv3 source for RX, stream
 * address and port, available bandwidth). The values come from the stream address groups, and
 * Apply sends each changed group as one SET. With redundancy on, rows pair main and redundant
 * streams, so a tab shows half as many main streams.
 */
public class RxTxStreamConfigTab extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final Logger log = Logger.getLogger(RxTxStreamConfigTab.class);

	/** Redundant streams sit this many indexes above their main stream. */
	private static final int REDUNDANT_STREAM_OFFSET = 72;

	/**
	 * Lanes per 40GbE port; together with the streams per lane from the bandwidth mode, it decides
	 * which port and lane a stream index falls on.
	 */
	private static final int LANES_PER_PORT = 4;

	/**
	 * Text of every cell until the card's value arrives.
	 */
	private static final String DEFAULT_CELL_VALUE = "---";

	/**
	 * Only this IGMP mode value makes the IGMPv3 source fields editable.
	 */
	private static final String IGMP_V3 = "IGMPv3";

	/**
	 * Background of a stream cell: OK for ALARM_OFF, ERROR for ALARM_ON, and DISABLED for any
	 * other status or a missing one.
	 */
	private static final Color OK_COLOR = new Color(0X00, 0X9B, 0X00);
	private static final Color DISABLED_COLOR = new Color(0XA8, 0XB0, 0XB3);
	private static final Color ERROR_COLOR = new Color(0XDE, 0X37, 0X37);

	private final MTGenericPanelInterface owner;
	/**
	 * Index of this tab among its siblings; with the capacity and the redundancy flag it gives the
	 * first stream index.
	 */
	private final int streamGroup;
	/**
	 * Rows per tab. The key arrays are indexed by stream index across all tabs, so they must reach
	 * the highest index any row can map to, redundant offset included.
	 */
	private final int capacity;
	private final Key[] igmpIpAdressKey;
	private final Key[] streamIpAddressKey;
	private final Key[] streamIpPortKey;
	/**
	 * Per stream, the key whose map value carries the IGMPv3, address and port entries; Apply
	 * writes through it and updates arrive on it.
	 */
	private final Key[] streamAddressGroupKey;
	/**
	 * Per stream, the status that colours the stream cell.
	 */
	private final Key[] streamStatusKey;
	/**
	 * Per stream, the report text shown as the stream cell's tooltip.
	 */
	private final Key[] streamStatusReportKey;
	private final Key streamBandwidthModeKey;
	private final Key redundancyModeKey;
	private final Key globalIGMPModeKey;
	private final String[] headerNames;
	private final boolean isRx;

	/** Column widths in grid units, one per header. */
	private final int[] columnSpans;

	private final Row[] rows;

	/**
	 * False until the bandwidth mode value arrives. True gives six streams per lane and the 1.5
	 * Gbps label; false gives three and the 3 Gbps label.
	 */
	private boolean is6HDBandwidth;

	/**
	 * False until the redundancy value arrives; it changes the row-to-stream mapping, the labels
	 * and the title.
	 */
	private boolean isRedundancyActive;

	/** The cells of one row; the stream a row shows follows the redundancy mode. */
	private static final class Row {
		private final JLabel stream = GuiUtils.createLabelField(DEFAULT_CELL_VALUE);
		private final JLabel port = GuiUtils.createLabelField(DEFAULT_CELL_VALUE);
		private final JLabel lane = GuiUtils.createLabelField(DEFAULT_CELL_VALUE);
		private final JLabel bandwidth = GuiUtils.createLabelField(DEFAULT_CELL_VALUE);
		/**
		 * Stays null on TX tabs, which have no IGMPv3 column.
		 */
		private TextFieldCell igmp;
		private TextFieldCell address;
		private TextFieldCell udpPort;
	}

	/**
	 * Pass null IGMPv3 keys for a TX tab. A null globalIGMPModeKey means no IGMP mode is bound and
	 * the sources stay read-only.
	 */
	public RxTxStreamConfigTab(final MTGenericPanelInterface owner, final int streamGroup, final int capacity,
		final Key[] igmpIpAdressKey, final Key[] streamIpAddressKey, final Key[] streamIpPortKey,
		final Key[] streamAddressGroupKey, final Key[] streamStatusKey, final Key[] streamStatusReportKey,
		final Key streamBandwidthModeKey, final Key redundancyModeKey, final Key globalIGMPModeKey, final String[] headerNames) {

		this.owner = owner;
		this.streamGroup = streamGroup;
		this.capacity = capacity;
		this.igmpIpAdressKey = igmpIpAdressKey;
		this.streamIpAddressKey = streamIpAddressKey;
		this.streamIpPortKey = streamIpPortKey;
		this.streamAddressGroupKey = streamAddressGroupKey;
		this.streamStatusKey = streamStatusKey;
		this.streamStatusReportKey = streamStatusReportKey;
		this.streamBandwidthModeKey = streamBandwidthModeKey;
		this.redundancyModeKey = redundancyModeKey;
		this.globalIGMPModeKey = globalIGMPModeKey;
		this.headerNames = headerNames;
		// TX passes no IGMPv3 keys, and its rows have no IGMPv3 Source column.
		this.isRx = igmpIpAdressKey != null;
		// RX spans add up to 36 grid columns and TX spans to 33. addCells reads one span per cell,
		// so RX rows need seven headers and TX rows six.
		this.columnSpans = isRx ? new int[] { 4, 4, 4, 7, 7, 5, 5 } : new int[] { 4, 4, 4, 9, 6, 6 };
		this.rows = new Row[capacity];

		// Rows are built before updateIdFields labels them, and binding comes last so that any
		// value the handler receives finds every row in place. Labels and title start from
		// redundancy off and three streams per lane.
		initComponents();
		updateIdFields();
		updateTabName();
		initProxyHandler();
	}

	private void initComponents() {
		setLayout(new MTGridLayout(44, 28));
		add(setStreamsPanel(), new MTGridLayoutConstraint(1, 2, 39, 24));
		add(setButtonsPanel(), new MTGridLayoutConstraint(41, 2, 2, 24));
	}

	private JComponent setStreamsPanel() {
		// The header spans two grid rows above the stream rows.
		final JPanel streamsPanel = new JPanel(new MTGridLayout(capacity + 2, Arrays.stream(columnSpans).sum()));
		final List<JComponent> headers = new ArrayList<JComponent>();
		for (final String headerName : headerNames) {
			final JComponent wrap = new JPanel(new BorderLayout());
			wrap.add(GuiUtils.createColumnHeader(headerName));
			wrap.setBorder(BorderFactory.createRaisedBevelBorder());
			headers.add(wrap);
		}
		// Header cells take grid row 0 with a row span of two.
		addCells(streamsPanel, 0, 2, headers);

		// One verifier is shared by every port field. It reads the component it is given rather
		// than a captured cell, and turns that field red when the port is out of range.
		final InputVerifier portVerifier = new InputVerifier() {
			@Override
			public boolean verify(final JComponent input) {
				final boolean valid = isValidPort(((TextFieldCell) input).getCurrentValue());
				input.setForeground(valid ? Color.BLACK : Color.RED);
				return valid;
			}
		};
		for (int rowIndex = 0; rowIndex < capacity; rowIndex++) {
			final Row row = new Row();
			// Until the redundancy value arrives, a row shows the stream at its redundancy-off index.
			final int streamIndex = getStreamIndex(rowIndex);
			row.stream.setOpaque(true);
			// The field carries the key name of the row's redundancy-off stream.
			row.address = new TextFieldCell(DEFAULT_CELL_VALUE, streamIpAddressKey[streamIndex].name());
			row.address.setInputVerifier(new IPv4Verifier(row.address));
			row.udpPort = new TextFieldCell(DEFAULT_CELL_VALUE, streamIpPortKey[streamIndex].name());
			row.udpPort.setInputVerifier(portVerifier);
			final List<JComponent> cells = new ArrayList<JComponent>(Arrays.asList(row.stream, row.port, row.lane));
			if (isRx) {
				row.igmp = new TextFieldCell(DEFAULT_CELL_VALUE, igmpIpAdressKey[streamIndex].name());
				row.igmp.setInputVerifier(new IPv4Verifier(row.igmp));
				// Read-only until the IGMP mode value is IGMPv3.
				row.igmp.setEditable(false);
				cells.add(row.igmp);
			}
			cells.addAll(Arrays.asList(row.address, row.udpPort, row.bandwidth));
			// Stream rows start at grid row 2, below the two-row header, one grid row each.
			addCells(streamsPanel, rowIndex + 2, 1, cells);
			rows[rowIndex] = row;
		}
		return streamsPanel;
	}

	private void addCells(final JPanel panel, final int gridRow, final int rowSpan, final List<JComponent> cells) {
		int column = 0;
		for (int idx = 0; idx < cells.size(); idx++) {
			panel.add(cells.get(idx), new MTGridLayoutConstraint(gridRow, column, rowSpan, columnSpans[idx]));
			column += columnSpans[idx];
		}
	}

	private JComponent setButtonsPanel() {
		final JButton applyButton = new JButton("Apply");
		applyButton.setFont(GuiUtils.FONT_PLAIN);
		applyButton.addActionListener(e -> doApply());

		final JButton cancelButton = new JButton("Cancel");
		cancelButton.setFont(GuiUtils.FONT_PLAIN);
		cancelButton.addActionListener(e -> doCancel());

		final JPanel buttonPanel = new JPanel(new MTGridLayout(1, 40));
		buttonPanel.add(applyButton, new MTGridLayoutConstraint(0, 23, 1, 8));
		buttonPanel.add(cancelButton, new MTGridLayoutConstraint(0, 32, 1, 8));
		return buttonPanel;
	}

	/** Sends the changed, valid fields of each stream as one SET of its address group. */
	private void doApply() {
		// Each row maps to its stream through the current redundancy mode, so the keys follow what
		// the row shows now.
		for (int rowIndex = 0; rowIndex < capacity; rowIndex++) {
			final Row row = rows[rowIndex];
			final int streamIndex = getStreamIndex(rowIndex);
			final Map<String, Object> data = new HashMap<String, Object>();
			if (isRx) {
				collectChange(data, igmpIpAdressKey[streamIndex], row.igmp, false);
			}
			collectChange(data, streamIpAddressKey[streamIndex], row.address, false);
			collectChange(data, streamIpPortKey[streamIndex], row.udpPort, true);
			// A row with nothing changed sends nothing. A remote failure is logged and the
			// remaining rows are still sent.
			if (!data.isEmpty()) {
				try {
					owner.getProxy().setParameter(streamAddressGroupKey[streamIndex].name(), "SET", data);
				} catch (RemoteException e) {
					log.error("[doApply]", e);
				}
			}
		}
	}

	/** An invalid change is not sent; its field stays as typed and is marked by its verifier. */
	private void collectChange(final Map<String, Object> data, final Key key, final TextFieldCell field, final boolean isPort) {
		// A field equal to the card's last value is reset through cancel. A changed field that
		// passes its verifier goes into the map, an Integer for a port or a list of numbers for an
		// address, and its timer is started.
		final String text = field.getCurrentValue();
		if (text.equals(field.getUpdateValue())) {
			field.cancel();
		} else if (field.getInputVerifier().verify(field)) {
			data.put(key.name(), isPort ? Integer.valueOf(text) : getIpAddressAsList(text));
			field.startTimer();
		}
	}

	private void doCancel() {
		// TX rows have no IGMPv3 field, hence the isRx check.
		for (final Row row : rows) {
			if (isRx) {
				row.igmp.cancel();
			}
			row.address.cancel();
			row.udpPort.cancel();
		}
	}

	private static boolean isValidPort(final String text) {
		// The one-to-five-digit match keeps parseInt from failing on signs, letters or long
		// numbers before the value is compared with PORT_RANGE_MIN and PORT_RANGE_MAX.
		return text.matches("\\d{1,5}") && Integer.parseInt(text) >= PORT_RANGE_MIN && Integer.parseInt(text) <= PORT_RANGE_MAX;
	}

	private static List<Number> getIpAddressAsList(final String ipAsString) {
		return Arrays.stream(ipAsString.split("\\.")).map(Integer::valueOf).collect(Collectors.toList());
	}

	private static String getIpAddressAsString(final Object value) {
		return ((List<?>) value).stream().map(String::valueOf).collect(Collectors.joining("."));
	}

	/** With redundancy on, half the rows are main streams, so a group covers capacity / 2 indexes. */
	private int getFirstStreamIndex() {
		// Group 1 with capacity 12 starts at stream index 12 with redundancy off and at 6 with it
		// on.
		return streamGroup * (isRedundancyActive ? capacity / 2 : capacity);
	}

	private int getLastStreamIndex() {
		// Group 0 with capacity 12 ends at 11 with redundancy off and at 5 with it on, the last
		// main stream; redundant partners are left out.
		return getFirstStreamIndex() + (isRedundancyActive ? capacity / 2 : capacity) - 1;
	}

	/** With redundancy on, even rows show main streams and odd rows their redundant partners. */
	private int getStreamIndex(final int rowIndex) {
		if (!isRedundancyActive) {
			return getFirstStreamIndex() + rowIndex;
		}
		// Group 1, capacity 12, redundancy on: row 2 maps to 6 + 1 = 7, and row 3 maps to 7 +
		// REDUNDANT_STREAM_OFFSET = 79. With redundancy off, row 3 maps to 15.
		return getFirstStreamIndex() + rowIndex / 2 + (isRedundantRow(rowIndex) ? REDUNDANT_STREAM_OFFSET : 0);
	}

	/** The row showing the stream, or -1 for a stream of another tab. */
	private int getRowForStreamIndex(final int streamIndex) {
		// A linear scan through the current mapping, so the redundancy flag must already be set
		// when incoming values are placed.
		for (int rowIndex = 0; rowIndex < capacity; rowIndex++) {
			if (getStreamIndex(rowIndex) == streamIndex) {
				return rowIndex;
			}
		}
		return -1;
	}

	private static boolean isRedundantRow(final int rowIndex) {
		return rowIndex % 2 == 1;
	}

	private void updateIdFields() {
		// Six streams per lane gives 24 per port; three gives 12.
		final int streamsPerLane = is6HDBandwidth ? 6 : 3;
		final int streamsPerPort = streamsPerLane * LANES_PER_PORT;
		for (int rowIndex = 0; rowIndex < capacity; rowIndex++) {
			final Row row = rows[rowIndex];
			final int streamIndex = getStreamIndex(rowIndex);
			if (isRedundancyActive) {
				// Both rows of a pair show the main stream's number; the B row's port is 3 above.
				final int mainStreamIndex = getFirstStreamIndex() + rowIndex / 2;
				// The main port comes from portMappingForRedundancy, looked up by the main
				// stream's port number counted from 1.
				final int mainPortId = portMappingForRedundancy.get(mainStreamIndex / streamsPerPort + 1);
				final boolean isRedundant = isRedundantRow(rowIndex);
				row.stream.setText(String.format(isRedundant ? STREAM_REDUNDANT_FORMAT : STREAM_MAIN_FORMAT, mainStreamIndex + INDEX_OFFSET));
				row.port.setText(String.valueOf(isRedundant ? mainPortId + 3 : mainPortId));
			} else {
				row.stream.setText(String.valueOf(streamIndex + INDEX_OFFSET));
				// Example with redundancy off: stream index 15 at 12 streams per port is on port
				// 15 / 12 + 1 = 2.
				row.port.setText(String.valueOf(streamIndex / streamsPerPort + 1));
			}
			// Uses the row's own stream index, so a redundant row counts from its offset index.
			// Index 15 at three streams per lane gives 15 / 3 = 5, 5 % 4 = 1, lane 2.
			row.lane.setText(String.valueOf((streamIndex / streamsPerLane) % LANES_PER_PORT + 1));
			row.bandwidth.setText(is6HDBandwidth ? BANDWIDTH_1_5_GBPS : BANDWIDTH_3_GBPS);
		}
	}

	/** The title shows the first and last main stream numbers; before the tab is added it is its name. */
	private void updateTabName() {
		final String title = String.format(isRx ? RX_TAB_NAME_FORMAT : TX_TAB_NAME_FORMAT,
			getFirstStreamIndex() + INDEX_OFFSET, getLastStreamIndex() + INDEX_OFFSET);
		setName(title);
		// Before the tab is added it has no tabbed pane ancestor, so only the name is set; later
		// calls find the pane and retitle this tab.
		final JTabbedPane tabbedPane = (JTabbedPane) SwingUtilities.getAncestorOfClass(JTabbedPane.class, this);
		if (tabbedPane != null) {
			tabbedPane.setTitleAt(tabbedPane.indexOfComponent(this), title);
		}
	}

	private void initProxyHandler() {
		final ProxyHandler proxyHandler = new ProxyHandler();
		// Binds the keys of every stream, not only this tab's; updateStreamValue drops values for
		// streams that no row here shows.
		final List<Key> keys = new ArrayList<Key>();
		keys.addAll(Arrays.asList(streamAddressGroupKey));
		keys.addAll(Arrays.asList(streamStatusKey));
		keys.addAll(Arrays.asList(streamStatusReportKey));
		keys.add(streamBandwidthModeKey);
		keys.add(redundancyModeKey);
		if (globalIGMPModeKey != null) {
			keys.add(globalIGMPModeKey);
		}
		for (final Key key : keys) {
			// Bound with no info key, so newInfo has nothing to handle.
			owner.bindItem(new GenericProxyProcessor(key.name(), proxyHandler), key.name(), null, false);
		}
	}

	private final class ProxyHandler implements ProxyProcessorListener {

		@Override
		public void newVal(final String keyName, final Object newValue) {
			if (keyName.equals(streamBandwidthModeKey.name())) {
				// Any value other than Boolean TRUE, null included, means three streams per lane.
				is6HDBandwidth = Boolean.TRUE.equals(newValue);
				updateIdFields();
			} else if (keyName.equals(redundancyModeKey.name())) {
				// Every row now shows another stream, so its values are read again.
				isRedundancyActive = Boolean.TRUE.equals(newValue);
				// The flag changes first because the labels, the title and the reread values all
				// go through the row-to-stream mapping.
				updateIdFields();
				updateTabName();
				updateStreamValuesFromProxy();
			} else if (globalIGMPModeKey != null && keyName.equals(globalIGMPModeKey.name())) {
				for (final Row row : rows) {
					// Any mode other than IGMPv3 makes the sources read-only.
					row.igmp.setEditable(IGMP_V3.equals(newValue));
				}
			} else {
				// Every other bound key is a per-stream group, status or report key.
				updateStreamValue(keyName, newValue);
			}
		}

		@Override
		public void newInfo(final String keyName, final Object newInfo) {
			// empty
		}
	}

	private void updateStreamValuesFromProxy() {
		for (int rowIndex = 0; rowIndex < capacity; rowIndex++) {
			final int streamIndex = getStreamIndex(rowIndex);
			for (final Key[] keys : new Key[][] { streamAddressGroupKey, streamStatusKey, streamStatusReportKey }) {
				try {
					// Reads each of the row's three keys. A missing parameter passes null, which
					// clears the tooltip and gives the status cell the disabled colour; a null
					// group value is not a map and changes nothing.
					final Object param = owner.getProxy().getParameter(keys[streamIndex].name());
					updateStreamValue(keys[streamIndex].name(), param == null ? null : ((MTParameter) param).getValue());
				} catch (RemoteException e) {
					log.error("[updateStreamValuesFromProxy]", e);
				}
			}
		}
	}

	/** A group value fills the row's fields, a status colours its stream cell, a report is its tooltip. */
	private void updateStreamValue(final String keyName, final Object value) {
		// The stream index is taken from the key name; a negative result is treated as a key of no
		// stream.
		final int streamIndex = KeyUtils.getIndexNumber(keyName);
		final int rowIndex = streamIndex < 0 ? -1 : getRowForStreamIndex(streamIndex);
		if (rowIndex < 0) {
			return;
		}
		final Row row = rows[rowIndex];
		// A group map may hold only some entries. Each field changes only when its key is present,
		// and the value becomes the field's update value that Apply and Cancel compare against.
		if (keyName.equals(streamAddressGroupKey[streamIndex].name()) && value instanceof Map<?, ?>) {
			final Map<?, ?> data = (Map<?, ?>) value;
			if (isRx && data.containsKey(igmpIpAdressKey[streamIndex].name())) {
				row.igmp.setUpdateValue(getIpAddressAsString(data.get(igmpIpAdressKey[streamIndex].name())));
			}
			if (data.containsKey(streamIpAddressKey[streamIndex].name())) {
				row.address.setUpdateValue(getIpAddressAsString(data.get(streamIpAddressKey[streamIndex].name())));
			}
			if (data.containsKey(streamIpPortKey[streamIndex].name())) {
				row.udpPort.setUpdateValue(String.valueOf(data.get(streamIpPortKey[streamIndex].name())));
			}
		} else if (keyName.equals(streamStatusKey[streamIndex].name())) {
			row.stream.setBackground("ALARM_ON".equals(value) ? ERROR_COLOR : "ALARM_OFF".equals(value) ? OK_COLOR : DISABLED_COLOR);
		} else if (keyName.equals(streamStatusReportKey[streamIndex].name())) {
			row.stream.setToolTipText(value instanceof String ? (String) value : null);
		}
	}
}
