package com.gv.card.service.features.alarm.common;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;

import standin.Name;

/** Stand-in for the feature library's alarm keys. */
public final class AlarmConstants {

    /** The card's rear presence alarm. */
    public static final Key REAR_PRESENCE_ALARM = KeyWorker.filter(new Name("STATUS::ALARM.status"), null).token(new Name("rearId"));

    private AlarmConstants() {
    }
}
