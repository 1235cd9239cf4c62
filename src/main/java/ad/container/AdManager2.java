/*
 * Coordinates ad requests between callers, which pass serialized parameter strings, and a set of
 * platform adapters loaded at startup. During applicationAttachBaseContext it lists XML
 * descriptors in the app's assets, collects adapter class names, instantiates each by reflection
 * and keeps those whose init succeeds; activity and application lifecycle calls are then fanned
 * out to them. Requests parsed from strings are cached by integer id in adItemCache, and later
 * show, open and close calls find the cached request by id and post work to the main thread for
 * the adapter whose name matches the request's platform name. Ad views go into FrameLayout
 * overlays added to the current activity, built once per activity and keyed by layout aliases,
 * while the shared displayMode, layoutState, bannerHeight and savedWidth fields decide how those
 * overlays are shown, hidden or resized. Completed or closed requests are pruned from the cache
 * after a close and during an open once more than 30 entries are cached.
 */
package ad.container;

import app.strings.ByteStringDecoder;
import app.strings.ByteStringDecoderAlt;
import app.core.ad.data.NativeAdData;
import app.ad.util.MathJsonUtils;
import app.core.base.InstanceCache;
import app.storage.util.MainThreadRunner;
import app.storage.util.LogUtil;
import ad.splash.SplashAdManager;
import app.config.ConfigManager;
import app.settings.ConfigSnapshot;
import ads.config.SplashConfig;
import com.adconfig.AdConfigChecker;
import com.qq.e.base.IInApp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Used as a process-wide instance obtained through getInstance; its public fields are read and
 * written both on caller threads and inside runnables posted to the main thread.
 */
public final class AdManager2 extends InstanceCache {

    /**
     * 全屏模式
     */
    public static final int DISPLAY_MODE_FULL = 1;

    /**
     * 广告窗口显示模式
     */
    private static final int DISPLAY_MODE_WINDOW = 2;

    /**
     * 未保存宽度时的标记值
     */
    private static final int UNSET_WIDTH = -3;

    /**
     * Static, so it is shared by every instance; readPlatformNamesFromXml clears and refills it,
     * skipping duplicate names, and loadPlatforms reads it in insertion order.
     */
    public static final List<String> platformClassNames = new ArrayList<>();

    /**
     * Keyed by the activity's hashCode as a decimal string; each inner map goes from a layout
     * alias to its overlay, and several aliases can point at the same FrameLayout. The entry is
     * dropped in activityOnDestroy.
     */
    public ConcurrentHashMap<String, HashMap<String, FrameLayout>> layoutsByActivity;
    public Application application;
    /**
     * Holds only adapters whose init returned true, in the order their class names were read;
     * lookups by name are case-insensitive and the first match wins.
     */
    public List<BaseAdAdapter> platforms;
    /**
     * Filled by loadAd, emptied by removeAdItem and cleanupFinishedAds; every later lookup by id
     * goes through this map.
     */
    public ConcurrentHashMap<Integer, AdRequest> adItemCache;
    /**
     * Stays -1 until getAdContainer first builds overlays; it is then used as the width of the
     * width-limited overlay and as the fallback width when showContainer restores a container.
     */
    public int bannerHeight;
    public boolean enabled;
    /**
     * 1 means containers are considered shown, 0 hidden; starting at 1 makes the first
     * showContainer call return at once until hideContainer has run.
     */
    public int layoutState;
    /**
     * Defaults to 0, which is neither DISPLAY_MODE_FULL nor DISPLAY_MODE_WINDOW, so show and hide
     * then only toggle visibility.
     */
    public int displayMode;
    /**
     * Width stashed by hideContainer before it shrinks a container, consumed and reset to
     * UNSET_WIDTH by showContainer.
     */
    public int savedWidth;

    public AdManager2() {
        Handler handler1 = new Handler(Looper.getMainLooper());
        layoutsByActivity = new ConcurrentHashMap<String, HashMap<String, FrameLayout>>();
        application = null;
        platforms = new ArrayList<>();
        adItemCache = new ConcurrentHashMap<>();
        bannerHeight = -1;
        enabled = true;
        layoutState = 1;
        displayMode = 0;
        savedWidth = UNSET_WIDTH;
    }

    public Application getApplication() {
        return application;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getLayoutState() {
        return layoutState;
    }

    public void setDisplayMode(int mode) {
        this.displayMode = mode;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public ConcurrentHashMap<Integer, AdRequest> getAdItemCache() {
        return adItemCache;
    }

    /**
     * 根据传递进来ADDATA类型的参数，查找对应的AdRequest
     *
     * @param jsonString 广告数据
     */
    public AdRequest createAdItemFromQuery(String jsonString) {
        // Null or empty input returns null before any parsing.
        if (TextUtils.isEmpty(jsonString)) return null;
        HashMap<String, String> params = MathJsonUtils.jsonToMap(jsonString);
        // Goes through findAdItem, so a cached request also receives these params when the map has
        // more than five entries.
        return findAdItem(params);
    }

    /**
     * 获取单例
     */
    public static AdManager2 getInstance() {
        // Delegates to InstanceCache with this class as the key; the cast relies on that key
        // mapping to an AdManager2.
        return (AdManager2) getInstance(AdManager2.class);
    }

    /**
     * 异步加载广告
     *
     * @param adDataString 广告数据
     */
    public void loadAd(final String adDataString) {
        // A fresh request is parsed from the string; when parsing fails nothing is cached or
        // posted.
        final AdRequest adRequest = new AdRequest();
        if (!adRequest.parse(adDataString)) {
            return;
        }
        // The put runs under the same monitor that cleanupFinishedAds holds while it iterates and
        // removes, and the request is cached before the adapter is reached so callers can already
        // find it by id.
        synchronized (this) {
            adItemCache.put(adRequest.getId(), adRequest);
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    String platformName = adRequest.getPlatformName();
                    BaseAdAdapter platform = getPlatformByName(platformName);
                    if (platform != null) {
                        // For four ad types (three exact matches and one substring match against
                        // decoded names) a listener is attached that stores loaded native data in
                        // NativeAdProxy under the request id, which is where getNativeAdData later
                        // looks for it.
                        if (adRequest.getAdType().equals(ByteStringDecoderAlt.decode(new byte[]{}, 197))
                                || adRequest.getAdType().equals(ByteStringDecoder.decode(new byte[]{}, 88))
                                || adRequest.getAdType().contains(ByteStringDecoderAlt.decode(new byte[]{}, 148))
                                || adRequest.getAdType().equals(ByteStringDecoderAlt.decode(new byte[]{}, 52))) {
                            adRequest.setLoadListener(new AdRequest.LoadListener() {
                                @Override
                                public void onFailed(String status, String msg) {
                                    LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 173),
                                            ByteStringDecoder.decode(new byte[]{}, 20) + adRequest.getId());
                                }

                                @Override
                                public void onLoaded(NativeAdData nativeAdData) {
                                    NativeAdProxy.getInstance().setNativeData(adRequest.getId(), nativeAdData);
                                    LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 99),
                                            ByteStringDecoderAlt.decode(new byte[]{}, 215) + adRequest.getId());
                                }
                            });
                        }
                        // The request is marked before the adapter sees it; onAdRequested is an
                        // empty hook in this class.
                        adRequest.markRequested();
                        platform.loadAD(adRequest);
                        onAdRequested(adRequest.getAdType());
                    } else {
                        // 广告平台不存在
                        adRequest.onLoadFailed("", ByteStringDecoder.decode(new byte[]{}, 98) + platformName);
                        // Nothing in this branch removes the request from adItemCache, so it stays
                        // cached after the failure until cleanup or removeAdItem drops it.
                        LogUtil.debug(ByteStringDecoderAlt.decode(new byte[]{}, 181),
                                ByteStringDecoderAlt.decode(new byte[]{}, 66) + platformName);
                    }
                }
            });
        }
    }

    /**
     * Shorthand for parseAdItemAt with zero size, type and position.
     */
    public NativeAdData parseAdItem(String params) {
        return parseAdItemAt(params, 0, 0, 0, 0);
    }

    public NativeAdData parseAdItemAt(String inputString, int width, int height, int type, int x) {
        // The input is first passed through AdConfigChecker.resolve together with the size, type
        // and position arguments and a trailing 0; the resolved string, not the raw input, is
        // parsed.
        String adString = AdConfigChecker.resolve(inputString, width, height, type, x, 0);
        HashMap<String, String> params = MathJsonUtils.jsonToMap(adString);
        // Only maps containing one required key become an AdRequest; that request is not cached
        // and serves only to look up native data by its id.
        if (params.containsKey(ByteStringDecoder.decode(new byte[]{}, 255))) {
            AdRequest adRequest = new AdRequest(params);
            // Returns null when NativeAdProxy holds nothing for the id.
            return getNativeAdData(adRequest);
        } else {
            LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 46),
                    ByteStringDecoder.decode(new byte[]{}, 253) + inputString);
        }
        return null;
    }

    /**
     * 根据传递进来的广告数据，异步关闭广告
     *
     * @param adDataString 广告数据
     */
    public void preloadAd(final String adDataString) {
        HashMap<String, String> params = MathJsonUtils.jsonToMap(adDataString);
        // findAdItem may merge these params into the cached request; a null result means the id is
        // unknown and nothing is posted.
        final AdRequest adRequest = findAdItem(params);
        if (adRequest == null)
            return;
        synchronized (this) {
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    // closeAdRequest runs on the main thread so its adapter and proxy calls happen
                    // there.
                    closeAdRequest(adRequest);
                }
            });
        }
    }

    /**
     * 关闭广告
     */
    public void closeAd(final String value) {
        HashMap<String, String> params = MathJsonUtils.jsonToMap(value);
        final AdRequest adRequest = findAdItem(params);
        if (adRequest != null) {
            // The state change and the notification to AdManager happen on the caller thread,
            // before any platform work is posted.
            adRequest.markClosing();
            AdManager.getInstance().notifyAdRequested(adRequest);
        }
        // With no cached request, or no adapter matching its platform name, nothing else happens;
        // the request, if found, keeps the closing mark set above.
        final BaseAdAdapter platform = adRequest != null ? getPlatformByName(adRequest.getPlatformName()) : null;
        if (platform != null) {
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        final String currentAdType = adRequest.getAdType();
                        // For two ad types the stored native data is dropped first, so
                        // getNativeAdData returns null for this id afterwards.
                        if (currentAdType.equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 210))
                                || currentAdType.equalsIgnoreCase(ByteStringDecoderAlt.decode(new byte[]{}, 171))) {
                            NativeAdProxy.getInstance().removeNativeData(adRequest.getId());
                        }
                        // The adapter clears the ad before cleanupFinishedAds removes every
                        // completed or closed request from the cache.
                        platform.clearTimeOutAd(adRequest);
                        cleanupFinishedAds();
                    } catch (Throwable e) {
                        LogUtil.debugError(ByteStringDecoder.decode(new byte[]{}, 206),
                                ByteStringDecoderAlt.decode(new byte[]{}, 49), e);
                    }
                }
            });
            return;
        }
    }

    public boolean isPreloadDisabled() {
        // Always reports preloading as enabled.
        return false;
    }

    public final void loadPlatform(String className) {
        // Null names are ignored.
        if (className == null) return;
        ClassLoader classLoader = AdManager2.class.getClassLoader();
        try {
            // The assert is evaluated only when assertions are enabled; a null loader would make
            // loadClass throw a NullPointerException, which the catch below prints.
            assert classLoader != null;
            Class<BaseAdAdapter> baseType = BaseAdAdapter.class;
            Class<?> clz = classLoader.loadClass(className);
            // Classes that do not extend BaseAdAdapter are skipped without any log.
            if (baseType.isAssignableFrom(clz)) {
                // Requires an accessible no-argument constructor; a missing class or failed
                // instantiation is printed and the name skipped.
                BaseAdAdapter adapter = (BaseAdAdapter) clz.newInstance();
                // getCurrentActivity can return null here, notably during application attach; only
                // adapters whose init returns true are added to platforms.
                if (adapter.init(getCurrentActivity())) {
                    platforms.add(adapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideAdLayout() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                // Returns null when there is no current activity, in which case nothing is
                // changed.
                FrameLayout container = getAdContainer(ByteStringDecoder.decode(new byte[]{}, 69));
                Log.i(ByteStringDecoder.decode(new byte[]{}, 46),
                        ByteStringDecoder.decode(new byte[]{}, 121) + displayMode);
                if (container != null) {
                    // Outside full mode the container becomes INVISIBLE and keeps its space; in
                    // full mode it stays visible but shrinks to 1x1. Unlike hideContainer, no
                    // width is saved and layoutState is untouched.
                    if (displayMode != DISPLAY_MODE_FULL) {
                        container.setVisibility(View.INVISIBLE);
                    } else {
                        ViewGroup.LayoutParams params = container.getLayoutParams();
                        params.height = 1;
                        params.width = 1;
                        container.setLayoutParams(params);
                    }
                }
            }
        });
    }

    /**
     * 展示广告
     */
    public void showAd(final String adData) {
        HashMap<String, String> params = MathJsonUtils.jsonToMap(adData);
        // An unknown id returns without posting anything.
        final AdRequest adRequest = findAdItem(params);
        if (adRequest == null)
            return;
        synchronized (this) {
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    String platformName = adRequest.getPlatformName();
                    BaseAdAdapter platform = getPlatformByName(platformName);
                    if (platform != null) {
                        // checkAD is the adapter call used to show an already loaded request; a
                        // missing adapter is only logged.
                        platform.checkAD(adRequest);
                    } else {
                        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 141),
                                ByteStringDecoderAlt.decode(new byte[]{}, 173) + platformName);
                    }
                }
            });
        }
    }

    /**
     * The raw string goes to NativeAdProxy.handleEvent without being parsed here.
     */
    public void reportEvent(String data) {
        /*
         * 收到事件回报
		 */
        NativeAdProxy.getInstance().handleEvent(data);
        return;
    }

    public void updateAdPlayback(final String dataString, boolean completed, int progress) {
        HashMap<String, String> params = MathJsonUtils.jsonToMap(dataString);
        // false means the incoming params are not merged into the cached request; only its
        // playback state changes.
        AdRequest adRequest = getAdItemFromMap(params, false);
        if (adRequest != null) {
            // When completed is true the progress argument is ignored.
            if (completed) {
                adRequest.completePlayback();
            } else {
                adRequest.updateProgress(progress);
            }
        }
    }


    public void activityOnCreate(Activity activity) {
    }


    public void activityOnDestroy(Activity activity) {
        // Every adapter gets onDestroy for any destroyed activity, not only one that showed an ad.
        for (BaseAdAdapter adapter : platforms) {
            if (adapter != null)
                adapter.onDestroy();
        }
        // Dropping this activity's overlay map means the next getAdContainer call for a new
        // activity builds a fresh set of overlays.
        String activityId = activity.hashCode() + "";
        if (layoutsByActivity.containsKey(activityId)) {
            layoutsByActivity.remove(activityId);
        }
        return;
    }

    public void activityOnPause(Activity activity) {
        // Each adapter is paused, whichever activity paused.
        for (BaseAdAdapter adapter : platforms) {
            if (adapter != null)
                adapter.onPause();
        }
        return;

    }

    public void activityOnResume(Activity activity) {
        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 11), ByteStringDecoderAlt.decode(new byte[]{}, 222));
        // Each adapter is resumed, whichever activity resumed.
        for (BaseAdAdapter adapter : platforms) {
            if (adapter != null)
                adapter.onResume();
        }
        return;
    }

    /**
     * application attach context
     *
     * @param application
     */
    public void applicationAttachBaseContext(Application application, Context base) {
        // The order matters: application must be set before readPlatformNamesFromXml reads assets
        // through it, and loadPlatforms must fill platforms before the attach callback loop runs.
        this.application = application;
        readPlatformNamesFromXml();
        loadPlatforms();
        if (platforms.size() > 0) {
            for (int i = 0; i < platforms.size(); i++) {
                platforms.get(i).applicationAttachBaseContext(application, base);
            }
        }
        return;
    }

    /**
     * application oncreate
     *
     * @param application
     */
    public void applicationOnCreate(Application application) {
        // Relies on platforms filled by applicationAttachBaseContext; if that did not run, the
        // loop does nothing.
        this.application = application;
        if (platforms.size() > 0) {
            for (int i = 0; i < platforms.size(); i++) {
                platforms.get(i).applicationOnCreate(application);
            }
        }
        return;
    }

    public void readPlatformNamesFromXml() {
        // The name list is rebuilt from scratch on every call.
        platformClassNames.clear();
        try {
            ConfigManager configer = ConfigManager.obtain();
            // The asset directory comes from ConfigManager under a decoded key, with "adapters/"
            // as the default.
            String adapterDir = configer.getSecret(ByteStringDecoderAlt.decode(new byte[]{}, 102), "adapters/");
            final String[] files = application.getAssets().list(adapterDir);
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    // Only files ending with one decoded suffix are parsed; other assets in the
                    // directory are skipped.
                    if (files[i].endsWith(ByteStringDecoderAlt.decode(new byte[]{}, 77))) {
                        InputStream is = application.getAssets()
                                .open(adapterDir + ByteStringDecoderAlt.decode(new byte[]{}, 171) + files[i]);
                        DocumentBuilder builder = DocumentBuilderFactory.newInstance()
                                .newDocumentBuilder();
                        Document xmlDoc = builder.parse(is);
                        Element root = xmlDoc.getDocumentElement();
                        if (root != null) {
                            // The class name is the text of the first element with a decoded tag
                            // name, or of the root element when no such element exists.
                            NodeList classNodes = root.getElementsByTagName(ByteStringDecoder.decode(new byte[]{}, 240));
                            Element classNode = classNodes.getLength() > 0 ? (Element) classNodes.item(0) : root;
                            if (classNode != null) {
                                // The text is used exactly as read, without trimming, and a name
                                // already in the list is not added again.
                                if (!platformClassNames.contains(classNode.getTextContent())) {
                                    platformClassNames.add(classNode.getTextContent());
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException | ParserConfigurationException | SAXException e) {
            e.printStackTrace();
        }
    }

    public final void loadPlatforms() {
        // Adapters are loaded in the order their descriptors were read, which fixes their order in
        // platforms.
        Iterator<String> iterator = platformClassNames.iterator();
        while (iterator.hasNext()) {
            String className = iterator.next();
            loadPlatform(className);
        }
    }


    public Activity getCurrentActivity() {
        // Prefers the top activity and falls back to the last known one; both come from
        // SplashAdManager, and the result can still be null.
        Activity mActivity = SplashAdManager.getInstance().getTopActivity();
        if (mActivity == null) {
            mActivity = SplashAdManager.getInstance().getLastActivity();
        }
        return mActivity;
    }

    /**
     * Empty hook, called from loadAd after each request is passed to its adapter.
     */
    public void onAdRequested(String adType) {
    }

    public void onAdLoadProgress(String adType, int status) {
    }

    public void addAdView(final View view, final String layoutRole) {
        FrameLayout container = getAdContainer(layoutRole);
        // No container (no activity, or an IInApp-only alias on another activity) means the view
        // is dropped.
        if (container == null) {
            return;
        }
        // Except for two aliases the container is cleared first, so it holds one ad view at a
        // time; the two excepted aliases let views stack.
        if (!ByteStringDecoder.decode(new byte[]{}, 103).equals(layoutRole)
                && !ByteStringDecoder.decode(new byte[]{}, 187).equals(layoutRole)) {
            container.removeAllViews();
        }
        // For two aliases the view gets FrameLayout params, defaulting to full width, content
        // height and centered when it has none; a cast failure on non-FrameLayout params is logged
        // and the view added as it is. For two other aliases an empty click listener makes the
        // view consume its own clicks.
        if (!ByteStringDecoderAlt.decode(new byte[]{}, 40).equals(layoutRole)
                && !ByteStringDecoderAlt.decode(new byte[]{}, 237).equals(layoutRole)) {
            if (ByteStringDecoder.decode(new byte[]{}, 57).equals(layoutRole)
                    || ByteStringDecoderAlt.decode(new byte[]{}, 77).equals(layoutRole)) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 拦截点击，不做任何处理
                    }
                });
            }
        } else {
            try {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view
                        .getLayoutParams();
                if (lp == null) {
                    lp = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.gravity = Gravity.CENTER;
                }
                view.setLayoutParams(lp);
            } catch (Exception ex) {
                LogUtil.debugMessage(ByteStringDecoderAlt.decode(new byte[]{}, 140),
                        ex.getMessage());
            }

        }
        // When the view already has a parent, that parent is added instead; Android requires it to
        // have no parent of its own, or addView throws.
        container.addView(view.getParent() != null ? (View) view.getParent() : view);
        return;
    }


    public boolean loadFromResponse(final ResponseParams params) {
        // The adapter is chosen by the response's third parameter; true means the load was posted,
        // not that it succeeded.
        final BaseAdAdapter platform = getPlatformByName(params.getThirdParam());
        if (platform != null) {
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    platform.loadAdSource(params);
                }
            });
            return true;
        } else {
            return false;
        }
    }

    public void forwardEvent(String message) {
        // Same effect as reportEvent.
        reportEvent(message);
        return;
    }

    public ActivityCallback createActivityCallback(final AdRequest request) {
        return new SplashHost() {
            @Override
            public void onViewAction(final View view, final String layoutRole) {
                // For two ad types or one placement the request is told its view was attached
                // before the view reaches a container.
                if (request != null
                        && (request.getAdType().equals(ByteStringDecoderAlt.decode(new byte[]{}, 140))
                        || request.getAdType().equals(ByteStringDecoder.decode(new byte[]{}, 9))
                        || request.getAdPlace().equals(ByteStringDecoderAlt.decode(new byte[]{}, 141)))) {
                    request.onViewAttached();
                }
                AdManager2.getInstance().addAdView(view, layoutRole);
            }

            @Override
            public Activity getActivity() {
                // Returns the activity current when the callback is used, not when it was created.
                return getCurrentActivity();
            }

            @Override
            public ViewGroup getParent() {
                // Uses the request's placement as the alias, so a missing overlay for that alias
                // is created on demand.
                return getAdContainer(request.getAdPlace());
            }

        };
    }


    /**
     * 根据传递进来ADDATA类型的参数，在本地查找对应的AdRequest
     *
     * @param params 广告参数
     */
    public final AdRequest findAdItem(HashMap<String, String> params) {
        // true lets a map with more than five entries update the cached request.
        return getAdItemFromMap(params, true);
    }

    /**
     * 根据layout获取布局，首次调用时为当前Activity创建所有容器
     *
     * @param layout 布局别名
     */
    public FrameLayout getAdContainer(String layout) {
        Activity activity = getCurrentActivity();
        // Without an activity there is nothing to attach to, so every alias returns null.
        if (activity == null) {
            return null;
        }
        // 这两种容器只在 IInApp 类型的 Activity 中提供
        if (layout.equals(ByteStringDecoderAlt.decode(new byte[]{}, 144))
                || layout.equals(ByteStringDecoder.decode(new byte[]{}, 38))) {
            if (!(activity instanceof IInApp)) {
                return null;
            }
        }

        // Overlays are cached per activity, so each alias maps to the same FrameLayout for the
        // life of that activity.
        String activityId = activity.hashCode() + "";
        HashMap<String, FrameLayout> layouts = layoutsByActivity.get(activityId);
        if (layouts != null) {
            // An existing map without this alias falls through to the dedicated overlay created at
            // the end.
            if (layouts.containsKey(layout)) {
                return layouts.get(layout);
            }
        } else {
            // The first call for an activity adds five overlays with addContentView, each later
            // one drawn above the earlier ones; the first is stored under one alias and each of
            // the other four under two aliases.
            layouts = new HashMap<String, FrameLayout>();
            FrameLayout firstOverlay = new FrameLayout(activity);
            firstOverlay.setTag(ByteStringDecoderAlt.decode(new byte[]{}, 113));
            activity.addContentView(firstOverlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            layouts.put(ByteStringDecoderAlt.decode(new byte[]{}, 86), firstOverlay);
            FrameLayout bottomOverlay = new FrameLayout(activity);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            bottomOverlay.setTag(ByteStringDecoderAlt.decode(new byte[]{}, 63));
            activity.addContentView(bottomOverlay, lp);
            layouts.put(ByteStringDecoder.decode(new byte[]{}, 141), bottomOverlay);
            layouts.put(ByteStringDecoder.decode(new byte[]{}, 185), bottomOverlay);
            FrameLayout widthLimitedOverlay = new FrameLayout(activity);
            widthLimitedOverlay.setTag(ByteStringDecoder.decode(new byte[]{}, 240));
            String windowService = ByteStringDecoderAlt.decode(new byte[]{}, 220);
            WindowManager wm = (WindowManager) activity.getSystemService(windowService.isEmpty() ? Context.WINDOW_SERVICE : windowService);
            DisplayMetrics metrics = new DisplayMetrics();
            // The default display's metrics give the full screen size used to size the
            // width-limited overlay.
            wm.getDefaultDisplay().getMetrics(metrics);

            int width = metrics.widthPixels;
            int height = metrics.heightPixels;

            // 保证 width 为短边，height 为长边
            if (width >= height) {
                int tempValue = height;
                height = width;
                width = tempValue;
            }

            // For 1080x2340 the ratio is about 0.46, so bannerHeight becomes MATCH_PARENT unless
            // the orientation setting is 0; for 1600x1920 the ratio is about 0.83 and bannerHeight
            // is 1920*3/5 = 1152.
            float ratio = (float) width / height;
            if (ratio > 0.8 || SplashConfig.getInstance().getOrientation() == 0) {
                bannerHeight = height * 3 / 5;
            } else {
                bannerHeight = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            LogUtil.debug(ByteStringDecoderAlt.decode(new byte[]{}, 250),
                    ByteStringDecoderAlt.decode(new byte[]{}, 203) + bannerHeight
                            + ByteStringDecoder.decode(new byte[]{}, 62) + metrics.heightPixels);
            // bannerHeight is used as the width here; the height wraps content and the overlay
            // sits at the bottom center.
            lp = new FrameLayout.LayoutParams(bannerHeight, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            activity.addContentView(widthLimitedOverlay, lp);
            layouts.put(ByteStringDecoderAlt.decode(new byte[]{}, 182), widthLimitedOverlay);
            layouts.put(ByteStringDecoderAlt.decode(new byte[]{}, 201), widthLimitedOverlay);
            FrameLayout middleOverlay = new FrameLayout(activity);
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            middleOverlay.setTag(ByteStringDecoder.decode(new byte[]{}, 39));
            activity.addContentView(middleOverlay, lp);
            layouts.put(ByteStringDecoder.decode(new byte[]{}, 111), middleOverlay);
            layouts.put(ByteStringDecoder.decode(new byte[]{}, 213), middleOverlay);
            FrameLayout topOverlay = new FrameLayout(activity);
            lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            topOverlay.setTag(ByteStringDecoder.decode(new byte[]{}, 248));
            activity.addContentView(topOverlay, lp);
            layouts.put(ByteStringDecoder.decode(new byte[]{}, 48), topOverlay);
            layouts.put(ByteStringDecoderAlt.decode(new byte[]{}, 189), topOverlay);
            // The map is stored before the lookup so the fallback path below also updates this
            // same map.
            layoutsByActivity.put(activityId, layouts);
            // An alias not among the defaults falls through to get its own overlay.
            if (layouts.get(layout) != null) {
                return layouts.get(layout);
            }
        }
        // The fallback overlay fills the screen, is tagged with the alias and is cached, so later
        // calls reuse it.
        FrameLayout container = new FrameLayout(activity);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        container.setTag(layout);
        activity.addContentView(container, lp);
        layouts.put(layout, container);
        layoutsByActivity.put(activityId, layouts);
        return container;
    }

    /**
     * 根据广告的位置参数调整容器的对齐方式
     *
     * @param item 广告请求
     */
    public final void applyAdPosition(AdRequest item) {
        String adType = item.getAdType();
        String layout = item.getAdPlace();
        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 23), ByteStringDecoderAlt.decode(new byte[]{}, 51) + adType
                + ByteStringDecoder.decode(new byte[]{}, 63) + layout
                + ByteStringDecoder.decode(new byte[]{}, 67) + item.getPosition());
        // Only two ad types or two placements reposition anything; all others leave the container
        // alone.
        if (TextUtils.equals(adType, ByteStringDecoder.decode(new byte[]{}, 109))
                || TextUtils.equals(adType, ByteStringDecoder.decode(new byte[]{}, 229))
                || TextUtils.equals(layout, ByteStringDecoderAlt.decode(new byte[]{}, 237))
                || TextUtils.equals(layout, ByteStringDecoderAlt.decode(new byte[]{}, 113))) {
            try {
                int position = item.getPosition();
                // The gravity change always applies to one fixed alias container, not to the
                // item's own placement.
                FrameLayout container = getAdContainer(ByteStringDecoderAlt.decode(new byte[]{}, 234));
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container
                        .getLayoutParams();
                // A position of 100 or more means top alignment with the offset stored back: 105
                // is saved as "5" and the container goes to the top; 42 keeps the container at the
                // bottom and the params unchanged.
                if (position >= 100) {
                    position -= 100;
                    item.putParam(ByteStringDecoder.decode(new byte[]{}, 141), "" + position);
                    lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                } else {
                    lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                }
                container.setLayoutParams(lp);
            } catch (Exception ex) {
                LogUtil.debugError(ByteStringDecoder.decode(new byte[]{}, 144),
                        ByteStringDecoder.decode(new byte[]{}, 186), ex);
            }
        }
    }

    public final AdRequest getAdItemFromMap(HashMap<String, String> params,
                                            boolean updateItem) {
        if (params == null) {
            return null;
        }
        // The id is read by AdRequest.idOf under a decoded key; a null id returns null.
        String adItemId = AdRequest.idOf(params, ByteStringDecoder.decode(new byte[]{}, 81));
        if (adItemId == null) {
            return null;
        }
        // A non-numeric id makes parseInt throw NumberFormatException, which reaches the caller.
        AdRequest item = adItemCache.get(Integer
                .parseInt(adItemId));
        // Only maps with more than five entries are taken as full parameter sets; a map with just
        // the id and a few keys only looks the request up.
        if (updateItem && item != null && params.size() > 5) {
            item.updateParams(params);
        }
        return item;
    }


    public int getAdItemOrder(int id) {
        AdRequest item = getAdItemById(id);
        if (item != null) {
            // Returns 0 when the id is not cached.
            return item.getOrder();
        }
        return 0;
    }

    public AdRequest getAdItemById(int id) {
        // Negative ids return null without a lookup.
        if (id < 0) {
            return null;
        }
        return adItemCache.get(id);
    }

    public boolean closeEmbedded(AdRequest request) {
        return NativeAdProxy.getInstance()
                .closeEmbeddedAd(request);
    }

    public NativeAdData getNativeAdData(AdRequest item) {
        if (item != null) {
            LogUtil.debugMessage(ByteStringDecoder.decode(new byte[]{}, 150), ByteStringDecoderAlt.decode(new byte[]{}, 205) + item.getId()
                    + ByteStringDecoderAlt.decode(new byte[]{}, 88) + item.getAdType());
            NativeAdData data = (NativeAdData) NativeAdProxy
                    .getInstance().getNativeData(item.getId());
            if (data != null) {
                // The stored data's request is linked to the item passed in, so later work on the
                // data reaches that item.
                data.getAdRequest().linkTo(item);
            }
            return data;
        } else {
            // A null item is logged and returns null.
            LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 92), ByteStringDecoder.decode(new byte[]{}, 92));
        }
        return null;
    }

    public BaseAdAdapter getPlatformByName(String adName) {
        // A null adName matches nothing, since equalsIgnoreCase returns false for null, and the
        // method returns null.
        for (BaseAdAdapter platform : platforms) {
            if (platform != null && platform.getName().equalsIgnoreCase(adName)) {
                return platform;
            }
        }
        return null;
    }

    public void removeAdItem(AdRequest item) {
        if (item != null) {
            int key = item.getId();
            // The item is removed from the cache before its native data and resources are
            // released.
            if (adItemCache.containsKey(key)) {
                adItemCache.remove(key);
            }
            String adType = item.getAdType();
            // For two ad types the native data under the same id is removed as well.
            if (adType.equalsIgnoreCase(ByteStringDecoderAlt.decode(new byte[]{}, 96))
                    || adType.equalsIgnoreCase(ByteStringDecoderAlt.decode(new byte[]{}, 214))) {
                NativeAdProxy.getInstance().removeNativeData(key);
            }
            // release runs even when the item was not in the cache.
            item.release();
        }
    }

    public final void scheduleInitIfNeeded(AdRequest item) {
        // For two placements the reflective init call runs on the main thread 2000 ms later.
        if (item != null && item.getAdPlace().equals(ByteStringDecoderAlt.decode(new byte[]{}, 217))
                || item.getAdPlace().equals(ByteStringDecoder.decode(new byte[]{}, 242))) {
            MainThreadRunner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    invokeInitMethod();
                }
            }, 2000L);
        }
    }

    public boolean openNativeAd(NativeAdData nativeAdData, ActivityCallback callback) {
        if (nativeAdData != null && nativeAdData.getAdRequest() != null) {
            try {
                AdRequest request = nativeAdData.getAdRequest();
                // An id missing from the cache leaves adItem null, so updateFrom throws and the
                // catch turns that into false.
                AdRequest adItem = getAdItemById(request.getId());
                HashMap<String, String> params = request.getParams();
                // Config data is set from the incoming request's params except for one placement.
                if (!request.getAdPlace().equals(ByteStringDecoder.decode(new byte[]{}, 84))) {
                    ConfigSnapshot.setData(params);
                }
                adItem.updateFrom(request);
                // Pruning starts only above 30 entries, e.g. at 31 cached requests.
                if (adItemCache.size() > 30) {
                    cleanupFinishedAds();
                }
                LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 241), ByteStringDecoder.decode(new byte[]{}, 90) + request);
                scheduleInitIfNeeded(request);
                // Success is whatever NativeAdProxy reports for opening the embedded ad.
                return NativeAdProxy.getInstance().openEmbeddedAd(nativeAdData, callback);
            } catch (Exception e) {
                // 出现异常时按打开失败处理
            }
        }
        return false;
    }

    public boolean openAdRequest(final AdRequest request, final ActivityCallback callback) {
        // The cached request may be a different object from the one passed in; the cached one is
        // what gets opened.
        final AdRequest adItem = getAdItemById(request.getId());
        if (adItem == null) {
            LogUtil.debugError(ByteStringDecoder.decode(new byte[]{}, 212),
                    ByteStringDecoderAlt.decode(new byte[]{}, 82), null);
            return false;
        }
        // Params come from the cached item, unlike openNativeAd, which uses the incoming request's
        // params.
        final HashMap<String, String> params = adItem.getParams();

        if (!request.getAdPlace().equals(ByteStringDecoderAlt.decode(new byte[]{}, 161))) {
            ConfigSnapshot.setData(params);
        }

        // The incoming request's values are merged into the cached one before platform lookup and
        // positioning.
        adItem.updateFrom(request);
        final String platformName = adItem.getPlatformName();
        // 检查下当前缓存的广告
        if (adItemCache.size() > 30) {
            cleanupFinishedAds();
        }
        LogUtil.debug(ByteStringDecoderAlt.decode(new byte[]{}, 140), ByteStringDecoder.decode(new byte[]{}, 101) + adItem);
        scheduleInitIfNeeded(adItem);
        final BaseAdAdapter platform = getPlatformByName(platformName);
        final String adType = adItem.getAdType();
        // 确定位置
        applyAdPosition(adItem);

        // With no adapter the failure goes through the request's callback and its native data is
        // dropped.
        if (platform == null) {
            adItem.onOpenFailed("",
                    ByteStringDecoder.decode(new byte[]{}, 95) + platformName);
            LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 59),
                    ByteStringDecoder.decode(new byte[]{}, 149) + platformName);
            // 当前 相关平台不存在
            NativeAdProxy.getInstance().removeNativeData(adItem.getId());
            return false;
        } else if (adType.equalsIgnoreCase(ByteStringDecoderAlt.decode(new byte[]{}, 140))
                || adType.equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 143))) {
            return NativeAdProxy.getInstance().dispatchNativeAd(adItem, callback);
        } else {
            // Native data is looked up by the incoming request's id; for one ad type, existing
            // data also routes the open through NativeAdProxy.
            NativeAdData data = getNativeAdData(request);
            if (data != null) {
                if (TextUtils.equals(ByteStringDecoder.decode(new byte[]{}, 77), adItem.getAdType())) {
                    return NativeAdProxy.getInstance().dispatchNativeAd(adItem, callback);
                }
            }
            // The request is prepared and recorded on the caller thread; the true returned below
            // means the open was posted, not that the ad showed.
            adItem.prepareOpen();
            adItem.recordOpen();
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    // When no callback is supplied one is built from the cached request, so the
                    // adapter always gets a host.
                    if (callback != null) {
                        platform.openAD(adItem, callback);
                    } else {
                        platform.openAD(adItem,
                                createActivityCallback(adItem));
                    }
                }
            });
            return true;
        }
    }

    public void cleanupFinishedAds() {
        synchronized (this) {
            // The ConcurrentHashMap key iterator supports remove, and each entry is released
            // before it is removed.
            Iterator<Integer> iter = adItemCache.keySet().iterator();
            while (iter.hasNext()) {
                Integer key = iter.next();
                AdRequest value = adItemCache.get(key);
                if (value != null
                        && (value.getState() == AdRequest.STATE_COMPLETED || value
                        .getState() == AdRequest.STATE_CLOSED)) {
                    value.release();
                    iter.remove();
                }
            }
        }
    }

    /**
     * 根据传递进来ADDATA类型的参数，异步打开广告
     *
     * @param adData 广告数据
     */
    public void openAdFromQuery(String adData) {
        HashMap<String, String> params = MathJsonUtils.jsonToMap(adData);
        final AdRequest adItem = findAdItem(params);
        if (adItem != null) {
            // Params are merged unconditionally here, even for maps of five or fewer entries,
            // which findAdItem would not merge.
            adItem.updateParams(params);
            synchronized (this) {
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        // The open runs on the main thread and its boolean result is discarded.
                        openAdRequest(adItem,
                                createActivityCallback(adItem));
                    }
                });
            }
        }
    }

    /**
     * 显示广告容器
     */
    public void showContainer() {
        // The state is set to 1 before posting, so a repeated call returns at once instead of
        // posting twice.
        if (layoutState == 1) {
            return;
        }
        LogUtil.debug(ByteStringDecoderAlt.decode(new byte[]{}, 191), ByteStringDecoder.decode(new byte[]{}, 204));
        layoutState = 1;
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout first = getAdContainer(ByteStringDecoderAlt.decode(new byte[]{}, 180));
                FrameLayout second = getAdContainer(ByteStringDecoderAlt.decode(new byte[]{}, 64));
                // If either of two containers already holds views, the target is hidden instead;
                // since layoutState was just set to 1, hideContainer goes ahead.
                if ((first != null && first.getChildCount() > 0)
                        || (second != null && second.getChildCount() > 0)) {
                    // 容器中已有广告视图时改为隐藏
                    hideContainer();
                    return;
                }

                FrameLayout target = getAdContainer(ByteStringDecoderAlt.decode(new byte[]{}, 177));
                if (target != null) {
                    // Mode 0 only makes the target visible. In window mode the width is restored
                    // first: a width of 640 saved by hideContainer comes back as 640; with nothing
                    // saved, bannerHeight is used, such as MATCH_PARENT or 1152.
                    int mode = displayMode;
                    if (mode != DISPLAY_MODE_FULL) {
                        if (mode == DISPLAY_MODE_WINDOW) {
                            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) target
                                    .getLayoutParams();
                            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            lp.width = savedWidth != UNSET_WIDTH ? savedWidth : bannerHeight;
                            savedWidth = UNSET_WIDTH;
                            target.setLayoutParams(lp);
                        }
                        target.setVisibility(View.VISIBLE);
                    } else {
                        // Full mode restores the size the same way but leaves visibility alone,
                        // matching how hideContainer shrank it.
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) target
                                .getLayoutParams();
                        LogUtil.debug(ByteStringDecoderAlt.decode(new byte[]{}, 14), ByteStringDecoderAlt.decode(new byte[]{}, 220) + bannerHeight
                                + ByteStringDecoder.decode(new byte[]{}, 248) + lp.width
                                + ByteStringDecoder.decode(new byte[]{}, 90) + savedWidth);
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        lp.width = savedWidth != UNSET_WIDTH ? savedWidth : bannerHeight;
                        savedWidth = UNSET_WIDTH;
                        target.setLayoutParams(lp);
                    }
                }
            }
        });
    }

    /**
     * 隐藏广告容器
     */
    public void hideContainer() {
        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 83), ByteStringDecoder.decode(new byte[]{}, 225));
        // The state is set to 0 before posting, so only the first of repeated hides posts any
        // work.
        if (layoutState == 0) {
            return;
        }
        LogUtil.debug(ByteStringDecoderAlt.decode(new byte[]{}, 16), ByteStringDecoder.decode(new byte[]{}, 91));
        layoutState = 0;
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout target = getAdContainer(ByteStringDecoderAlt.decode(new byte[]{}, 102));
                if (target != null) {
                    int mode = displayMode;
                    if (mode != DISPLAY_MODE_FULL) {
                        if (mode == DISPLAY_MODE_WINDOW) {
                            ViewGroup.LayoutParams lp = target.getLayoutParams();
                            // Only a width not already saved is stored, so a container at width
                            // 640 saves 640 and is then shrunk to 1x1; a later hide cannot
                            // overwrite it with 1 before showContainer consumes it.
                            if (savedWidth == UNSET_WIDTH) {
                                savedWidth = lp.width;
                            }
                            lp.height = 1;
                            lp.width = 1;
                            target.setLayoutParams(lp);
                        }
                        // Outside full mode the target becomes GONE, in window mode after also
                        // being shrunk.
                        target.setVisibility(View.GONE);
                    } else {
                        ViewGroup.LayoutParams lp = target.getLayoutParams();
                        if (savedWidth == UNSET_WIDTH) {
                            savedWidth = lp.width;
                        }
                        lp.height = 1;
                        lp.width = 1;
                        target.setLayoutParams(lp);
                    }
                }
            }
        });
    }


    public void closeAdRequest(AdRequest item) {
        LogUtil.debug(ByteStringDecoderAlt.decode(new byte[]{}, 2), ByteStringDecoderAlt.decode(new byte[]{}, 93) + item);
        // Only cached requests are closed; the incoming one is merged into the cached copy first.
        AdRequest adItem = getAdItemById(item.getId());
        if (adItem == null) {
            return;
        } else {
            adItem.updateFrom(item);
        }
        String platformName = adItem.getPlatformName();
        BaseAdAdapter platform = getPlatformByName(platformName);
        LogUtil.debug(ByteStringDecoderAlt.decode(new byte[]{}, 44), ByteStringDecoderAlt.decode(new byte[]{}, 232) + platformName
                + ByteStringDecoderAlt.decode(new byte[]{}, 161) + item.getCommand()
                + ByteStringDecoderAlt.decode(new byte[]{}, 117) + item.getAdType()
                + ByteStringDecoderAlt.decode(new byte[]{}, 247) + item.getAdPlace());
        // Two ad types, and one further type when native data exists, are closed through
        // NativeAdProxy instead of the adapter.
        if (adItem.getAdType().equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 138))
                || TextUtils.equals(adItem.getAdType(), ByteStringDecoder.decode(new byte[]{}, 234))
                || (TextUtils.equals(adItem.getAdType(), ByteStringDecoder.decode(new byte[]{}, 20))
                && getNativeAdData(item) != null)) {
            NativeAdProxy.getInstance().closeNativeAdById(adItem.getId());
            return;
        }
        if (platform != null) {
            // Otherwise the adapter closes the cached request; a missing adapter is only logged.
            platform.closeAD(adItem);
        } else {
            LogUtil.debug(ByteStringDecoderAlt.decode(new byte[]{}, 252), ByteStringDecoderAlt.decode(new byte[]{}, 73) + platformName);
            return;
        }

    }


    public void updateBannerLayout() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout container = getAdContainer(ByteStringDecoderAlt.decode(new byte[]{}, 200));
                if (container != null) {
                    // Outside full mode the container is made visible and relaid out; in full mode
                    // it gets MATCH_PARENT in both directions, undoing the 1x1 size set by hide.
                    if (displayMode != DISPLAY_MODE_FULL) {
                        container.setVisibility(View.VISIBLE);
                        container.requestLayout();
                    } else {
                        ViewGroup.LayoutParams lp = container.getLayoutParams();
                        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        container.setLayoutParams(lp);
                    }
                    // When the container already has views and the state says shown, hideContainer
                    // runs, which sets the state to 0 and hides the container again.
                    if (container.getChildCount() > 0 && getLayoutState() == 1) {
                        AdManager2.this.hideContainer();
                    }
                }
            }
        });

    }

    public int[] invokeInitMethod() {
        // The returned array is always {0, 0}, whether or not the call succeeds.
        int[] validCodes = {0, 0};
        try {
            // Loads a class by a decoded name and invokes a decoded no-argument declared method on
            // a new instance; every failure is printed or ignored.
            Class<?> cls = Class.forName(ByteStringDecoder.decode(new byte[]{}, 117));
            Method method = cls.getDeclaredMethod(ByteStringDecoderAlt.decode(new byte[]{}, 98));
            method.invoke(cls.newInstance());
        } catch (ClassNotFoundException | NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // 其他错误直接忽略
        }
        return validCodes;
    }

}
