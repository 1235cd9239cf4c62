/*
 * Holds static, process-wide reporting settings. These are an enabled flag guarded by the class
 * lock, a check that both configured hosts are set and the device is not restricted, network
 * availability, and an upload interval looked up by index.
 */
package com.xiaomi.onetrack.config;

import app.strings.StringDecoder2;

import android.text.TextUtils;

import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.Logger;

public class ReportConfig {
    private static String TAG = StringDecoder2.decode(new byte[]{}, 95);
    private static volatile boolean enabled = false;
    private static volatile boolean initDone = true;

    public ReportConfig() {
    }

    public static boolean hasPendingConfig() {
        boolean z = false;
        try {
            String[] hosts = com.xiaomi.onetrack.crypto.ConfigManager.getInstance().getHosts();
            // Reads the first two host entries; an array shorter than two throws, which the catch
            // below turns into false.
            boolean hasHosts = !TextUtils.isEmpty(hosts[0]) && !TextUtils.isEmpty(hosts[1]);
            boolean restricted = DeviceInfo.isRestricted(TAG);
            if (hasHosts && !restricted) {
                z = true;
            }
        } catch (Exception e) {
            Logger.log(TAG, StringDecoder2.decode(new byte[]{}, 96), e);
        }
        return z;
    }

    public static synchronized boolean isEnabled() {
        boolean z;
        synchronized (ReportConfig.class) {
            z = enabled;
        }
        return z;
    }

    public static boolean isSupported() {
        return NetworkUtils.isNetworkAvailable();
    }

    /**
     * Debug mode forces an interval of 0. Otherwise the configured list entry at i + 1 is used (i
     * = 0 reads element 1), and any failure, such as an out-of-range index, falls back to 60000.
     */
    public static int getInterval(int i) {
        if (Logger.debugMode) {
            Logger.log(TAG, StringDecoder2.decode(new byte[]{}, 224));
            return 0;
        }
        try {
            i = ConfigManager.getIntervals().get(i + 1).intValue();
        } catch (Exception e) {
            i = 60000;
        }
        Logger.log(TAG, StringDecoder2.decode(new byte[]{}, 247) + i);
        return i;
    }

    public static synchronized void setEnabled(boolean z) {
        synchronized (ReportConfig.class) {
            enabled = z;
        }
    }
}
