/*
 * Builds the Options page: one group box holds two read-only values that the owner binds to card
 * keys, the option status and the serial number. Below them, an option key field and an Apply
 * button send the field's trimmed text to the SMPTE 2022-6 option key through ProxySender. The
 * constructor stores the owner before it builds the components, since every insertItem call and
 * the Apply action go through it.
 */
package com.gv.card.service.densite.IFM2T.internal.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.densite.IFM2T.common.IFM2TConstants;
import com.miranda.icontrol.beans.MTBeanConstants;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.MTLabel;
import com.miranda.icontrol.panel.MTGenericPanel;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The Options page: the status of the SMPTE 2022-6 option and the card's serial number, and a
 * field whose option key the Apply button sends to the card.
 */
public class OptionsPanel extends JPanel
{

	private static final long serialVersionUID = 1L;

	/**
	 * Supplies the beans for the two value labels and the proxy that Apply writes through.
	 */
	private final MTGenericPanelInterface owner;

	private final JTextField optionKeyField = new JTextField();

	/**
	 * Creates the Options page.
	 * 
	 * @param owner the panel that holds the proxy
	 */
	public OptionsPanel(MTGenericPanelInterface owner)
	{
		this.owner = owner;
		initComponents();
	}

	private void initComponents()
	{
		setLayout(new MTGridLayout(42, 14));

		JPanel optionGroup = MTGenericPanel.createGroupPane(this, "SMPTE 2022-6", 3, 12, 1, 1, 8, 12);

		Key statusKey = IFM2TConstants.CARD_OPTION_STATUS_SMPTE_2022_6;
		// The cast relies on the owner building a label for this key and its info; the description
		// set next is the caption shown beside the value.
		MTLabel statusLabel = (MTLabel) owner.insertItem(optionGroup, statusKey.name(), statusKey.info(), 0, 0, 1, 12, 10);
		statusLabel.setDescription("Option Status");

		Key serialKey = IFM2TConstants.SERIAL_UMBER_CARD_KEY;
		MTLabel serialLabel = (MTLabel) owner.insertItem(optionGroup, serialKey.name(), serialKey.info(), 1, 0, 1, 12, 10);
		serialLabel.setDescription("Card Serial Number");

		JLabel keyLabel = new JLabel("Option Key");
		keyLabel.setFont(MTBeanConstants.fnt10);
		optionGroup.add(keyLabel, new MTGridLayoutConstraint(2, 0, 1, 3));
		optionKeyField.setFont(MTBeanConstants.fnt10);
		optionGroup.add(optionKeyField, new MTGridLayoutConstraint(2, 3, 1, 6));
		JButton applyButton = new JButton("Apply");
		applyButton.setFont(MTBeanConstants.fnt10);
		// Surrounding spaces are trimmed before the text is sent, and the text is not checked
		// here. A remote failure is only logged by ProxySender, so the user gets no error shown.
		applyButton.addActionListener(e -> ProxySender.send(owner, IFM2TConstants.CARD_OPTION_SMPTE_2022_6, optionKeyField.getText().trim()));
		optionGroup.add(applyButton, new MTGridLayoutConstraint(2, 9, 1, 3));
	}
}
