package com.gv.card.service.features.reference.common;

import com.gv.card.service.commons.key.Key;
import com.gv.card.service.commons.key.KeyWorker;

import standin.Name;

/** Stand-in for the feature library's reference keys. */
public final class ReferenceConstants {

    /** Status under the name, text under the info. */
    public static final Key DASHBOARD = KeyWorker.filter(new Name("Reference"), null).token(new Name("Dashboard"));

    private ReferenceConstants() {
    }
}
