// Stand-in for the ad mediation SDK's per-request config (com.xiaomi.ad.mediation) that it hands the network
// adapters it loads: the ad unit and the ad kind.
package com.xiaomi.ad.mediation.internal.loader;

public class AdInternalConfig {
    public String unitId;
    public String adType;

    public AdInternalConfig(String unitId, String adType) {
        this.unitId = unitId;
        this.adType = adType;
    }
}
