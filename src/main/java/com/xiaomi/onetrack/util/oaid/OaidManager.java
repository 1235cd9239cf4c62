/*
 * Lazily resolves a device identifier string (OAID) and caches it for callers. getOaid first
 * checks a region restriction, then returns a cached non-empty value or the empty result of an
 * earlier failure. Otherwise it asks a built-in source, or PrimaryIdProvider and then
 * AltIdProvider in that order, and stores the first non-empty answer. When both providers give
 * null or empty, fetchFailed is set, and later calls return the empty cached value without asking
 * again.
 */
package com.xiaomi.onetrack.util.oaid;

import app.strings.StringDecoder2;

import android.content.Context;

import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.DeviceInfoUtil;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.RegionCheck;
import com.xiaomi.onetrack.util.oaid.helpers.AltIdProvider;
import com.xiaomi.onetrack.util.oaid.helpers.PrimaryIdProvider;

public class OaidManager {
    private static final String LOG_TAG = "";
    /**
     * volatile together with the double null check in getInstance makes other threads see a fully
     * built instance.
     */
    private static volatile OaidManager instance = null;

    /**
     * Set in one place only, after both providers fail; it stops retries for the life of the
     * singleton.
     */
    private volatile boolean fetchFailed = false;
    private volatile String oaid = "";

    public static OaidManager getInstance() {
        if (instance == null) {
            synchronized (OaidManager.class) {
                if (instance == null) {
                    instance = new OaidManager();
                }
            }
        }
        return instance;
    }

    public String getOaid(Context context) {
        synchronized (oaid) {
            // Checked before the cache, so a restricted region throws in debug builds or gets an
            // empty string otherwise, even when an id was cached earlier.
            if (RegionCheck.isRestricted()) {
                if(Logger.debugEnabled){
                    throw new IllegalStateException(StringDecoder2.decode(new byte[]{}, 2));
                }else{
                    Logger.log(LOG_TAG, StringDecoder2.decode(new byte[]{}, 33));
                    return "";
                }
            }
            if (oaid != null && !oaid.equals("")) {
                return oaid;
            }
            if (fetchFailed) { // 已经失败了
                return oaid;
            }
            // The built-in result is stored and returned as it is, even when empty, and
            // fetchFailed stays false, so an empty result is fetched again on the next call.
            if (DeviceInfo.usesBuiltInOaid()) {
                oaid = DeviceInfoUtil.getBuiltInOaid(context);
                return oaid;
            }
            // 依次尝试两种实现
            String id = new PrimaryIdProvider().getOaid(context);
            if (id != null && !id.equals("")) {
                oaid = id;
                return id;
            }
            id = new AltIdProvider().getOaid(context);
            if (id != null && !id.equals("")) {
                oaid = id;
                return id;
            }

            fetchFailed = true;
            return oaid;
        }
    }
}
