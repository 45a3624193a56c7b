package com.gv.card.service.commons.key;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Stand-in for the platform's key helpers, reading back what {@link KeyWorker} builds. */
public final class KeyUtils {

    private static final Pattern INDEX = Pattern.compile("\\[(\\d+)\\]");

    private KeyUtils() {
    }

    /** The number of the key's index, or -1 when the name carries none. */
    public static int getIndexNumber(String keyName) {
        Matcher matcher = INDEX.matcher(keyName);
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : -1;
    }

    public static String getInfoKey(String keyName) {
        return keyName + Key.INFO_SUFFIX;
    }

    /** True for the name of an info parameter. */
    public static boolean isInfoKey(String keyName) {
        return keyName.endsWith(Key.INFO_SUFFIX);
    }
}
