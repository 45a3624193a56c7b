package com.gv.card.service.densite.IFM2T.common;

/**
 * Strings are shown or compared as-is. "IFM-2T-RP" is a prefix of "IFM-2T-RP1", so a startsWith
 * test on the former also matches the latter.
 */
public class IFM2TValues {
    public static final String SMPTE_2022_6_NOT_ACTIVATED = "SMPTE 2022-6 not activated";
    public static final String SMPTE_2022_6_ACTIVATED = "SMPTE 2022-6 activated";

    // Rear cards device model name
    public static final String REAR_IFM_2T_RP = "IFM-2T-RP";
    public static final String REAR_IFM_2T_RP_1 = "IFM-2T-RP1";

    // card model name
    public static final String IFM_2T = "IFM-2T";
    public static final String IFM = "IFM";

    // internal devices models names
    public static final String GV_MATRIX = "GV-MATRIX";
}
