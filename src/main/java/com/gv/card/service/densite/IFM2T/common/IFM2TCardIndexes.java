/*
 * Lists the index names used to address repeated card items, such as qsfp, eth or ipStreamSender.
 * indexName hands back the exact string, case included, that was passed to the constructor.
 */
package com.gv.card.service.densite.IFM2T.common;

import com.gv.card.service.commons.key.Index;

public enum IFM2TCardIndexes implements Index {
    QSFP("qsfp")
    , USER("user")
    , ETH("eth")
    , ETH_RTP_IN("EthRtpIn")
    , IP_STREAM_RECEIVER("ipStreamReceiver")
    , ETH_RTP_OUT("EthRtpOut")
    , IP_STREAM_SENDER("ipStreamSender")
    , OPTION("option")
    , S2022_DEENCAP("s2022DeEncap")
    ;
	private String index;
	IFM2TCardIndexes(String index) {
		this.index = index;
	}

	@Override
	public String indexName() {
		return this.index;
	}

}
