/*
 * Forwards native-ad calls to one NativeAdManager held in `bridge`, which the constructor creates.
 * If that construction throws, `bridge` stays null and every method becomes a no-op that returns
 * null or false. Each forwarded call catches Throwable, so a failure inside the manager reaches
 * callers only as null or false. getInstance creates the shared proxy on its first call.
 * handleEvent turns a JSON event into a click notification for a numeric ad id.
 */
package ad.container;

import app.storage.util.LogUtil;
import app.strings.StringDecoder2;
import app.core.ad.data.NativeAdData;
import nativead.manager.NativeAdManager;

/**
 * 原生广告代理，将调用转交给 NativeAdManager，并吞掉其中抛出的异常。
 */
public class NativeAdProxy {

    /**
     * Shared proxy, assigned by getInstance on its first call and reused after that.
     */
    public static NativeAdProxy instance;
    public static String nativeTag = "NativeDispachProxy";

    /**
     * Null when the NativeAdManager constructor threw. Every method checks this before forwarding.
     */
    public NativeAdManager bridge = null;

    public NativeAdProxy() {
        // Only Exception is caught here, so an Error thrown while building the manager still
        // leaves the constructor.
        try {
            bridge = new NativeAdManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static NativeAdProxy getInstance() {
        if (instance == null) {
            instance = new NativeAdProxy();
        }
        return instance;
    }

    /**
     * Returns null both when no data is stored under the id and when the lookup throws, so callers
     * cannot tell the two cases apart.
     */
    public Object getNativeData(int hashCode) {
        if (bridge != null) {
            try {
                return bridge.getNativeDataById(hashCode);
            } catch (Throwable e) {
                return null;
            }
        }
        return null;
    }

    public void setNativeData(int hashCode, Object data) {
        if (bridge != null) {
            try {
                bridge.putNativeData(hashCode, data);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * False covers three cases: the manager refused, there is no manager, or the call threw.
     */
    public boolean closeEmbeddedAd(AdRequest adReq) {
        if (bridge != null) {
            try {
                return bridge.closeEmbeddedAd(adReq);
            } catch (Throwable e) {
                return false;
            }
        }
        return false;
    }

    public void removeNativeData(int hashCode) {
        // The debug line is written before the null check, so it is logged even when there is no
        // manager to remove from.
        LogUtil.debugText(nativeTag, StringDecoder2.decode(new byte[]{}, 247));
        if (bridge != null) {
            try {
                bridge.removeNativeData(hashCode);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Closes by the numeric id that the data methods use, while closeNativeAd closes by a string
     * id.
     */
    public void closeNativeAdById(int hashCode) {
        if (bridge != null) {
            try {
                bridge.closeNativeAdById(hashCode);
            } catch (Throwable ignored) {
            }
        }
    }
    public void closeNativeAd(String adId) {
        if (bridge != null) {
            try {
                bridge.closeNativeAD(adId);
            } catch (Throwable ignored) {
            }
        }
    }

    public boolean openEmbeddedAd(NativeAdData nativeAdData, ActivityCallback callback) {
        if (bridge != null) {
            try {
                return bridge.openEmbeddedAd(nativeAdData,callback);
            } catch (Throwable e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Each event sent this way is reported as TYPE_CLICK with no extra payload.
     */
    public void notifyEvent(int adId) {
        if (bridge != null) {
            try {
                bridge.eventCallBack(adId, Constants.TYPE_CLICK, null);
            } catch (Throwable ignored) {
            }
        }
    }

    public void showNatSplash(NativeAdData nativeAdData) {
        if (bridge != null) {
            try {
                bridge.showNatSplash(nativeAdData);
            } catch (Throwable ignored) {
            }
        }
    }

    public boolean dispatchNativeAd(AdRequest adReq, ActivityCallback callback) {
        if (bridge != null) {
            try {
                // 分发结果不被使用，本方法始终返回 false
                bridge.dispatchNativeAd(adReq, callback);
            } catch (Throwable ignored) {
            }
        }
        return false;
    }


    /** An event the native layer reports for a native ad, as JSON naming the ad's id. */
    public void handleEvent(String data) {
        // jsonToMap returns an empty map for bad or empty JSON, and "" is passed to idOf as the
        // fallback value.
        String id = AdRequest.idOf(app.ad.util.MathJsonUtils.jsonToMap(data), "");
        // Only strings of plain digits go on, so null, "" and signed ids such as "-1" are dropped.
        // For example, "42" becomes notifyEvent(42).
        if (id != null && id.matches("\\d+")) {
            try {
                notifyEvent(Integer.parseInt(id));
            } catch (NumberFormatException ignored) {
                // beyond int range: no ad has that id
            }
        }
    }

    /**
     * TYPE_CLICK is the only event code that notifyEvent sends.
     */
    public static class Constants {
        public static final int TYPE_CLICK = 1;
    }


}
