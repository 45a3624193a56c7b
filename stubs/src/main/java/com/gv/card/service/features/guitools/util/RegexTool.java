package com.gv.card.service.features.guitools.util;

import java.util.regex.Pattern;

/** Stand-in for the feature library's regular expressions. */
public final class RegexTool {

    /** An IPv4 address: four dotted decimal octets of 0 to 255. */
    public static final Pattern IPV4_REGEX_PATTERN =
            Pattern.compile("^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    /** The all-zero address, however its octets are written. */
    public static final Pattern IP_ZERO_REGEX_PATTERN = Pattern.compile("^0+\\.0+\\.0+\\.0+$");

    private RegexTool() {
    }
}
