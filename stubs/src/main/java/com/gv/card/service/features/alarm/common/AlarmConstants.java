package com.gv.card.service.features.alarm.common;

import com.gv.card.service.commons.key.Filter;
import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;
import com.gv.card.service.commons.key.Token;

/** Stand-in for the feature library's alarm keys. */
public final class AlarmConstants {

    private enum Names implements Filter, Token {
        ALARM_STATUS("STATUS::ALARM.status"), REAR_PRESENCE("rearId");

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

    /** The card's rear presence alarm. */
    public static final Key REAR_PRESENCE_ALARM = KeyWorker.filter(Names.ALARM_STATUS, null).token(Names.REAR_PRESENCE);

    private AlarmConstants() {
    }
}
