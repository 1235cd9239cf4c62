// Stand-in for the ad mediation SDK's init listener (com.xiaomi.ad.mediation).
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
