package com.gv.card.service.commons.utils;

/** Stand-in for the platform's attribute helpers. */
public final class ServiceAttributeUtil {

    private ServiceAttributeUtil() {
    }

    /** The implementation version of the class's package, or "dev" when it has none. */
    public static String getServiceVersion(Class<?> serviceClass) {
        Package pkg = serviceClass.getPackage();
        String version = pkg == null ? null : pkg.getImplementationVersion();
        return version == null ? "dev" : version;
    }

    /** The serial number: the manufacturing process, then the firmware version. */
    public static String getSerialNumber(String manufacturingProcess, String firmwareVersion) {
        return manufacturingProcess + "-" + firmwareVersion;
    }
}
