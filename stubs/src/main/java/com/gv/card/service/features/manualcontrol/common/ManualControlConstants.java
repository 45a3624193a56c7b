package com.gv.card.service.features.manualcontrol.common;

import com.gv.card.service.commons.key.Filter;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;
import com.gv.card.service.commons.key.Token;

/** Stand-in for the feature library's manual control keys. */
public final class ManualControlConstants {

    private enum Names implements Filter, Token {
        MANUAL_CONTROL("ManualControl"), DASHBOARD("Dashboard");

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
    public static final Key DASHBOARD = KeyWorker.filter(Names.MANUAL_CONTROL, null).token(Names.DASHBOARD);

    private ManualControlConstants() {
    }
}
