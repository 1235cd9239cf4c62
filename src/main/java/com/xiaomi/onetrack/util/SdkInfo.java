package com.xiaomi.onetrack.util;

/** The pipeline's own version, as its events carry it. */
public final class SdkInfo {
    private static final SdkInfo INSTANCE = new SdkInfo();

    private SdkInfo() {
    }

    public static SdkInfo getInstance() {
        return INSTANCE;
    }

    /** The version in the jar's manifest; "" where the pipeline isn't built as its own jar (as here). */
    public String getSdkVersion() {
        String version = SdkInfo.class.getPackage() == null ? null : SdkInfo.class.getPackage().getImplementationVersion();
        return version == null ? "" : version;
    }
}
