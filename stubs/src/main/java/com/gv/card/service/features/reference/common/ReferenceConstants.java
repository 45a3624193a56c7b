package com.gv.card.service.features.reference.common;

import com.gv.card.service.commons.key.Filter;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;
import com.gv.card.service.commons.key.Token;

/** Stand-in for the feature library's reference keys. */
public final class ReferenceConstants {

    private enum Names implements Filter, Token {
        REFERENCE("Reference"), DASHBOARD("Dashboard");

        private final String text;

        Names(String text) {
            this.text = text;
        }

        @Override
        public String filterName() {
            return text;
        }

        @Override
        public String tokenName() {
            return text;
        }
    }

    /** Status under the name, text under the info. */
    public static final Key DASHBOARD = KeyWorker.filter(Names.REFERENCE, null).token(Names.DASHBOARD);

    private ReferenceConstants() {
    }
}
