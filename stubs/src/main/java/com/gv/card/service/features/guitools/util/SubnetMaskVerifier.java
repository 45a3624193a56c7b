package com.gv.card.service.features.guitools.util;

import com.gv.card.service.features.guitools.widgets.TextFieldCell;

/** Stand-in for the feature library's subnet mask verifier: an IPv4 address whose ones come first. */
public class SubnetMaskVerifier extends IPv4Verifier {

    public SubnetMaskVerifier(TextFieldCell cell) {
        super(cell);
    }

    @Override
    protected boolean isValid(String text) {
        if (!super.isValid(text)) {
            return false;
        }
        long mask = 0;
        for (String octet : text.split("\\.")) {
            mask = (mask << 8) | Integer.parseInt(octet);
        }
        long inverted = ~mask & 0xFFFFFFFFL;
        return (inverted & (inverted + 1)) == 0;
    }
}
