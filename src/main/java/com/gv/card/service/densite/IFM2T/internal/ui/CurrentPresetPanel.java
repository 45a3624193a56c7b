package com.gv.card.service.densite.IFM2T.internal.ui;

import com.gv.card.service.commons.key.Key;
import com.miranda.icontrol.beans.MTBeanConstants;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTGridLayoutConstraint;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * A small panel under the menu: a title over the card's current preset.
 */
public class CurrentPresetPanel extends JPanel
{

	private static final long serialVersionUID = 1L;

	/**
	 * Creates the panel.
	 * 
	 * @param owner the panel that holds the proxy
	 * @param title the text over the value
	 * @param currentPresetKey the key of the current preset
	 */
	public CurrentPresetPanel(MTGenericPanelInterface owner, String title, Key currentPresetKey)
	{
		setLayout(new MTGridLayout(2, 1));
		setBorder(BorderFactory.createEtchedBorder());

		JLabel titleLabel = new JLabel(title, SwingConstants.CENTER);
		titleLabel.setFont(MTBeanConstants.fnt10);
		add(titleLabel, new MTGridLayoutConstraint(0, 0, 1, 1));

		owner.insertItem(this, currentPresetKey.name(), currentPresetKey.info(), 1, 0, 1, 1, 0);
	}
}
