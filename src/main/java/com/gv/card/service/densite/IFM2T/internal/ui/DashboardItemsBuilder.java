package com.gv.card.service.densite.IFM2T.internal.ui;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.densite.IFM2T.common.IFM2TConstants;
import com.gv.card.service.densite.IFM2T.common.IFM2TDictionary;
import com.gv.card.service.densite.IFM2T.common.IFM2TValues;
import com.gv.card.service.features.manualcontrol.common.ManualControlConstants;
import com.gv.card.service.features.reference.common.ReferenceConstants;
import com.miranda.densite.ui.widgets.DashboardItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the dashboard items of a card model. Each item shows the status under its dashboard key
 * and the text under the key's info, with the label IFM2TDictionary gives the key.
 */
public final class DashboardItemsBuilder
{

	private DashboardItemsBuilder()
	{
	}

	/**
	 * Builds the items in display order: aggregation ports (not for GV-MATRIX, which has no
	 * aggregation ports), timing, health monitor, reference and manual card configuration.
	 * 
	 * @param model the card model
	 * @return the dashboard items, not yet bound to a proxy
	 */
	public static List<DashboardItem> buildDashboardItems(String model)
	{
		List<Key> keys = new ArrayList<Key>();
		if (!IFM2TValues.GV_MATRIX.equals(model))
		{
			keys.add(IFM2TConstants.AGGREGATION_PORT_STATUS);
		}
		keys.add(IFM2TConstants.GLOBAL_TIMING_STATUS);
		keys.add(IFM2TConstants.DASHBOARD_HEALTH_MONITORING);
		keys.add(ReferenceConstants.DASHBOARD);
		keys.add(ManualControlConstants.DASHBOARD);

		IFM2TDictionary dictionary = new IFM2TDictionary();
		List<DashboardItem> items = new ArrayList<DashboardItem>();
		for (Key key : keys)
		{
			items.add(new DashboardItem(dictionary.getLabel(key.name()), key.name(), key.info()));
		}
		return items;
	}
}
