/*
 * Names the feature-level groups (lane status and address configuration, stream address
 * configuration, aggregation, global timing, alarm, reference and health monitoring) and returns
 * each name through filterName. Unlike the card filters, these strings carry no two-colon prefix.
 */
package com.gv.card.service.densite.IFM2T.common;

import com.gv.card.service.commons.key.Filter;

public enum IFM2TFeatureFilter implements Filter {
    LANE_STATUS("lane_status")
    ,LANE_ADDRESS_CONFIG("lane_address_config")
    ,RX_STREAM_ADDRESS_COMFIG("rx_stream_address_config")
    ,TX_STREAM_ADDRESS_COMFIG("tx_stream_address_config")
    ,AGGREGATION_STATUS("aggregation")
    ,GLOBAL_TIMING_STATUS("globalTiming")
    ,ALARM("Alarm")
    ,REFERENCE("Reference")
    ,HEALTH_MONITORING("HealthMonitoring")
    ;

    private String filter;

    IFM2TFeatureFilter(String filter) {
        this.filter = filter;
    }

    @Override
    public String filterName() {
        return this.filter;
    }
}
