package com.gv.card.service.features.bulkaddressing.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.features.bulkaddressing.common.BulkAddressingConstants;
import com.gv.card.service.features.guitools.widgets.GuiUtils;
import com.gv.card.service.features.guitools.widgets.TextFieldCell;
import com.miranda.icontrol.beans.GenericProxyProcessor;
import com.miranda.icontrol.beans.MTComboBox;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.ProxyProcessorListener;
import com.miranda.icontrol.panel.MTGenericPanelInterface;
import com.miranda.icontrol.service.MTChoiceInfo;
import com.miranda.icontrol.service.MTParameter;

import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.log4j.Logger;

/**
 * Base of the Lanes, TX Streams and RX Streams tabs: one grid of rows, each a caption and the
 * bulk keys of that row in the increment, hop, starting point and ending point columns, plus the
 * Apply and Cancel buttons. Choices and read-only values are the owner's beans; starting points are
 * text fields sent as text; Apply follows the enabled state of its info.
 */
abstract class BulkAddressingTab extends JPanel {

	private static final long serialVersionUID = 1L;

	private static final Logger log = Logger.getLogger(BulkAddressingTab.class);

	static final int INCREMENT = 1, HOP = 2, START = 3, END = 4;

	/** Grid column, span and header of the caption, increment, hop, starting and ending point columns. */
	private static final int[] COLUMN = { 1, 7, 11, 14, 19 };

	private static final int[] SPAN = { 6, 4, 3, 5, 5 };

	private static final String[] HEADER = { null, BulkAddressingConstants.AUTO_INCREMANT_NAME,
			BulkAddressingConstants.HOP_NAME, BulkAddressingConstants.STARTING_POINT_NAME,
			BulkAddressingConstants.ENDING_POINT_NAME };

	private final MTGenericPanelInterface owner;

	private final ProxyHandler proxyHandler = new ProxyHandler();

	private final Map<String, TextFieldCell> startFields = new HashMap<String, TextFieldCell>();

	private JButton applyButton;

	BulkAddressingTab(MTGenericPanelInterface owner) {
		this.owner = owner;
		setLayout(new MTGridLayout(16, 25));
	}

	void addHeaders(int row, int... columns) {
		for (int column : columns) {
			add(GuiUtils.createColumnHeader(HEADER[column]), at(row, column));
		}
	}

	void addRange(int row, String caption, Key startKey, Key endKey) {
		addCaption(row, caption);
		addChoice(row, START, startKey);
		addChoice(row, END, endKey);
	}

	/** The network path choice of a stream tab, in the increment column. */
	void addNetworkPath(int row, Key key) {
		addCaption(row, BulkAddressingConstants.NETWORK_NAME);
		addChoice(row, INCREMENT, key);
	}

	void addCount(int row, String caption, Key key) {
		addCaption(row, caption);
		insert(row, START, key);
	}

	/**
	 * A row of increment choice, typed starting point (checked by the verifier before it is sent)
	 * and the ending point that the feature computes.
	 */
	void addAddress(int row, String caption, Key autoKey, Key startKey, Key endKey,
			Function<TextFieldCell, InputVerifier> verifier) {
		addCaption(row, caption);
		addChoice(row, INCREMENT, autoKey);
		final TextFieldCell field = new TextFieldCell("---", startKey.name());
		field.setInputVerifier(verifier.apply(field));
		field.addActionListener(e -> sendStartPoint(field));
		field.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				sendStartPoint(field);
			}
		});
		add(field, at(row, START));
		startFields.put(startKey.name(), field);
		owner.bindItem(new GenericProxyProcessor(startKey.name(), proxyHandler), startKey.name(), null, false);
		insert(row, END, endKey);
	}

	private void addCaption(int row, String caption) {
		final JLabel label = new JLabel(caption);
		label.setFont(GuiUtils.FONT_PLAIN);
		add(label, at(row, 0));
	}

	/** The feature reads the choice's label, so the combo box sends it as text. */
	void addChoice(int row, int column, Key key) {
		((MTComboBox) insert(row, column, key)).setSendString(true);
	}

	/** The owner's bean for the key: a combo box for a choice info, else a label of its value. */
	private JComponent insert(int row, int column, Key key) {
		return owner.insertItem(this, key.name(), key.info(), row, COLUMN[column], 1, SPAN[column], 0);
	}

	/** Apply and Cancel both send "Yes" to their key; Apply is enabled as its info says. */
	void addButtons(int row, Key applyKey, Key cancelKey) {
		applyButton = createButton(BulkAddressingConstants.APPLY_NAME, applyKey);
		add(applyButton, at(row, START));
		add(createButton("Cancel", cancelKey), at(row, END));
		owner.bindItem(new GenericProxyProcessor(applyKey.name(), proxyHandler), applyKey.name(), applyKey.info(), false);
	}

	private JButton createButton(String text, Key key) {
		final JButton button = new JButton(text);
		button.setFont(GuiUtils.FONT_PLAIN);
		button.addActionListener(e -> send(key.name(), BulkAddressingConstants.YES));
		return button;
	}

	private void sendStartPoint(TextFieldCell field) {
		if (field.getInputVerifier().verify(field) && !field.getCurrentValue().equals(field.getUpdateValue())) {
			send(field.getKeyName(), field.getCurrentValue());
		}
	}

	private void send(String name, Object value) {
		try {
			owner.getProxy().setParameter(name, "SET", value);
		} catch (Exception e) {
			log.error("[send] " + name, e);
		}
	}

	private static MTGridLayoutConstraint at(int row, int column) {
		return new MTGridLayoutConstraint(row, COLUMN[column], 1, SPAN[column]);
	}

	/** Accepts a UDP port, 0 to 65535, and marks the field red otherwise. */
	static final class PortVerifier extends InputVerifier {

		private final TextFieldCell cell;

		PortVerifier(TextFieldCell cell) {
			this.cell = cell;
		}

		@Override
		public boolean verify(JComponent input) {
			final String text = cell.getCurrentValue();
			final boolean valid = text.matches("\\d{1,5}") && Integer.parseInt(text) <= 65535;
			cell.setForeground(valid ? Color.BLACK : Color.RED);
			return valid;
		}
	}

	private final class ProxyHandler implements ProxyProcessorListener {

		@Override
		public void newVal(String keyName, Object newValue) {
			// Only the starting points show their values here; the Apply key's echo is ignored.
			final TextFieldCell field = startFields.get(keyName);
			if (field != null) {
				field.setUpdateValue(String.valueOf(newValue));
			}
		}

		@Override
		public void newInfo(String keyName, Object newInfo) {
			// Only the Apply key's info is bound: a choice info the feature switches on and off.
			final MTParameter param = (MTParameter) newInfo;
			applyButton.setEnabled(param.isEnabled() && ((MTChoiceInfo) param.getValue()).isActive);
		}
	}
}
