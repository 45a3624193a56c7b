package com.gv.card.service.features.bulkaddressing.common;

import com.gv.card.service.commons.key.Filter;

/**
 * A collection of filters used for keys in BulkAddressing files: the plain bulk address group and
 * its start point, end point, auto increment and auto increment hop groups.
 */
public enum BulkAddressingFilters implements Filter {

    BULK_ADDRESS("BulkAddress"),
    BULK_ADDRESS_START_POINT("BulkAddress.StartPoint"),
    BULK_ADDRESS_END_POINT("BulkAddress.EndPoint"),
    BULK_ADDRESS_AUTO_INCREMENT("BulkAddress.AutoIncrement"),
    BULK_ADDRESS_AUTO_INCREMENT_HOP("BulkAddress.AutoIncrementHop");

    private String filter;

    private BulkAddressingFilters(String filter) {
        this.filter = filter;
    }

    public String filterName() {
        return this.filter;
    }
}
