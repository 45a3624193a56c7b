package com.gv.card.service.key.providers.values;

/** Stand-in for the platform's common values; only named in the service's codebase. */
public final class ValueConstants {

    private ValueConstants() {
    }
}
