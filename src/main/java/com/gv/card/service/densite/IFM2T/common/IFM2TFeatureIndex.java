/*
 * Supplies the single feature index, eth, whose indexName is the same string as the eth card
 * index.
 */
package com.gv.card.service.densite.IFM2T.common;

import com.gv.card.service.commons.key.Index;

public enum IFM2TFeatureIndex implements Index {
    ETH("eth");

    private String index;

    IFM2TFeatureIndex(String index) {
        this.index = index;
    }

    @Override
    public String indexName() {
        return this.index;
    }
}
