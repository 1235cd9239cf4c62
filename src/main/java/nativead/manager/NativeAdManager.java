/*
 * Keeps native ad data and the views that render it in two maps keyed by ad id, and opens, shows
 * and closes those views. dispatchNativeAd fetches the data for a request and picks a view class
 * from the request's render type. For one render type the ad type and template number choose the
 * class. It then hands the view to show, which attaches a close listener, stores the view and
 * displays it. The close listener removes the view and data entries for the ad id, or clears the
 * single splash view field when the id is -1. Close methods find views by ad id or placement id
 * and call closeAd on them.
 */
package nativead.manager;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder;
import ad.container.ActivityCallback;
import ad.container.AdManager2;
import ad.container.AdRequest;
import ad.container.NativeAdProxy;
import app.core.ad.data.AdConfig;
import app.core.ad.data.NativeAdData;
import ad.dialog.template.BannerNativeView;
import ad.dialog.template.DownloadNativeView;
import ad.dialog.template.DialogAdView;
import sdk.ads.core.nativead.view.EmbeddedAdView;
import ad.dialog.template.FeedNativeView;
import ad.dialog.template.GifAdView;
import ad.dialog.template.ImageAdView;
import app.core.ad.dialog.template.NativeAdView;
import ad.dialog.template.SplashNativeView;
import app.sdk.ad.view.dialog.AssetReader;
import ads.nativead.view.AdController;
import ads.nativead.view.BaseNativeAdView;
import ads.nativead.view.OnCloseListener;
import app.storage.util.LogUtil;
import ad.splash.SplashAdManager;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

public class NativeAdManager {
    /**
     * Splash view shown by showNatSplash. It is replaced on each such call after the previous one
     * is closed, and set to null by the close listener when the request id is -1.
     */
    private SplashNativeView nativeSplashView;
    /**
     * 日志tag
     */
    public String TAG = StringDecoder.decode(new byte[] {}, 230);

    /**
     * 原生数据
     */
    private SparseArray<NativeAdData> nativeDataArray = new SparseArray<>();

    /**
     * 原生视图
     */
    private SparseArray<AdController> nativeViewArray = new SparseArray<AdController>();

    /**
     * Chooses a view for one render type by comparing the request's ad type against four decoded
     * strings in turn; the first match wins. Returns null when none matches, which
     * dispatchNativeAd treats as failure.
     */
    private AdController getMsgViewByOpentype(Context context, final AdRequest request, final AdConfig config) {
        BaseNativeAdView adController = null;
        String adType = request.getAdType();
        final int templateType = request.getTemplateType();
        if (adType.equals(ByteStringDecoder.decode(new byte[] {}, 120))) {
            adController = new FeedNativeView(context, config);
        } else if (adType.equals(StringDecoder.decode(new byte[] {}, 12))) {
            adController = new ImageAdView(context, config);
        } else if (adType.equals(StringDecoder.decode(new byte[] {}, 68))) {
            // Template 5 gets a banner view and templates 6, 7 and 8 a GIF view. Any other number,
            // such as 4 or 9, gets the generic native view.
            if (templateType == 5) {
                adController = new BannerNativeView(context, config);
            } else if (templateType > 5 && templateType < 9) {
                adController = new GifAdView(context, config);
            } else {
                adController = new NativeAdView(context, config);
            }
        } else if (adType.equals(ByteStringDecoder.decode(new byte[] {}, 254))) {
            // Templates 16 to 18 use the download view; every other template gets AssetReader.
            switch (templateType) {
                case 16:
                case 17:
                case 18:
                    adController = new DownloadNativeView(context, config);
                    break;
                default:
                    adController = new AssetReader(context, config);
                    break;
            }
        }
        return adController;
    }

    /**
     * Attaches the close listener first, then stores the view under the request's ad id, then
     * shows it. putBaseNativeView ignores negative ids, so a view whose id is below zero is never
     * kept in nativeViewArray.
     */
    private void show(final AdRequest request, final ActivityCallback callback, AdController adController) {

        // 窗口关闭时移除控件
        adController.setOnCloseListener(new OnCloseListener() {
            @Override
            public void onClose() {
                // An id of -1 marks the splash view, so only the field is cleared. Any other id,
                // including other negative ones, goes through the removal methods.
                if (request.getAdId() != -1) {
                    removeBaseNativeView(request.getAdId());
                    removeNativeData(request.getAdId());
                } else {
                    nativeSplashView = null;
                }
            }
        });
        putBaseNativeView(request.getAdId(), adController);

        // 展示
        if (callback != null) {
            // Without a caller callback, AdManager2 builds one from the request.
            adController.showAd(callback);
        } else {
            adController.showAd(AdManager2.getInstance().createActivityCallback(request));
        }
    }


    /**
     * 关闭嵌入式广告
     */
    public boolean closeEmbeddedAd(final AdRequest request) {
        // Looks up the parent request by this request's ad id and detaches the request from it.
        // The view stored under that id is closed only when a parent exists. The method returns
        // false on every path.
        AdRequest parentRequest = AdManager2.getInstance().getAdItemById(request.getAdId());
        if (parentRequest != null) {
            parentRequest.removeChild(request);
            final AdController adView = nativeViewArray.get(request.getAdId());
            if (adView != null) {
                adView.closeAd();
            }
        }
        return false;
    }


    /**
     * 根据广告位ID关闭原生广告
     *
     * @param placementId
     */
    public void closeNativeAD(String placementId) {
        try {
            // Scans stored data in index order and closes only the first entry whose placement id
            // matches and that has a stored view; the break stops the scan after it. Any exception
            // while scanning is logged and swallowed.
            for (int i = 0; i < nativeDataArray.size(); i++) {
                AdRequest request = nativeDataArray.valueAt(i).getAdRequest();
                LogUtil.debugText(StringDecoder.decode(new byte[] {}, 161), StringDecoder.decode(new byte[] {}, 180) + request.getPlacementId());
                /**
                 * 第一：找到广告位id相同的request
                 * 第二：找到对应广告位id的controller
                 */
                if (TextUtils.equals(request.getPlacementId(), placementId) && nativeViewArray.get(request.getAdId()) != null) {
                    LogUtil.debugMessage(StringDecoder.decode(new byte[] {}, 119), ByteStringDecoder.decode(new byte[] {}, 191) + request.getAdId());
                    closeNativeAdById(request.getAdId());
                    break;
                }
            }
        } catch (Exception e) {
            LogUtil.debugError(ByteStringDecoder.decode(new byte[] {}, 220), ByteStringDecoder.decode(new byte[] {}, 142), e);
        }
    }

    /**
     * 根据广告id关闭原生广告
     *
     * @param adId
     */
    public void closeNativeAdById(int adId) {
        // getBaseNativeViewById returns null for negative ids, so those never reach closeAd.
        final AdController adView = getBaseNativeViewById(adId);
        if (adView != null) {
            adView.closeAd();
        }
    }

    /**
     * 分发广告事件
     *
     * @param adRequest
     */
    public boolean dispatchNativeAd(final AdRequest adRequest, ActivityCallback callback) {
        LogUtil.debug(TAG, StringDecoder.decode(new byte[] {}, 31) + adRequest.getAdId());
        final String openType = adRequest.getRenderType();
        final NativeAdData nativeAdData = AdManager2.getInstance().getNativeAdData(adRequest);
        final Application context = SplashAdManager.getInstance().getApplication();
        AdConfig nativeAdConfig = (AdConfig) nativeAdData;
        String adName = adRequest.getAdName();

        // With no stored data for the request nothing is built or shown, and false is returned.
        if (nativeAdData == null) {
            LogUtil.debug(TAG, ByteStringDecoder.decode(new byte[] {}, 91));
            return false;
        }
        AdController adController;
        // 创建绘制对象
        if (openType.equals(ByteStringDecoder.decode(new byte[] {}, 124))) {
            adController = new DialogAdView(context, nativeAdConfig);
            // For the dialog view only, copies one request parameter under another key and sets a
            // second key to a fixed decoded value before the view is shown.
            adRequest.setParam(ByteStringDecoder.decode(new byte[] {}, 113), adRequest.getParam(StringDecoder.decode(new byte[] {}, 153)));
            adRequest.setParam(ByteStringDecoder.decode(new byte[] {}, 214), ByteStringDecoder.decode(new byte[] {}, 159));
        } else if (openType.equals(StringDecoder.decode(new byte[] {}, 61))) {
            adController = new SplashNativeView(context, nativeAdConfig);
        } else if (openType.equals(ByteStringDecoder.decode(new byte[] {}, 32))) {
            adController = getMsgViewByOpentype(context, adRequest, nativeAdConfig);
        } else {
            adRequest.putExtra(StringDecoder.decode(new byte[] {}, 239), ByteStringDecoder.decode(new byte[] {}, 110) + adName);
            LogUtil.debug(TAG, ByteStringDecoder.decode(new byte[] {}, 174) + adName);
            removeNativeData(adRequest.getAdId());
            return false;
        }
        // Only the ad-type lookup can leave this null. In that case the data is dropped as in the
        // unknown render type case, and nothing is registered or shown.
        if (adController == null) {
            adRequest.putExtra(StringDecoder.decode(new byte[] {}, 104), ByteStringDecoder.decode(new byte[] {}, 107));
            LogUtil.debug(TAG, StringDecoder.decode(new byte[] {}, 251));
            removeNativeData(adRequest.getAdId());
            return false;
        } else {
            show(adRequest, callback, adController);
            return true;
        }

    }

    /**
     * 回调事件
     */
    public void eventCallBack(int adId, int eventCode, Object extra) {
        final AdController nativeView = nativeViewArray.get(adId);
        // 1 表示点击事件
        if (eventCode == NativeAdProxy.Constants.TYPE_CLICK && nativeView != null) {
            nativeView.onClick();
        }
    }

    /**
     * 获取已经实例化的视图
     */
    public AdController getBaseNativeViewById(int adId) {
        // Negative ids return null without reading the map.
        if (adId >= 0) {
            return nativeViewArray.get(adId);
        }
        return null;
    }

    public Object getNativeDataById(int adId) {
        // Negative ids return null without reading the map; the result is the stored NativeAdData
        // typed as Object.
        if (adId >= 0) {
            return nativeDataArray.get(adId);
        } else {
            return null;
        }
    }

    /**
     * 打开嵌入式广告
     *
     * @param nativeAdConfig
     * @param callback
     * @return 是否成功开启
     */
    public boolean openEmbeddedAd(NativeAdData nativeAdConfig, ActivityCallback callback) {
        // Any Throwable from reading the request, building the view or showing it is printed and
        // turned into false. True means show returned normally.
        try {
            AdRequest request = nativeAdConfig.getAdRequest();
            EmbeddedAdView nativeAdView = new EmbeddedAdView(SplashAdManager.getInstance().getApplication(), (AdConfig) nativeAdConfig);
            show(request, callback, nativeAdView);
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 保存视图
     */
    public void putBaseNativeView(int adId, AdController baseNativeView) {

        if (adId >= 0) {
            nativeViewArray.put(adId, baseNativeView);
        }
    }

    /**
     * 保存原生广告数据
     *
     */
    public void putNativeData(int adId, Object nativeAdData) {

        // Negative ids are ignored and an existing entry is never overwritten. A second put for id
        // 3 keeps the first data until removeNativeData(3) runs.
        if (adId >= 0) {
            if (nativeDataArray.get(adId) == null) {
                nativeDataArray.put(adId, (NativeAdData) nativeAdData);
            }
        }
    }

    /**
     * 移除已经存在的视图
     */
    public void removeBaseNativeView(int adId) {
        if (adId >= 0) {
            nativeViewArray.remove(adId);
        }
    }

    /**
     * 移除原生广告视图保存数据
     */
    public void removeNativeData(int adId) {
        LogUtil.debugText(TAG, StringDecoder.decode(new byte[] {}, 242));
        // Unlike the other map methods, this one does not check for negative ids; a missing entry
        // is only logged.
        if (nativeDataArray.get(adId) != null) {
            LogUtil.debugText(TAG, StringDecoder.decode(new byte[] {}, 156) + adId + ByteStringDecoder.decode(new byte[] {}, 23) + nativeDataArray.size());
            nativeDataArray.remove(adId);
            LogUtil.debugText(TAG, ByteStringDecoder.decode(new byte[] {}, 206) + nativeDataArray.size());
        } else {
            LogUtil.debugText(TAG, ByteStringDecoder.decode(new byte[] {}, 107) + adId);
        }
    }

    public void showNatSplash(NativeAdData nativeAdData) {
        // This method keeps at most one splash view. The previous one is closed before the new one
        // is built and shown with a callback created from its request.
        if (nativeSplashView != null) {
            nativeSplashView.closeAd();
        }
        AdRequest adRequest = nativeAdData.getAdRequest();
        nativeSplashView = new SplashNativeView(SplashAdManager.getInstance().getApplication(), (AdConfig) nativeAdData);
        show(adRequest, AdManager2.getInstance().createActivityCallback(adRequest), nativeSplashView);
    }
}
