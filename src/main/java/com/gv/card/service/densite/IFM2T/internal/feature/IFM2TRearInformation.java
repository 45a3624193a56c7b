package com.gv.card.service.densite.IFM2T.internal.feature;

import com.gv.card.service.topology.api.card.RearInformation;

/**
 * The IFM-2T rear as the topology manager reports it: the rear type read from the card, such as
 * "IFM-2T-RP1".
 */
public class IFM2TRearInformation implements RearInformation {

    private final String rearType;

    public IFM2TRearInformation(String rearType) {
        this.rearType = rearType;
    }

    @Override
    public String getRearType() {
        return rearType;
    }
}
