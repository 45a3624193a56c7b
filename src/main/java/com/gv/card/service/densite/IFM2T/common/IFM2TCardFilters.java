/*
 * Names the card's parameter, status, signal, option and control groups as constants whose strings
 * take the form prefix, two colons, then a dotted path, such as PARAM::IFM.referenceTiming. Code
 * that takes a Filter reads that string through filterName, and the enum holds no other state.
 */
package com.gv.card.service.densite.IFM2T.common;

import com.gv.card.service.commons.key.Filter;

public enum IFM2TCardFilters implements Filter  {
	NET("PARAM::net")
	,PARAM_IFM("PARAM::IFM")
	, NETSTATUS("STATUS::netstatus")
	, HEALTH_MONITORING_DATA("STATUS::HW.monitor.data")
	, SIGNAL("SIGNAL::signal")
	, NETSIGNAL("SIGNAL::netsignal")
	, SIGNAL_DEBUG("SIGNAL::signal.debug")
	, PRESET_CARD("PARAM::PRESET.card")
	, CARD_STATUS("STATUS::CardStatus.global")
	, REFERENCE_TIMING("PARAM::IFM.referenceTiming")
	, REFERENCE_TIMING_STATUS("STATUS::IFM.referenceTiming")
	, ROUTERCONTROL_STATUS("STATUS::IFM.routerControl")
	, ROUTERCONTROL_LOCK_STATUS("STATUS::IFM.routerControl.lockStatus")
	, QSFP_INFO("STATUS::qsfp.info")
	, CARD_OPTION("OPTION::OPTION")
	, CARD_OPTION_STATUS("OPTION::OPTION.status")
    , SYSTEM_SERIAL_STATUS("STATUS::SYSTEM.serial")
    , ALARM_STATUS("STATUS::ALARM.status")
    , IP_EDGE_CONTROL("PARAM::noop.ip_edge_control")
    , LAST_CLEAR_TIME("STATUS::netstatus.last_clear_time")
    , PARAM_IFM_ROUTERCONTROL("PARAM::IFM.routerControl")
    , CONTROL_IFM_ROUTERCONTROL("CONTROL::IFM.routerControl")
    , PARAM_NET_IGMP("PARAM::net.igmp")
    , STATUS_IFM("STATUS::IFM")
    , STATUS_SYSTEM("STATUS::SYSTEM")
	;

	/**
	 * Holds the prefixed string given at declaration. REFERENCE_TIMING and REFERENCE_TIMING_STATUS
	 * share the path IFM.referenceTiming and differ only by the PARAM or STATUS prefix.
	 */
	private String filter;
	
	private IFM2TCardFilters(String filter) {
		this.filter = filter;
	}

	@Override
	public String filterName() {
		return this.filter;
	}

}
