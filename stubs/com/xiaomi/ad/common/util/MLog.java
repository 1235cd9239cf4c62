/*
 * Stand-in for the ad SDK's logger (com.xiaomi.ad.common.util.MLog): writes to the Android log.
 */
package com.xiaomi.ad.common.util;

import android.util.Log;

public final class MLog {
    private MLog() {
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
