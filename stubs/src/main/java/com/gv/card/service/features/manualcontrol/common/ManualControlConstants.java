package com.gv.card.service.features.manualcontrol.common;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;

import standin.Name;

/** Stand-in for the feature library's manual control keys. */
public final class ManualControlConstants {

    /** Status under the name, text under the info. */
    public static final Key DASHBOARD = KeyWorker.filter(new Name("ManualControl"), null).token(new Name("Dashboard"));

    private ManualControlConstants() {
    }
}
