package com.gv.card.service.densite.IFM2T.internal.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.densite.IFM2T.common.IFM2TDictionary;
import com.miranda.icontrol.beans.MTGridLayout;
import com.miranda.icontrol.beans.MTLabel;
import com.miranda.icontrol.panel.MTGenericPanelInterface;

import javax.swing.JPanel;

/**
 * Card information the Info page adds to the client's own: the rear type, labelled as
 * IFM2TDictionary labels it.
 */
public class AdditionalCardInfoPanel extends JPanel
{

	private static final long serialVersionUID = 1L;

	/**
	 * Creates the panel.
	 * 
	 * @param owner the panel that holds the proxy
	 * @param rearTypeKey the key of the rear type
	 */
	public AdditionalCardInfoPanel(MTGenericPanelInterface owner, Key rearTypeKey)
	{
		setLayout(new MTGridLayout(1, 10));

		MTLabel rearTypeLabel = (MTLabel) owner.insertItem(this, rearTypeKey.name(), rearTypeKey.info(), 0, 0, 1, 5, 10);
		rearTypeLabel.setDescription(new IFM2TDictionary().getLabel(rearTypeKey.name()));
	}
}
