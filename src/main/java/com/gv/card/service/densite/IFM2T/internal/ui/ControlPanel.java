package com.gv.card.service.densite.IFM2T.internal.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.densite.IFM2T.common.IFM2TConstants;
import com.gv.card.service.densite.IFM2T.common.IFM2TDictionary;
import com.miranda.icontrol.beans.GenericProxyProcessor;
import com.miranda.icontrol.beans.MTBeanConstants;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.beans.ProxyProcessorListener;
import com.miranda.icontrol.panel.MTGenericPanel;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * A control page: a title, a description and an on/off control of one Boolean card key, with the
 * Enabled / Disabled names IFM2TDictionary gives the key's values. The user's pick is sent to the
 * card as a Boolean.
 */
public class ControlPanel extends JPanel
{

	private static final long serialVersionUID = 1L;

	private final MTGenericPanelInterface owner;

	private final Key controlKey;

	private final JRadioButton enabledButton;

	private final JRadioButton disabledButton;

	/**
	 * Creates the control page.
	 * 
	 * @param owner the panel that holds the proxy
	 * @param controlKey the Boolean key the control shows and sets
	 * @param title the page title
	 * @param description the text under the title
	 */
	public ControlPanel(MTGenericPanelInterface owner, Key controlKey, String title, String description)
	{
		this.owner = owner;
		this.controlKey = controlKey;

		IFM2TDictionary dictionary = new IFM2TDictionary();
		enabledButton = new JRadioButton(dictionary.getValue(controlKey.name(), IFM2TConstants.BOOLEAN_TRUE));
		disabledButton = new JRadioButton(dictionary.getValue(controlKey.name(), IFM2TConstants.BOOLEAN_FALSE));

		initComponents(title, description, dictionary.getLabel(controlKey.name()));

		owner.bindItem(new GenericProxyProcessor(controlKey.name(), new ProxyHandler()), controlKey.name(), null, false);
	}

	private void initComponents(String title, String description, String controlLabel)
	{
		setLayout(new MTGridLayout(42, 14));

		add(new JLabel(title, SwingConstants.CENTER), new MTGridLayoutConstraint(0, 0, 3, 14));

		JTextArea descriptionArea = new JTextArea(description);
		descriptionArea.setBackground(getBackground());
		descriptionArea.setFont(MTBeanConstants.fnt10);
		descriptionArea.setEditable(false);
		descriptionArea.setLineWrap(true);
		descriptionArea.setWrapStyleWord(true);
		add(descriptionArea, new MTGridLayoutConstraint(3, 2, 3, 10));

		JPanel controlGroup = MTGenericPanel.createGroupPane(this, controlLabel, 1, 2, 7, 2, 3, 10);

		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(enabledButton);
		buttonGroup.add(disabledButton);
		enabledButton.setFont(MTBeanConstants.fnt10);
		disabledButton.setFont(MTBeanConstants.fnt10);
		// Action events come from the user only; values set from the card fire none.
		enabledButton.addActionListener(e -> ProxySender.send(owner, controlKey, Boolean.TRUE));
		disabledButton.addActionListener(e -> ProxySender.send(owner, controlKey, Boolean.FALSE));
		controlGroup.add(enabledButton, new MTGridLayoutConstraint(0, 0, 1, 1));
		controlGroup.add(disabledButton, new MTGridLayoutConstraint(0, 1, 1, 1));
	}

	private final class ProxyHandler implements ProxyProcessorListener
	{

		@Override
		public void newVal(String keyName, Object newValue)
		{
			boolean enabled = Boolean.TRUE.equals(newValue);
			enabledButton.setSelected(enabled);
			disabledButton.setSelected(!enabled);
		}

		@Override
		public void newInfo(String keyName, Object newInfo)
		{
			// no info
		}
	}
}
