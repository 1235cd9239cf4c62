/*
 * Reports device connectivity from ConnectivityManager's active NetworkInfo. isNetworkAvailable
 * gives a yes/no answer for the app's context, and getNetworkType sorts the active network into
 * Wi-Fi, Ethernet, a mobile generation, not connected or unknown. Both methods catch exceptions
 * and fall back to a default, false or UNKNOWN. HttpClient.postBytes sends getNetworkType's result
 * as a request header.
 */
package com.xiaomi.onetrack.network;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.util.Logger;

@SuppressWarnings({"rawtypes", "unchecked"})  public class NetworkUtils {

    private static final String TAG = null;

    // Raw subtype values used in getNetworkType's switch: GSM counts as 2G, TD_SCDMA as 3G, IWLAN
    // and LTE_CA as 4G, and NR as 5G.
    private static final int NETWORK_TYPE_GSM = 16;

    private static final int NETWORK_TYPE_TD_SCDMA = 17;

    private static final int NETWORK_TYPE_IWLAN = 18;

    private static final int NETWORK_TYPE_LTE_CA = 19;

    private static final int NETWORK_TYPE_NR = 20;

    // Returns false when there is no app context, no active network, or an exception is thrown. A
    // network that is still connecting counts as available, unlike getNetworkType, which requires
    // a full connection.
    @SuppressLint(value = {"MissingPermission"})  public static boolean isNetworkAvailable() {
        Context appContext = AppContext.getContext();
        if (appContext != null) {
            try {
                // Uses Context.CONNECTIVITY_SERVICE when the decoded service name is empty,
                // otherwise the decoded name.
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) appContext.getSystemService(StringDecoder.decode(new byte[]{}, 109).isEmpty() ? Context.CONNECTIVITY_SERVICE : StringDecoder.decode(new byte[]{}, 109))).getActiveNetworkInfo();
                if (activeNetworkInfo != null) {
                    return activeNetworkInfo.isConnectedOrConnecting();
                }
                return false;
            } catch (Exception unused) {
                // The exception is logged at info level, and control falls through to false.
                Logger.i(StringDecoder.decode(new byte[]{}, 91), StringDecoder.decode(new byte[]{}, 100));
            }
        }
        return false;
    }

    // A null context throws NullPointerException inside the try block, so it yields UNKNOWN.
    public static OneTrack.NetType getNetworkType(Context context) {
        OneTrack.NetType netType = OneTrack.NetType.UNKNOWN;
        try {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(StringDecoder2.decode(new byte[]{}, 217).isEmpty() ? Context.CONNECTIVITY_SERVICE : StringDecoder2.decode(new byte[]{}, 217))).getActiveNetworkInfo();
            // A network that is only connecting is reported as NOT_CONNECTED here.
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                return OneTrack.NetType.NOT_CONNECTED;
            }
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return OneTrack.NetType.WIFI;
            }
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Map the mobile subtype to a network generation
                switch (activeNetworkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case NETWORK_TYPE_GSM:
                        return OneTrack.NetType.MOBILE_2G;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case NETWORK_TYPE_TD_SCDMA:
                        return OneTrack.NetType.MOBILE_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case NETWORK_TYPE_IWLAN:
                    case NETWORK_TYPE_LTE_CA:
                        return OneTrack.NetType.MOBILE_4G;
                    case NETWORK_TYPE_NR:
                        return OneTrack.NetType.MOBILE_5G;
                    // Unlisted subtypes, such as TelephonyManager.NETWORK_TYPE_UNKNOWN (0), stay
                    // UNKNOWN.
                    default:
                        return netType;
                }
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
                return OneTrack.NetType.ETHERNET;
            } else {
                // Any other transport type, such as Bluetooth or VPN, is reported as UNKNOWN.
                return netType;
            }
        } catch (Exception e) {
            // Failures are logged with the exception and reported as UNKNOWN instead of being
            // rethrown.
            Logger.e(StringDecoder.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 225), e);
            return netType;
        }
    }
}
