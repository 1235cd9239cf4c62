/*
 * Routes ad request lifecycle events and registration-check results to listeners held in three
 * HashMaps on one shared instance, obtained through InstanceCache. Request handlers are found by
 * request ID first and by request key second. Callbacks are found only by request key. openAd
 * validates the name, binds the handler to the request ID, stamps the platform on the request and
 * passes it to AdManager2; handleRequest, completeRequest, dispatchResponse, finishRequest and
 * cancelRequest then forward to whatever handler findHandler resolves. registerCallback and
 * registerAdInt ask AdManager for a status code, then either store the callback and call
 * onSuccess, or report a mapped error and close it.
 */
package ad.container;

import android.text.TextUtils;

import ad.splash.SplashAdManager;

import app.core.base.InstanceCache;

import app.storage.util.LogUtil;

import com.adconfig.AdConfigChecker;

import app.strings.ByteStringDecoderAlt;
import app.strings.ByteStringDecoder;
import app.core.ad.data.NativeAdData;

import java.util.HashMap;

/**
 * 广告请求调用处理器与广告回调的注册、查找与分发
 */
public class WebCallRouter extends InstanceCache {

    //广告请求结果回调
    public final HashMap<String, Callback> callbacksByName = new HashMap<>();

    //广告请求调用处理器
    public final HashMap<String, RequestHandler> handlersByName = new HashMap<>();
    /**
     * Keyed by AdRequest.getId(). Entries here take precedence over handlersByName in findHandler
     * and are removed by unregisterHandler, which handleRequest calls.
     */
    public final HashMap<Integer, RequestHandler> handlersById = new HashMap<>();

    /**
     * 广告请求调用处理器，传递广告生命周期
     */
    public interface RequestHandler {
        /**
         * Called by handleRequest, which then drops the ID binding, so later events for the same
         * request reach only a handler registered under its request key.
         */
        void onStart(AdRequest nAction);
        void onComplete(AdRequest nAction);
        void onResult(AdRequest nAction, EventPayload nResult);
        /**
         * Within this class only openAd calls this, with no request, when the validated name is
         * empty or the request is null.
         */
        void onError(EventPayload nResult);
        void onFinish(AdRequest nAction);
        /**
         * Called by cancelRequest, which leaves any ID binding in place.
         */
        void onCancel(AdRequest nAction);
    }


    /**
     * 广告请求结果回调接口
     */
    public interface Callback {
        /**
         * Invoked by completeCallback, not by handleRequest.
         */
        void onStart(AdRequest nAction);
        void onResult(AdRequest nAction, EventPayload nResult);
        /**
         * In every registration path here, this is followed by close() in the same call.
         */
        void onError(EventPayload nResult);
        void close();
        /**
         * Called only after the callback has been stored under its validated name.
         */
        void onSuccess();
    }

    //----------------Action------------------------------

    /**
     * 创建一个新的广告行为
     */
    public AdRequest lookupRequest(String nName){
        // Delegates creation to AdManager; the new request is not registered in any map here.
        return AdManager.getInstance().createAd(nName);
    }


    /**
     * 打开广告
     */
    public void openAd(final String nName, final AdRequest nAction, final ActivityCallback nActivityBridge, RequestHandler nHandler) {

        // The validated name drives the empty check and platform parsing, while the raw nName is
        // what gets stored as the request name.
        String name = AdConfigChecker.validName(nName);
        LogUtil.debug(ByteStringDecoderAlt.decode(new byte[]{}, 207), ByteStringDecoderAlt.decode(new byte[]{}, 46) + name);
        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 89), ByteStringDecoder.decode(new byte[]{}, 245) + nHandler);

        // Returning here, before any binding, leaves no handler mapping behind for a rejected
        // name.
        if (TextUtils.isEmpty(name)) {
            if (null!=nHandler) {
                nHandler.onError(new EventPayload(ByteStringDecoder.decode(new byte[]{}, 3), ByteStringDecoder.decode(new byte[]{}, 89), "", ""));
            }
            return;
        }

        // The platform is the part of the validated name before the first separator. The name must
        // contain that separator, because indexOf would return -1 and substring would then throw.
        // If the separator is at index 3, the first three characters become the platform.
        if (null!=nAction) {
            if (null!=nHandler) {
                //建立ID和Handler的映射关系
                handlersById.put(nAction.getId(), nHandler);
            }

            //解析广告渠道
            String platform = name.substring(0, name.indexOf(ByteStringDecoder.decode(new byte[]{}, 47)));
            LogUtil.debug(ByteStringDecoderAlt.decode(new byte[]{}, 107), ByteStringDecoder.decode(new byte[]{}, 183) + platform);

            // The platform is stored both as a field and as an extra on the request.
            nAction.setPlatform(platform);
            nAction.putExtra(ByteStringDecoderAlt.decode(new byte[]{}, 29), platform);
            nAction.setRequestName(nName);

            //广告请求
            AdManager2.getInstance().openAdRequest(nAction, nActivityBridge);

        }else{
            // A null request gets its own error payload, and no handler is bound.
            if (null!=nHandler) {
                nHandler.onError(new EventPayload(ByteStringDecoderAlt.decode(new byte[]{}, 155), ByteStringDecoderAlt.decode(new byte[]{}, 134), "", ""));
            }
        }

    }

    /**
     * 释放广告资源
     */
    public void releaseRequest(AdRequest nAction) {
        if (null != nAction) {
            AdManager2.getInstance().removeAdItem(nAction);
        }
    }

    /**
     * 取消广告请求
     */
    public void cancelRequest(AdRequest nAction) {

        RequestHandler handler = findHandler(nAction);
        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 111), ByteStringDecoderAlt.decode(new byte[]{}, 243));

        if (null != handler) {
            LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 118), ByteStringDecoderAlt.decode(new byte[]{}, 184));
            handler.onCancel(nAction);
        }

    }

    /**
     * 开始广告请求
     */
    public void handleRequest(AdRequest nAction) {

        // The logged count covers only name-registered handlers, not ID bindings.
        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 148), ByteStringDecoder.decode(new byte[]{}, 73) + handlersByName.size());

        RequestHandler handler = findHandler(nAction);
        if (null != handler) {
            LogUtil.debug(ByteStringDecoderAlt.decode(new byte[]{}, 57), ByteStringDecoderAlt.decode(new byte[]{}, 78));
            handler.onStart(nAction);
            // Removing the ID binding right after onStart means onComplete, onResult and onFinish
            // fall back to the handler registered under the request key, if there is one.
            unregisterHandler(nAction);
        }
    }

    /**
     * 广告请求返回
     */
    public void completeRequest(AdRequest nAction) {
        // 查找广告请求调用处理器
        RequestHandler handler = findHandler(nAction);
        if (null != handler) {
            // 通知广告请求完成
            handler.onComplete(nAction);
        }
    }

    /**
     * 通知广告请求结束
     */
    public void finishRequest(AdRequest nAction) {
        RequestHandler handler = findHandler(nAction);
        if (null != handler) {
            handler.onFinish(nAction);
        }
    }

    /**
     * 分发广告请求的结果
     */
    public void dispatchResponse(AdRequest nAction, EventPayload nResult) {
        RequestHandler handler = findHandler(nAction);
        if (null != handler) {
            handler.onResult(nAction, nResult);
        }
    }

    /**
     * 获取直接广告请求的结果
     */
    public NativeAdData getRequestResult(AdRequest nAction) {
        return AdManager2.getInstance().getNativeAdData(nAction);
    }

    /**
     * 根据ID获取广告数据
     */
    public NativeAdData fetchResponse(String nID) {
        return AdManager2.getInstance().parseAdItem(nID);
    }

    //----------------RequestHandler------------------------------

    /**
     * 注册广告请求调用处理器
     */
    public void registerHandler(String nName, RequestHandler nHandler) {
        // Keys are normalized with validName, and an empty result is ignored. Registering again
        // under the same name replaces the earlier handler.
        String key = AdConfigChecker.validName(nName);
        if (!TextUtils.isEmpty(key)) {
            handlersByName.put(key, nHandler);
        }
    }

    /**
     * 按广告行为ID注册广告请求调用处理器
     */
    public void bindHandler(AdRequest nAction, RequestHandler nHandler) {
        // Overrides any name-based handler for this one request until unregisterHandler runs. A
        // null handler is stored too, and it then hides the named handler, because findHandler
        // checks containsKey.
        if (null != nAction) {
            handlersById.put(nAction.getId(), nHandler);
        }
    }

    /**
     * 反注册广告请求调用处理器
     */
    public final void unregisterHandler(AdRequest nAction) {
        if (null != nAction && handlersById.size() > 0) {
            handlersById.remove(nAction.getId());
        }
    }

    /**
     * 查找广告请求调用处理器
     */
    public final RequestHandler findHandler(AdRequest nAction) {

        RequestHandler handler = null;

        if (null != nAction) {
            // Example: if request 7 is bound by ID, that handler wins even when its request key
            // also has a named handler. Otherwise the key is looked up in handlersByName, and an
            // empty key yields null.
            if (handlersById.size() > 0 && handlersById.containsKey(nAction.getId())) {
                handler = handlersById.get(nAction.getId());
            } else if (handlersByName.size() > 0 && !TextUtils.isEmpty(nAction.getRequestKey())) {
                handler = handlersByName.get(nAction.getRequestKey());
            }
        }

        return handler;
    }

    /**
     * 转换名称
     */
    public String transformName(String nName) {
        return AdConfigChecker.transformName(nName);
    }

    //-----------Callback-------------------

    /**
     * 注册广告回调
     */
    public void registerCallback(String nName, Callback nCallback) {

        String name = AdConfigChecker.validName(nName);
        LogUtil.debug(ByteStringDecoderAlt.decode(new byte[]{}, 47), ByteStringDecoderAlt.decode(new byte[]{}, 251) + name);
        if (TextUtils.isEmpty(name)) {
            if (null!=nCallback) {
                nCallback.onError(new EventPayload(ByteStringDecoderAlt.decode(new byte[]{}, 67), ByteStringDecoder.decode(new byte[]{}, 96), "", ""));
                nCallback.close();
            }
            return;
        }

        // getAdInt receives the raw nName, not the validated one; a negative result means the
        // registration is refused.
        int errorCode = AdManager.getInstance().getAdInt(nName);
        LogUtil.debug(ByteStringDecoderAlt.decode(new byte[]{}, 42), ByteStringDecoder.decode(new byte[]{}, 49) + errorCode);

        // Codes -1 to -5 each map to a fixed payload. Any other negative, e.g. -9, becomes a
        // payload whose first field is the text "-9". Zero and above count as success.
        if (errorCode < 0) {
            EventPayload reason = null;
            if (errorCode == -1) {
                reason = new EventPayload(ByteStringDecoderAlt.decode(new byte[]{}, 231), ByteStringDecoderAlt.decode(new byte[]{}, 250), "", "");
            } else if (errorCode == -2) {
                reason = new EventPayload(ByteStringDecoder.decode(new byte[]{}, 225), ByteStringDecoder.decode(new byte[]{}, 157), "", "");
            } else if (errorCode == -3) {
                reason = new EventPayload(ByteStringDecoder.decode(new byte[]{}, 43), ByteStringDecoder.decode(new byte[]{}, 133), "", "");
            } else if (errorCode == -4) {
                reason = new EventPayload(ByteStringDecoderAlt.decode(new byte[]{}, 98), ByteStringDecoder.decode(new byte[]{}, 239), "", "");
            } else if (errorCode == -5) {
                reason = new EventPayload(ByteStringDecoderAlt.decode(new byte[]{}, 173), ByteStringDecoderAlt.decode(new byte[]{}, 188), "", "");
            } else {
                reason = new EventPayload(errorCode + "", "", "", "");
            }

            LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 150), ByteStringDecoderAlt.decode(new byte[]{}, 97) + reason.toJson());

            // With a null callback the check still runs and logs, but nothing is reported or
            // stored.
            if (null!=nCallback) {
                nCallback.onError(reason);
                nCallback.close();
            }
        } else {
            //注册
            if (null!=nCallback) {
                // put replaces any earlier callback under this name without closing it.
                callbacksByName.put(name, nCallback);
                nCallback.onSuccess();
            }
        }
    }

    /**
     * 移除广告回调，再以空回调重新执行广告回调的注册检查
     */
    public void unregisterCallback(String nName) {
        // The status check is repeated with a null callback, so its only effect is logging;
        // nothing is added back.
        callbacksByName.remove(AdConfigChecker.validName(nName));
        registerCallback(nName, null);
    }

    /**
     * Forwards to Callback.onStart for the callback found by the request key; this mirrors
     * completeRequest on the handler side.
     */
    public void completeCallback(AdRequest nAction) {
        Callback callback = findCallback(nAction);
        if (null != callback) {
            callback.onStart(nAction);
        }
    }

    /**
     * 通知广告回调请求结果
     */
    public void notifyCallback(AdRequest nAction, EventPayload nResult) {
        Callback callback = findCallback(nAction);
        if (null != callback) {
            callback.onResult(nAction, nResult);
        }
    }

    /**
     * 关闭指定广告回调
     */
    public void closeCallback(String nName) {
        // Looks up the name as passed, while registration stores under validName(nName), so the
        // two match only when the name is already in validated form. Closing does not remove the
        // entry.
        Callback callback = callbacksByName.get(nName);
        if (null != callback) {
            callback.close();
        }
    }

    /**
     * 直接注册广告回调，不做检查
     */
    public void putCallback(String nName, Callback nCallback) {
        // Skips the getAdInt status check and does not call onSuccess.
        String name = AdConfigChecker.validName(nName);
        if (!TextUtils.isEmpty(name)) {
            callbacksByName.put(name, nCallback);
        }
    }

    /**
     * 注册广告回调，检查时带两个整数参数
     */
    public void registerAdInt(String nName, Callback nCallback, int first, int second) {

        String name = AdConfigChecker.validName(nName);
        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 111), ByteStringDecoder.decode(new byte[]{}, 35) + name);

        if (TextUtils.isEmpty(name)) {
            if (null!=nCallback) {
                nCallback.onError(new EventPayload(ByteStringDecoder.decode(new byte[]{}, 30), ByteStringDecoderAlt.decode(new byte[]{}, 23), "", ""));
                nCallback.close();
            }
            return;
        }

        // Same flow and error mapping as registerCallback, except that first and second are passed
        // to the status check.
        int errorCode = AdManager.getInstance().getAdInt(nName, first, second);
        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 3), ByteStringDecoderAlt.decode(new byte[]{}, 238) + errorCode);

        if (errorCode < 0) {
            EventPayload reason = null;
            if (errorCode == -1) {
                reason = new EventPayload(ByteStringDecoder.decode(new byte[]{}, 86), ByteStringDecoderAlt.decode(new byte[]{}, 141), "", "");
            } else if (errorCode == -2) {
                reason = new EventPayload(ByteStringDecoderAlt.decode(new byte[]{}, 181), ByteStringDecoder.decode(new byte[]{}, 83), "", "");
            } else if (errorCode == -3) {
                reason = new EventPayload(ByteStringDecoderAlt.decode(new byte[]{}, 17), ByteStringDecoder.decode(new byte[]{}, 244), "", "");
            } else if (errorCode == -4) {
                reason = new EventPayload(ByteStringDecoder.decode(new byte[]{}, 153), ByteStringDecoderAlt.decode(new byte[]{}, 212), "", "");
            } else if (errorCode == -5) {
                reason = new EventPayload(ByteStringDecoder.decode(new byte[]{}, 242), ByteStringDecoder.decode(new byte[]{}, 208), "", "");
            } else {
                reason = new EventPayload(errorCode + "", "", "", "");
            }

            LogUtil.debug(ByteStringDecoderAlt.decode(new byte[]{}, 88), ByteStringDecoderAlt.decode(new byte[]{}, 108) + reason.toJson());

            if (null!=nCallback) {
                nCallback.onError(reason);
                nCallback.close();
            }
        } else {
            //注册
            if (null!=nCallback) {
                callbacksByName.put(name, nCallback);
                nCallback.onSuccess();
            }
        }
    }


    /**
     * 上报事件
     */
    public void reportEvent(String nAction) {
        // Events are dropped silently until the splash manager reports ready.
        if (SplashAdManager.getInstance().isReady()) {
            AdConfigChecker.reportEvent(nAction);
        }
    }

    /**
     * 判断特性是否标识的业务功能是否可用
     */
    public boolean hasName(String nFeature) {
        // Unlike checkFeature, this asks AdManager and does not wait for the splash manager to be
        // ready.
        return AdManager.getInstance().checkFeature(nFeature);
    }

    /**
     * 查找广告回调接口
     */
    public final Callback findCallback(AdRequest nAction) {
        // Callbacks have no ID-based lookup, so a request with an empty key never reaches a
        // callback.
        if (null != nAction && !TextUtils.isEmpty(nAction.getRequestKey())) {
            return callbacksByName.get(nAction.getRequestKey());
        } else {
            return null;
        }
    }

    /**
     * 判断特性是否标识的业务功能是否可用
     */
    public boolean checkFeature(String nFeature) {
        // Returns false, not a cached answer, while the splash manager is not ready.
        if (SplashAdManager.getInstance().isReady()) {
            return AdConfigChecker.checkFeature(nFeature);
        } else {
            return false;
        }
    }

//----------------END------------------------------

    /**
     * 获取实例
     */
    public static WebCallRouter getInstance() {
        // The cast holds because the instance cached under WebCallRouter.class is requested.
        return (WebCallRouter) InstanceCache.getInstance(WebCallRouter.class);
    }

}
