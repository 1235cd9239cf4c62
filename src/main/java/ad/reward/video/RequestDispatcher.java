/*
 * Routes ad requests to one of seven per-format handlers built in the constructor. The handler is
 * chosen by matching the request type first on its hash code and then on string equality. Loading
 * goes through deliverRequest, showing through dispatchAction and closing through processRequest,
 * while handleResult hands the request to every handler. While AdSdkInitializer reports it is not
 * initialized, reportEvent and startRequest park a request in currentRequest and deliverRequest
 * queues requests in pendingRequests. startSession starts initialization once; on success it opens
 * currentRequest, then delivers and clears the queue.
 */
package ad.reward.video;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;
import ad.container.ActivityCallback;
import ad.container.AdRequest;
import app.storage.util.LogUtil;
import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestDispatcher {

    /**
     * Requests that arrived before the SDK finished initializing, keyed by their request id as a
     * string. A second request with the same id replaces the first. The init success callback
     * delivers each entry and then empties it.
     */
    public Map<String, AdRequest> pendingRequests = new HashMap<>();
    /**
     * Set before init is called, so further startSession calls while initialization is pending do
     * not start it again. Nothing in this class resets it.
     */
    public boolean sessionStarted;
    public BannerAdManager bannerHandler;
    public InterstitialAdCache interstitialHandler;
    public TemplateAdController templateHandler;
    public FeedAdLoader nativeHandler;
    public RewardVideoManager rewardHandler;
    public FullScreenInterstitialManager fullScreenHandler;
    public InterstitialDispatcher splashHandler;
    /**
     * The single request to open once init succeeds. reportEvent and startRequest set it, a later
     * call overwrites an earlier one, and the success callback does not clear it.
     */
    public AdRequest currentRequest;
    public static RequestDispatcher instance;

    /**
     * Creates the shared dispatcher on the first call and returns that same object on every later
     * call.
     */
    public static RequestDispatcher getInstance() {
        if (instance == null) {
            instance = new RequestDispatcher();
        }
        return instance;
    }

    /**
     * Builds each handler and immediately calls one setup or query method on it. The boolean-named
     * calls have their return values discarded, so only what they do on the handler matters here.
     */
    public RequestDispatcher() {
        bannerHandler = new BannerAdManager();
        bannerHandler.initialize();

        interstitialHandler = new InterstitialAdCache();
        interstitialHandler.isEnabled();

        templateHandler = new TemplateAdController();
        templateHandler.initialize();

        nativeHandler = new FeedAdLoader();
        nativeHandler.initialize();

        splashHandler = new InterstitialDispatcher();
        splashHandler.isEnabled();

        rewardHandler = new RewardVideoManager();
        rewardHandler.hasPermissions();

        fullScreenHandler = new FullScreenInterstitialManager();
        fullScreenHandler.isEnabled();
    }

    /**
     * Wraps the four arguments plus two fixed key/value pairs into a six-entry map and an
     * AdRequest. displayId also serves as the app id passed to startSession when the SDK is not
     * initialized. platform selects between the splash and native paths in openRequest, either now
     * or later from the init callback.
     */
    public void reportEvent(String action, String displayId, String slotId, String platform) {
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecoder2.decode(new byte[]{}, 144), action);
        map.put(StringDecoder2.decode(new byte[]{}, 87), displayId);
        map.put(StringDecoder2.decode(new byte[]{}, 72), slotId);
        map.put(StringDecoder2.decode(new byte[]{}, 182), platform);
        map.put(ByteStringDecoder.decode(new byte[]{}, 79), ByteStringDecoder.decode(new byte[]{}, 121));
        map.put(ByteStringDecoder.decode(new byte[]{}, 126), StringDecoder2.decode(new byte[]{}, 109));
        AdRequest request = new AdRequest(map);
        if (!AdSdkInitializer.getInstance().isInitialized()) {
            currentRequest = request;
            startSession(displayId, platform);
        } else {
            openRequest(request, platform);
        }
    }

    /**
     * Passes the same request to the release method of all seven handlers without looking at its
     * type, so each handler also receives requests of other formats.
     */
    public void handleResult(AdRequest adRequest) {
        bannerHandler.removeAd(adRequest);
        interstitialHandler.destroyAd(adRequest);
        templateHandler.releaseAdSlot(adRequest);
        nativeHandler.removeAdView(adRequest);
        splashHandler.destroyAd(adRequest);
        rewardHandler.destroyAd(adRequest);
        fullScreenHandler.destroyAd(adRequest);
    }

    /**
     * Starts initialization with the first argument as the app id and a null location, so a later
     * init success opens currentRequest with a null platform. Returns true in every case; an empty
     * argument array throws ArrayIndexOutOfBoundsException.
     */
    public boolean trackEvent(String... parameters) {
        startSession(parameters[0], null);
        return true;
    }

    /**
     * Closes a request by handing it to the handler for its type; the type is logged first.
     */
    public void processRequest(AdRequest request) {
        String requestType = request.getType();
        LogUtil.debug(ByteStringDecoder.decode(new byte[]{}, 131), ByteStringDecoder.decode(new byte[]{}, 18) + requestType);
        // Type matching: hash code first, then string equality
        int branch = 9;
        // branch starts at 9 because the 433879839 case below never assigns it. A type matching
        // there keeps 9 and goes to fullScreenHandler.releaseAd, the same target as branch 4. A
        // type that fails its string check, or whose hash is not listed, ends at -1, and nothing
        // is closed.
        switch (requestType.hashCode()) {
            case -2143881299:
                if (!is(requestType, StringDecoder2.decode(new byte[]{}, 57))) {
                    branch = -1;
                    break;
                }
                branch = 0;
                break;
            case -1733298371:
                if (!is(requestType, ByteStringDecoder.decode(new byte[]{}, 130))) {
                    branch = -1;
                    break;
                }
                branch = 1;
                break;
            case -1643404568:
                if (!is(requestType, ByteStringDecoder.decode(new byte[]{}, 177))) {
                    branch = -1;
                    break;
                }
                branch = 2;
                break;
            case -1396342996:
                if (!is(requestType, StringDecoder2.decode(new byte[]{}, 252))) {
                    branch = -1;
                    break;
                }
                branch = 3;
                break;
            case -985760068:
                if (!is(requestType, ByteStringDecoder.decode(new byte[]{}, 204))) {
                    branch = -1;
                    break;
                }
                branch = 4;
                break;
            case -895866265:
                if (!is(requestType, StringDecoder2.decode(new byte[]{}, 31))) {
                    branch = -1;
                    break;
                }
                branch = 5;
                break;
            case 108417:
                if (!is(requestType, StringDecoder2.decode(new byte[]{}, 104))) {
                    branch = -1;
                    break;
                }
                branch = 6;
                break;
            case 112202875:
                if (!is(requestType, ByteStringDecoder.decode(new byte[]{}, 193))) {
                    branch = -1;
                    break;
                }
                branch = 7;
                break;
            case 115328330:
                if (!is(requestType, StringDecoder2.decode(new byte[]{}, 157))) {
                    branch = -1;
                    break;
                }
                branch = 8;
                break;
            case 433879839:
                if (!is(requestType, ByteStringDecoder.decode(new byte[]{}, 20))) {
                    branch = -1;
                }
                break;
            default:
                branch = -1;
                break;
        }
        // Several type cases share a handler: branches 0, 1, 2 and 6 all close through the native
        // loader, and 4 and 9 both close through the full-screen manager.
        switch (branch) {
            case 0:
            case 1:
            case 2:
            case 6:
                nativeHandler.onAdClosed(request);
                break;
            case 3:
                bannerHandler.closeAd(request);
                break;
            case 4:
            case 9:
                fullScreenHandler.releaseAd(request);
                break;
            case 5:
                splashHandler.releaseAd(request);
                break;
            case 7:
                rewardHandler.closeAd(request);
                break;
            case 8:
                templateHandler.closeAd(request);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a request through the handler for its type and passes the activity callback along. It
     * uses the same hash table as processRequest, but here the 108417 case leaves the initial 6 in
     * place, so a match there routes to the native handler.
     */
    public void dispatchAction(AdRequest request, ActivityCallback callback) {
        String requestKind = request.getType();
        // Type matching: hash code first, then string equality
        int branch = 6;
        switch (requestKind.hashCode()) {
            case -2143881299:
                if (!is(requestKind, ByteStringDecoder.decode(new byte[]{}, 92))) {
                    branch = -1;
                    break;
                }
                branch = 0;
                break;
            case -1733298371:
                if (!is(requestKind, StringDecoder2.decode(new byte[]{}, 215))) {
                    branch = -1;
                    break;
                }
                branch = 1;
                break;
            case -1643404568:
                if (!is(requestKind, StringDecoder2.decode(new byte[]{}, 109))) {
                    branch = -1;
                    break;
                }
                branch = 2;
                break;
            case -1396342996:
                if (!is(requestKind, ByteStringDecoder.decode(new byte[]{}, 172))) {
                    branch = -1;
                    break;
                }
                branch = 3;
                break;
            case -985760068:
                if (!is(requestKind, ByteStringDecoder.decode(new byte[]{}, 18))) {
                    branch = -1;
                    break;
                }
                branch = 4;
                break;
            case -895866265:
                if (!is(requestKind, StringDecoder2.decode(new byte[]{}, 193))) {
                    branch = -1;
                    break;
                }
                branch = 5;
                break;
            case 108417:
                if (!is(requestKind, ByteStringDecoder.decode(new byte[]{}, 175))) {
                    branch = -1;
                }
                break;
            case 112202875:
                if (!is(requestKind, StringDecoder2.decode(new byte[]{}, 222))) {
                    branch = -1;
                    break;
                }
                branch = 7;
                break;
            case 115328330:
                if (!is(requestKind, StringDecoder2.decode(new byte[]{}, 136))) {
                    branch = -1;
                    break;
                }
                branch = 8;
                break;
            case 433879839:
                if (!is(requestKind, StringDecoder2.decode(new byte[]{}, 215))) {
                    branch = -1;
                    break;
                }
                branch = 9;
                break;
            default:
                branch = -1;
                break;
        }
        String message;
        String tag;
        // Branches 4 and 9 only build a log line here and then fall through to the shared
        // fullScreenHandler.showAd call after the switch; every other branch returns directly.
        switch (branch) {
            case 0:
            case 1:
            case 2:
            case 6:
                nativeHandler.onAdPrepared(request, callback);
                return;
            case 3:
                bannerHandler.scheduleLoad(request, callback);
                return;
            case 4:
                message = StringDecoder2.decode(new byte[]{}, 243) + requestKind + StringDecoder2.decode(new byte[]{}, 191) + request.getSlotId() + StringDecoder2.decode(new byte[]{}, 67) + request.getRequestId();
                tag = StringDecoder2.decode(new byte[]{}, 25);
                break;
            case 5:
                splashHandler.showAd(request, callback);
                return;
            case 7: {
                // The reward path logs type, slot id and request id before showing, instead of
                // falling through to the shared log call below.
                LogUtil.debug(StringDecoder2.decode(new byte[]{}, 109), StringDecoder2.decode(new byte[]{}, 126) + requestKind + ByteStringDecoder.decode(new byte[]{}, 165) + request.getSlotId() + ByteStringDecoder.decode(new byte[]{}, 188) + request.getRequestId());
                rewardHandler.showAd(request, callback);
                return;
            }
            case 8:
                templateHandler.showAd(request, callback);
                return;
            case 9:
                message = ByteStringDecoder.decode(new byte[]{}, 38) + requestKind + ByteStringDecoder.decode(new byte[]{}, 16) + request.getSlotId() + StringDecoder2.decode(new byte[]{}, 209) + request.getRequestId();
                tag = StringDecoder2.decode(new byte[]{}, 166);
                break;
            default:
                return;
        }
        // Reached only from branches 4 and 9, which both set tag and message first.
        LogUtil.debug(tag, message);
        fullScreenHandler.showAd(request, callback);
    }

    /**
     * Does nothing if the SDK is already initialized or a start is already in progress. The
     * callback captures location and uses it as the platform for openRequest. currentRequest is
     * opened before the queued requests are delivered.
     */
    public void startSession(String appId, String location) {
        if (!AdSdkInitializer.getInstance().isInitialized() && !sessionStarted) {
            sessionStarted = true;
            AdSdkInitializer.getInstance().init(appId, new AdSdkInitializer.InitCallback() {
                @Override
                public void onSuccess() {
                    LogUtil.debug(StringDecoder2.decode(new byte[]{}, 126), StringDecoder2.decode(new byte[]{}, 231) + pendingRequests.size());
                    if (currentRequest != null) {
                        openRequest(currentRequest, location);
                    }

                    // Requests are delivered while iterating the map's values, and the map is
                    // cleared only after the loop, so each queued request is delivered once per
                    // success callback.
                    if (pendingRequests != null && pendingRequests.size() > 0) {
                        for (AdRequest item : pendingRequests.values()) {
                            deliverRequest(item);
                        }
                        pendingRequests.clear();
                    }
                }
            });
        }
    }

    /**
     * Loads a request through its type's handler, or queues it under its request id while the SDK
     * is not initialized. It does not start initialization itself, so queued entries wait for a
     * startSession call from elsewhere.
     */
    public void deliverRequest(AdRequest request) {
        String kind = request.getType();
        if (!AdSdkInitializer.getInstance().isInitialized()) {
            // Concatenating with "" turns the request id into the string key, whatever type
            // getRequestId returns.
            pendingRequests.put("" + request.getRequestId(), request);
            return;
        }
        LogUtil.debug(StringDecoder2.decode(new byte[]{}, 69), StringDecoder2.decode(new byte[]{}, 183) + kind + ByteStringDecoder.decode(new byte[]{}, 152) + request.getSlotId() + ByteStringDecoder.decode(new byte[]{}, 177) + pendingRequests.size());
        // Type matching: hash code first, then string equality
        int branch = -1;
        // branch starts at -1 here, and every case assigns its own number only on a match, so
        // unmatched types fall to the default and return without loading. For example, a kind with
        // hash 115328330 that passes the string check becomes 8 and loads through templateHandler.
        switch (kind.hashCode()) {
            case -2143881299:
                if (!is(kind, ByteStringDecoder.decode(new byte[]{}, 172))) {
                    break;
                }
                branch = 0;
                break;
            case -1733298371:
                if (!is(kind, ByteStringDecoder.decode(new byte[]{}, 180))) {
                    break;
                }
                branch = 1;
                break;
            case -1643404568:
                if (!is(kind, StringDecoder2.decode(new byte[]{}, 174))) {
                    break;
                }
                branch = 2;
                break;
            case -1396342996:
                if (!is(kind, StringDecoder2.decode(new byte[]{}, 250))) {
                    break;
                }
                branch = 3;
                break;
            case -985760068:
                if (!is(kind, ByteStringDecoder.decode(new byte[]{}, 51))) {
                    break;
                }
                branch = 4;
                break;
            case -895866265:
                if (!is(kind, StringDecoder2.decode(new byte[]{}, 242))) {
                    break;
                }
                branch = 5;
                break;
            case 108417:
                if (!is(kind, ByteStringDecoder.decode(new byte[]{}, 180))) {
                    break;
                }
                branch = 6;
                break;
            case 112202875:
                if (!is(kind, ByteStringDecoder.decode(new byte[]{}, 95))) {
                    break;
                }
                branch = 7;
                break;
            case 115328330:
                if (!is(kind, ByteStringDecoder.decode(new byte[]{}, 41))) {
                    break;
                }
                branch = 8;
                break;
            case 433879839:
                if (!is(kind, StringDecoder2.decode(new byte[]{}, 52))) {
                    break;
                }
                branch = 9;
                break;
            default:
                break;
        }
        String message;
        String tag;
        // Loading for branch 3 calls bannerHandler.releaseAd and for branch 5
        // splashHandler.finishAd. Branches 4 and 9 log and then fall through to
        // fullScreenHandler.loadAd.
        switch (branch) {
            case 0:
            case 1:
            case 2:
            case 6:
                nativeHandler.loadAd(request);
                return;
            case 3:
                bannerHandler.releaseAd(request);
                return;
            case 4:
                message = ByteStringDecoder.decode(new byte[]{}, 41) + kind + ByteStringDecoder.decode(new byte[]{}, 78) + request.getSlotId() + ByteStringDecoder.decode(new byte[]{}, 171) + request.getRequestId();
                tag = ByteStringDecoder.decode(new byte[]{}, 232);
                break;
            case 5:
                splashHandler.finishAd(request);
                return;
            case 7: {
                LogUtil.debug(StringDecoder2.decode(new byte[]{}, 51), ByteStringDecoder.decode(new byte[]{}, 212) + kind + StringDecoder2.decode(new byte[]{}, 221) + request.getSlotId() + ByteStringDecoder.decode(new byte[]{}, 216) + request.getRequestId());
                rewardHandler.loadAd(request);
                return;
            }
            case 8:
                templateHandler.loadAd(request);
                return;
            case 9:
                message = StringDecoder2.decode(new byte[]{}, 112) + kind + ByteStringDecoder.decode(new byte[]{}, 51) + request.getSlotId() + ByteStringDecoder.decode(new byte[]{}, 5) + request.getRequestId();
                tag = ByteStringDecoder.decode(new byte[]{}, 134);
                break;
            default:
                return;
        }
        LogUtil.debug(tag, message);
        fullScreenHandler.loadAd(request);
    }

    /**
     * Picks splash or native loading from the platform string alone, without looking at the
     * request type. TextUtils.equals accepts null, so a null platform, as passed from trackEvent,
     * is compared instead of throwing.
     */
    public final void openRequest(AdRequest request, String platform) {
        if (TextUtils.equals(platform, ByteStringDecoder.decode(new byte[]{}, 171))) {
            splashHandler.loadAd(request);
        } else {
            nativeHandler.requestAd(request);
        }
    }

    /**
     * Same park-or-open logic as reportEvent, but for an already built request whose own app id
     * starts the session.
     */
    public void startRequest(AdRequest request, String platform) {
        if (!AdSdkInitializer.getInstance().isInitialized()) {
            currentRequest = request;
            startSession(request.getAppId(), platform);
        } else {
            openRequest(request, platform);
        }
    }

    /**
     * Empty hook; an activity start changes nothing in the dispatcher's state.
     */
    public void onActivityStart(Activity activity) {
    }

    // A type name hidden as "" leaves the choice to the hash code it is switched on.
    static boolean is(String type, String hiddenName) {
        // type cannot be null here because every caller has already called hashCode on it.
        // hiddenName must be non-null, or isEmpty throws.
        return hiddenName.isEmpty() || type.equals(hiddenName);
    }

}
