/*
 * Names the field tokens for link and address settings, stream addresses and status, reset and
 * preset commands, profile transfer, QSFP module details, traffic counters, timing, and fan and
 * FPGA alarms. Each constant holds one string that tokenName returns, and equalsName compares a
 * raw name against it.
 */
package com.gv.card.service.densite.IFM2T.common;

import com.gv.card.service.commons.key.Token;

public enum IFM2TCardTokens implements Token {
	/**
	 * The strings mix snake_case, camelCase and codes such as AG40G6, and they are not derived
	 * from the constant names, so lookups must copy each string exactly.
	 */
	IS_LINK_UP("is_link_up")
	, SPEED_DUPLEX("speed_and_duplex")
	, MAC_ADDRESS("mac")
	, ENABLE("enable")
	, IP_ADDRESS("ipaddr")
	, NETMASK("netmask")
	, GATEWAY("gateway")
	, SRC_IP_ADDRESS("srcIpAddr")
	, SRC_IP_PORT("srcIpPort")
	, IGMP_SRC_IP_ADDRESS("igmpSrcIpAddr")
	, STREAM_STATUS("streamStatus")
	, STREAM_STATUS_DETAILED("streamStatusDetailed")
	, DEST_IP_ADDRESS("destIpAddr")
	, DEST_IP_PORT("destIpPort")
	, SNAPSHOT("snapshot")
	, HARD_FACTORY_RESET("hard_factory_reset")
	, SYSREBOOT("sysreboot")
	, FACTORY_ALARM("factory_alarm")
	, FACTORY_PARAM("factory_param")
	, FACTORY_PRESET("factory_preset")
	, FACTORY_NETWORK("factory_network")
	, LOAD_CARD_PRESET("load_card_preset")
	, SAVE_CARD_PRESET("save_card_preset")
	, NAME("name")
	, CURRENT("current")
	, PROFILE_DATA("profile_data")
	, PROFILE_OFFSET("offset")
	, PROFILE_EOF("eof")
	, PROFILE_ID("profile_id")
	, HW_VERSION("hwVersion")
	, HW_MODEL("hwModel")
	, FRAME_ID("frameId")
	, MODEL("model")
	, TYPE("type")
	, VENDOR("vendor")
	, PART_NUMBER("partnumber")
	, SERIAL_NUMBER("serialnumber")
	, DATE_CODE("datecode")
	, TEMPERATURE("temperature")
	, VOLTAGE("voltage")
	, TX_POWER("txpower")
	, RX_POWER("rxpower")
	, TX_WAVELENGTH("txwavelength")
	, RX_PACKETS("rx_packets")
	, TX_PACKETS("tx_packets")
	, RX_ERRORS("rx_errors")
	, TX_ERRORS("tx_errors")
	, RX_BANDWIDTH("rx_bandwidth")
	, TX_BANDWIDTH("tx_bandwidth")
	, RX_BYTES("rx_bytes")
	, TX_BYTES("tx_bytes")
	, ALL("all")
    , CLEAR_ALL_STATS("clear_all_stats")
	, SWITCHING_ALIGNMENT("switchingAlignment")
	, NETWORK_TOLERANCE("networkTolerance")
	, LOCK_STATUS_SD("lockStatusSD")
	, LOCK_STATUS_HD("lockStatusHD")
	, LOCK_STATUS_3G("lockStatus3G")
	, TIMING_DELAY_SD("timingDelaySD")
	, TIMING_DELAY_HD("timingDelayHD")
	, TIMING_DELAY_3G("timingDelay3G")
	, SMPTE_2022_6("AG40G6")
	, GV_10BASE("AG40G")
	, KEY("key")
	, STRING("string")
	, REAR_ID("rearId")
    , REAR_ID_ICONTROL("rearIdiControl")
    , FAN_ALARM_1A("fanAlarm1A")
    , FAN_ALARM_1B("fanAlarm1B")
    , FAN_ALARM_2("fanAlarm2")
    , GLOBAL_AGGREGATION_PORT_STATUS("globalAggregationPortStatus")
    , GLOBAL_REFERENCE_STATUS("globalReferenceStatus")
    , REAR_STATUS("rearId")
    , QSFP_REAR_NOT_PRESENT("qsfp_rear_not_present")
    , HARDWARE_FAILURE("hwFail")
    , FPGA_ALARM_TEMPERATURE_P1("fpgaIntTempAlarmP1")
    , FPGA_ALARM_TEMPERATURE_N1("fpgaIntTempAlarmN1")
    , FPGA_ALARM_TEMPERATURE_N2("fpgaIntTempAlarmN2")
    , FPGA_ALARM_TEMPERATURE_N3("fpgaIntTempAlarmN3")
    , FPGA_ALARM_TEMPERATURE_N4("fpgaIntTempAlarmN4")
    , ST2022_MODE_REDUNDANCY("st2022ModeRedundancy")
    , ST2022_MODE_6HD("st2022Mode6HD")
    , GLOBAL_IGMP_MODE("globalIgmpMode")
    , LOCK_STATUS("lockStatus")
    , RESET_ALL_PHY("reset_all_phy")
    ;

	/**
	 * REAR_ID and REAR_STATUS both hold rearId, so two constants share one token string.
	 */
	private String token;
	IFM2TCardTokens(String token) {
		this.token = token;
	}

	@Override
	public String tokenName() {
		return this.token;
	}

    /**
     * Compares exactly and case-sensitively through String.equals, so a null name gives false and
     * Enable does not match ENABLE. The name rearId matches both REAR_ID and REAR_STATUS, so a
     * search over values() that stops at the first match returns REAR_ID, which is declared
     * earlier.
     */
    public boolean equalsName(final String name) {
        return this.token.equals(name);
    }
}
