/*
 * Builds the user presets page from static key tables. Each button captures one fixed key and
 * value and sends them through ProxySender when clicked. The five name fields are bound to the
 * card through one shared ProxyHandler, which routes each incoming value to its field by key name
 * through nameFields. A typed name goes back to the card under the same key.
 */
package com.gv.card.service.densite.IFM2T.internal.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;
import com.gv.card.service.densite.IFM2T.common.IFM2TCardFilters;
import com.gv.card.service.densite.IFM2T.common.IFM2TCardTokens;
import com.gv.card.service.densite.IFM2T.common.IFM2TConstants;
import com.gv.card.service.features.guitools.widgets.GuiUtils;
import com.gv.card.service.features.guitools.widgets.TextFieldCell;
import com.miranda.icontrol.beans.GenericProxyProcessor;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.ProxyProcessorListener;
import com.miranda.icontrol.panel.MTGenericPanel;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The Factory / Presets page: the four factory loads, and for each of the five user presets its
 * name (sent to the card when the user presses Enter) with Save and Load buttons that send the
 * preset number to the card's preset signals.
 */
public class CardFactoryPresetsPanel extends JPanel
{

	private static final long serialVersionUID = 1L;

	/**
	 * Every row shares this key and its Load counterpart, so the preset a click acts on travels as
	 * the value sent, not in the key.
	 */
	private static final Key SAVE_PRESET = KeyWorker.filter(IFM2TCardFilters.PRESET_CARD, null).token(IFM2TCardTokens.SAVE_CARD_PRESET);

	private static final Key LOAD_PRESET = KeyWorker.filter(IFM2TCardFilters.PRESET_CARD, null).token(IFM2TCardTokens.LOAD_CARD_PRESET);

	/**
	 * The length of this array sets the row count, and each index also picks
	 * IFM2TConstants.PRESETS_NAME[idx], so that array needs at least this many keys.
	 */
	private static final String[] PRESET_CAPTIONS = { IFM2TConstants.USER1_PROFILE, IFM2TConstants.USER2_PROFILE,
		IFM2TConstants.USER3_PROFILE, IFM2TConstants.USER4_PROFILE, IFM2TConstants.USER5_PROFILE };

	private final MTGenericPanelInterface owner;

	/**
	 * This map is filled in the same order the fields are bound, and it is what lets the one
	 * shared handler find the field that an incoming value belongs to.
	 */
	private final Map<String, TextFieldCell> nameFields = new HashMap<String, TextFieldCell>();

	/**
	 * Creates the Factory / Presets page.
	 * 
	 * @param owner the panel that holds the proxy
	 */
	public CardFactoryPresetsPanel(MTGenericPanelInterface owner)
	{
		// The owner is assigned before the components are built because bindItem and every button
		// listener use it.
		this.owner = owner;
		initComponents();
	}

	private void initComponents()
	{
		setLayout(new MTGridLayout(42, 14));

		JPanel factoryGroup = MTGenericPanel.createGroupPane(this, "Factory", 2, 2, 1, 1, 7, 12);
		// Each factory load sends the constant 1 as its value.
		factoryGroup.add(createButton("Load Factory Alarms", IFM2TConstants.FACTORY_ALARM, 1), new MTGridLayoutConstraint(0, 0, 1, 1));
		factoryGroup.add(createButton("Load Factory Parameters", IFM2TConstants.FACTORY_PARAM, 1), new MTGridLayoutConstraint(0, 1, 1, 1));
		factoryGroup.add(createButton("Load Factory Presets", IFM2TConstants.FACTORY_PRESET, 1), new MTGridLayoutConstraint(1, 0, 1, 1));
		factoryGroup.add(createButton("Load Factory Network", IFM2TConstants.FACTORY_NETWORK, 1), new MTGridLayoutConstraint(1, 1, 1, 1));

		JPanel presetsGroup = MTGenericPanel.createGroupPane(this, "User Presets", PRESET_CAPTIONS.length, 12, 9, 1, 14, 12);
		// One handler serves all five name fields and tells them apart by the key name it is
		// given.
		ProxyHandler proxyHandler = new ProxyHandler();
		for (int idx = 0; idx < PRESET_CAPTIONS.length; idx++)
		{
			final Key nameKey = IFM2TConstants.PRESETS_NAME[idx];
			// The card numbers its presets from 1.
			final Integer presetNumber = idx + 1;
			JLabel caption = new JLabel(PRESET_CAPTIONS[idx]);
			caption.setFont(GuiUtils.FONT_PLAIN);
			presetsGroup.add(caption, new MTGridLayoutConstraint(idx, 0, 1, 3));

			final TextFieldCell nameField = new TextFieldCell("---", nameKey.name());
			nameField.addActionListener(e -> {
				ProxySender.send(owner, nameKey, nameField.getCurrentValue());
				nameField.startTimer();
			});
			presetsGroup.add(nameField, new MTGridLayoutConstraint(idx, 3, 1, 5));
			// The field is registered before bindItem, so any value delivered once the key is
			// bound finds its field.
			nameFields.put(nameKey.name(), nameField);
			owner.bindItem(new GenericProxyProcessor(nameKey.name(), proxyHandler), nameKey.name(), null, false);

			// Row idx sends idx + 1. For example, the third row's Save sends 3 to SAVE_PRESET.
			presetsGroup.add(createButton("Save", SAVE_PRESET, presetNumber), new MTGridLayoutConstraint(idx, 8, 1, 2));
			presetsGroup.add(createButton("Load", LOAD_PRESET, presetNumber), new MTGridLayoutConstraint(idx, 10, 1, 2));
		}
	}

	/**
	 * The value is fixed when the button is made and is sent unchanged on every click.
	 */
	private JButton createButton(String text, final Key key, final Object value)
	{
		JButton button = new JButton(text);
		button.setFont(GuiUtils.FONT_PLAIN);
		button.addActionListener(e -> ProxySender.send(owner, key, value));
		return button;
	}

	private final class ProxyHandler implements ProxyProcessorListener
	{

		@Override
		public void newVal(String keyName, Object newValue)
		{
			// The value is shown through String.valueOf, so a null value appears as the text
			// "null".
			nameFields.get(keyName).setUpdateValue(String.valueOf(newValue));
		}

		/**
		 * The names are bound with a null info key, so this handler has no info to show.
		 */
		@Override
		public void newInfo(String keyName, Object newInfo)
		{
			// no info
		}
	}
}
