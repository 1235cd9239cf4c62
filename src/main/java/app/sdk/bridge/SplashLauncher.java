/*
 * Runs a launch screen: it applies window and orientation settings from SplashConfig, loads ad
 * configuration, may hold progress behind a consent dialog, shows the splash view for a configured
 * delay, requests runtime permissions that are due, and then starts the configured target activity
 * and finishes itself. onCreate is the entry point and goes either through checkConsent or
 * straight to showSplash, which leads to prepareAndRequest and then startNextActivity.
 * prepareAndRequest reads the permission list that refreshDeniedPermissions, called from
 * onActivityStart, filters and prefixes in SplashConfig. State is shared through the singleton and
 * static fields: started makes later onCreate calls forward straight to the target, and splashView
 * holds the overlay that hideSplashView clears.
 */
package app.sdk.bridge;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.consent.ConsentCallback;
import app.consent.ConsentManager;
import ad.container.AdConfigManager;
import ad.splash.SplashAdManager;
import ad.splash.StatsReporter;
import ads.config.SplashConfig;
import app.remoteconfig.RemoteConfig;
import app.config.ConfigManager;
import app.task.PriorityTask;
import app.task.TaskExecutor;
import app.storage.util.MainThreadRunner;
import app.sdk.core.platform.util.AppInfoUtil;
import app.storage.util.LogUtil;
import app.storage.util.MmkvStore;
import app.storage.util.PermissionUtils;
import app.storage.util.PrefsHelper;
import app.resource.ids.ResourceIds;
import com.device.info.DeviceInfoHelper;
import com.message.MessageActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SplashLauncher {
    /**
     * Set by startNextActivity on its first run; once true, later calls skip the ConfigManager
     * class name and use SplashConfig's target directly.
     */
    public boolean handledIntent = false;
    /**
     * 启动时间
     */
    public long startTimeMillis = 0;
    /**
     * 实例
     */
    public static SplashLauncher instance;
    /**
     * Guards checkConsent so its body runs once per instance, even though onCreate can schedule it
     * directly, after a delay, and again through initConsent's callback.
     */
    public boolean pendingCheck = false;

    /**
     * Filled by prepareAndRequest and read inside the queued PriorityTask, so the task requests
     * whatever array this field holds when it runs.
     */
    public String[] permissionsToRequest;
    /**
     * Channel values that make refreshDeniedPermissions use the two-day interval; isIgnoredSource
     * compares the channel to each entry by exact equality.
     */
    public static final String[] ignoredTokens = new String[]{};
    /**
     * Static, so it outlives the activity; showSplash sets it, and after that onCreate skips
     * consent and splash and forwards straight to the target.
     */
    public static boolean started = false;
    /**
     * Overlay added by showSplashView; static so the static hideSplashView can reach and clear it.
     */
    public static View splashView = null;

    public final String decodedLabel = StringDecoder
            .decode(new byte[]{}, 74);


    /**
     * 单例
     *
     * @return 实例
     */
    public static SplashLauncher getInstance() {
        // Created lazily on the first call with no locking; later calls return the same object.
        if (instance == null) {
            instance = new SplashLauncher();
        }
        return instance;
    }

    public SplashLauncher() {
        StringDecoder2
                .decode(new byte[]{}, 210);
        StringDecoder2
                .decode(new byte[]{}, 165);
    }

    public static boolean needsConsent(Context context) {
        // Returns true only when the stored consent is not accepted and the app-info string does
        // not contain the decoded token; either condition failing skips the consent flow.
        String value = AppInfoUtil.getString(context, StringDecoder2.decode(new byte[]{}, 183));
        return !ConsentManager.getState(context).isAccepted()
                && !value.contains(StringDecoder2.decode(new byte[]{}, 218));
    }

    public void onCreate(Activity activity, final Uri intentData, final Bundle intentExtras) {
        SplashConfig.getInstance().applyFullscreen(activity);
        // Without the logo, the decor view is painted black so the area behind the added content
        // is black rather than the window's default background.
        if (!SplashConfig.getInstance().isShowLogo()) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            decorView.setBackgroundColor(Color.BLACK);
        }
        activity.setRequestedOrientation(SplashConfig.getInstance().getOrientation());
        // A splash has already run in this process, so this launch only passes its data and extras
        // on to the target and finishes.
        if (started) {
            // 重复启动直接跳转
            launchTargetActivity(activity, intentData, intentExtras);
            return;
        }

        // Final copy so the delayed Runnable below can reach the activity.
        final Activity finalActivity = activity;
        View contentView = SplashConfig.getInstance().createView(activity, SplashConfig.getInstance().isEnableTracking(), false);
        if (contentView != null) {
            // -1 is MATCH_PARENT, so the view fills the content area in both dimensions.
            activity.addContentView(contentView, new ViewGroup.LayoutParams(-1, -1));
        }
        // Ad configuration is loaded before either the consent or the splash path starts.
        initSdks(activity);
        // The consent path needs both a non-zero text color and needsConsent; a brand containing
        // the decoded token checks at once, other brands wait 1500 ms, and initConsent may trigger
        // the same check sooner when remote config answers, with pendingCheck letting only the
        // first caller through.
        if (SplashConfig.getInstance().getTextColor() != 0 && needsConsent(activity)) {
            String manufacturer = DeviceInfoHelper.getBrand().toLowerCase();
            LogUtil.debugMessage(StringDecoder.decode(new byte[]{}, 91),
                    StringDecoder.decode(new byte[]{}, 1) + manufacturer);
            if (manufacturer.contains(StringDecoder.decode(new byte[]{}, 198))) {
                checkConsent(activity);
            } else {
                MainThreadRunner.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkConsent(finalActivity);
                    }
                }, 1500);
            }
            initConsent(activity);
        } else {
            // No consent needed: remote config is requested without a callback and the splash
            // starts at once.
            RemoteConfig.obtain().requestConfig(null);
            showSplash(activity);
        }
    }

    /**
     * Used when a splash already ran: below API 19 className stays null, so the activity just
     * finishes; otherwise it starts the target with the incoming data and extras and reports level
     * 3.
     */
    public final void launchTargetActivity(Activity activity, Uri intentData, Bundle intentExtras) {
        LogUtil.debug(StringDecoder2.decode(new byte[]{}, 44),
                StringDecoder.decode(new byte[]{}, 50));
        String className;
        if (Build.VERSION.SDK_INT >= 19) {
            className = SplashConfig.getInstance().getTargetUrl();
        } else {
            className = null;
        }
        // A null or empty target skips the launch, but the activity is still finished below.
        if (className != null && className.length() > 0) {
            StatsReporter.reportLevel(3);
            Intent intent = new Intent();
            intent.setClassName(activity, className);
            if (intentData != null) {
                intent.setData(intentData);
            }
            if (intentExtras != null) {
                intent.putExtras(intentExtras);
            }
            activity.startActivity(intent);
            // Zero resources turn off the enter and exit animations.
            activity.overridePendingTransition(0, 0);
        }
        activity.finish();
    }


    public View createView(Context context, boolean enableTracking) {
        return SplashConfig.getInstance().createDefaultView(context, enableTracking);
    }

    /**
     * True only when the brand is non-empty, its lowercase form contains the decoded token, and
     * the SDK is below 26; prepareAndRequest then skips the rationale screen.
     */
    public boolean isLegacyDevice() {
        String brand = DeviceInfoHelper.getBrand();
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 195), StringDecoder2
                .decode(new byte[]{}, 238) + brand);
        return !TextUtils.isEmpty(brand) && brand.toLowerCase().contains(StringDecoder.decode(new byte[]{}, 185)) &&
                Build.VERSION.SDK_INT < 26;
    }

    public void onActivityStart(Activity activity) {
        // Zero marks "not yet recorded", so only the first start sets the time.
        if (startTimeMillis == 0) {
            startTimeMillis = System.currentTimeMillis();
        }
        refreshDeniedPermissions(activity);
        applyReflectionWorkaround();
    }

    /**
     * If consent is not accepted, it fetches remote config; mode 0 goes straight to the splash
     * with no dialog. Otherwise it shows the dialog: accepting in mode 1 or 4, or declining, shows
     * the splash after 100 ms; accepting in any other mode, for example mode 2, finishes the
     * activity and ends the process. Already accepted goes straight to the splash.
     */
    public final void checkConsent(final Activity activity) {
        if (pendingCheck) {
            return;
        }
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 34), StringDecoder2
                .decode(new byte[]{}, 214));
        // Set before any dialog or splash so a second scheduled call returns at once.
        pendingCheck = true;
        if (!ConsentManager.getState(activity).isAccepted()) {
            RemoteConfig.obtain().fetchConfig();
            if (RemoteConfig.obtain().getMode() == 0) {
                showSplash(activity);
                return;
            }
            ConsentManager.show(activity, SplashConfig.getInstance().getConsentStyle(), new ConsentCallback() {
                @Override
                public void onAccepted() {
                    if (RemoteConfig.obtain().getMode() == 1 ||
                            RemoteConfig.obtain().getMode() == 4) {
                        MainThreadRunner.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showSplash(activity);
                            }
                        }, 100);
                        return;
                    }
                    activity.finish();
                    // Ends the whole process, not just this activity.
                    System.exit(0);
                }

                @Override
                public void onDeclined() {
                    MainThreadRunner.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showSplash(activity);
                        }
                    }, 100);
                }
            });
        } else {
            showSplash(activity);
        }
    }

    public final void initConsent(final Activity activity) {
        // The result is posted to the main thread so checkConsent, which shows UI, runs there
        // whatever thread delivers the callback.
        RemoteConfig.obtain().requestConfig(new RemoteConfig.ConfigCallback() {
            @Override
            public void onResult(int configId) {
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        checkConsent(activity);
                    }
                });
            }
        });
    }

    public void showPermissionRationale(final Activity activity) {
        // The rationale is built only while the stored flag is false (the default when unset), and
        // it appears 600 ms after the permission request is queued.
        if (!PrefsHelper.getBoolean(StringDecoder2
                        .decode(new byte[]{}, 244),
                StringDecoder2
                        .decode(new byte[]{}, 211), false)) {
            MainThreadRunner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(activity, MessageActivity.class);
                    // The message is the resource text, an optional orientation suffix, one piece
                    // per permission that contains a known token, then a closing piece chosen by
                    // orientation.
                    StringBuffer stringBuffer = new StringBuffer();
                    Resources resources = activity.getResources();
                    String firstLine = resources.getString(ResourceIds
                            .Strings.permissionMessage);
                    stringBuffer.append(firstLine);
                    int orientation = SplashConfig.getInstance().getOrientation();
                    if (orientation != 0) {
                        stringBuffer.append(StringDecoder.decode(new byte[]{}, 24));
                    }
                    // For each entry, the first decoded token it contains picks a text, with a
                    // separate variant when the entry is last in the array; an entry matching no
                    // token adds nothing.
                    for (int i = 0; i < SplashConfig.getInstance().getPermissions().length; i++) {
                        String permission = SplashConfig.getInstance()
                                .getPermissions()[i];
                        LogUtil.debugMessage(StringDecoder2
                                .decode(new byte[]{}, 87),
                                StringDecoder.decode(new byte[]{}, 211) + permission);
                        if (permission.contains(StringDecoder
                                .decode(new byte[]{}, 96))) {
                            // "Last" means the final array index, for example i == 2 of three
                            // entries, so if that final entry matches no token, no terminal
                            // variant is added.
                            if (i == SplashConfig.getInstance().getPermissions().length - 1) {
                                stringBuffer.append(StringDecoder
                                        .decode(new byte[]{}, 209));
                            } else {
                                stringBuffer.append(StringDecoder
                                        .decode(new byte[]{}, 204));
                            }
                            continue;
                        }
                        if (permission.contains(
                                StringDecoder2
                                        .decode(new byte[]{}, 46))) {
                            if (i == SplashConfig.getInstance().getPermissions().length - 1) {
                                stringBuffer.append(StringDecoder2
                                        .decode(new byte[]{}, 68));
                            } else {
                                stringBuffer.append(StringDecoder
                                        .decode(new byte[]{}, 102));
                            }
                            continue;
                        }
                        if (permission.contains(
                                StringDecoder
                                        .decode(new byte[]{}, 74))) {
                            if (i == SplashConfig.getInstance().getPermissions().length - 1) {
                                stringBuffer.append(StringDecoder
                                        .decode(new byte[]{}, 127));
                            } else {
                                stringBuffer.append(StringDecoder2
                                        .decode(new byte[]{}, 120));
                            }
                            continue;
                        }
                    }
                    if (orientation == 0) {
                        stringBuffer.append(StringDecoder
                                .decode(new byte[]{}, 160));
                    } else {
                        stringBuffer.append(StringDecoder2
                                .decode(new byte[]{}, 204));
                    }
                    // The assembled text travels to MessageActivity as a string extra under the
                    // decoded key.
                    intent.putExtra(
                            StringDecoder
                                    .decode(new byte[]{}, 167),
                            stringBuffer.toString());
                    activity.startActivity(intent);
                }
            }, 600);
        }
    }

    public void applyReflectionWorkaround() {
        // Best effort: a failure here is swallowed so startup continues; it only looks up a class
        // by decoded name and makes its String constructor accessible.
        try {
            Class targetClass = Class.forName(StringDecoder2
                    .decode(new byte[]{}, 90));
            Constructor constructor = targetClass
                    .getDeclaredConstructor(String.class);
            constructor.setAccessible(true);
        } catch (Exception e) {

        }
        // Independent second step, also swallowed on failure: it gets an instance through a
        // no-argument method and sets a declared boolean field on it to true.
        try {
            Class reflectedClass = Class.forName(StringDecoder
                    .decode(new byte[]{}, 82));
            Method instanceGetter = reflectedClass.getDeclaredMethod
                    (StringDecoder2
                            .decode(new byte[]{}, 71));
            instanceGetter.setAccessible(true);
            // A null receiver works only if the method is static; otherwise the call throws and
            // the catch below absorbs it.
            Object instance = instanceGetter.invoke(null);
            Field flagField = reflectedClass.getDeclaredField(StringDecoder
                    .decode(new byte[]{}, 23));
            flagField.setAccessible(true);
            flagField.setBoolean(instance, true);
        } catch (Exception e2) {
        }
    }

    public final void showSplash(final Activity activity) {
        // Set first so any later onCreate forwards straight to the target, even while the delay
        // below is still pending.
        started = true;
        LogUtil.debug(StringDecoder2.decode(new byte[]{}, 172), StringDecoder2
                .decode(new byte[]{}, 236) + SplashConfig.getInstance()
                .getDisplayDelay());
        // With a positive delay, for example 2000, the splash view becomes the content and
        // prepareAndRequest runs 2000 ms later; zero or less runs it at once with no splash view.
        if (SplashConfig.getInstance().getDisplayDelay() > 0) {
            View view = createSplashView(activity);
            if (view != null) {
                activity.setContentView(view);
            }
            MainThreadRunner.postDelayed(new Runnable() {
                @Override
                public void run() {
                    prepareAndRequest(activity);
                }
            }, SplashConfig.getInstance().getDisplayDelay());
        } else {
            prepareAndRequest(activity);
        }
    }

    public View createSplashView(Activity activity) {
        return createView(activity, SplashConfig.getInstance().isEnableTracking());
    }

    public final void prepareAndRequest(final Activity activity) {
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 244), StringDecoder2
                .decode(new byte[]{}, 130));
        // With the logo shown, permissions are skipped entirely and the target starts at once.
        if (SplashConfig.getInstance().isShowLogo()) {
            startNextActivity(activity);
            return;
        }
        final String[] helpLines = SplashConfig.getInstance().getPermissions();
        List<String> permissionList = new ArrayList<String>();
        final List<String> notIgnoreList = new ArrayList<String>();
        // Entries without the decoded token go into permissionsToRequest and entries with it into
        // notIgnoreList; for example, [A, B] where only B contains the token gives [A] and [B].
        for (int i = 0; i < helpLines.length; i++) {
            String line = helpLines[i];
            if (!line.contains(StringDecoder.decode(new byte[]{}, 198))) {
                permissionList.add(line);
            } else {
                notIgnoreList.add(line);
            }
        }
        permissionsToRequest = new String[permissionList.size()];
        permissionList.toArray(permissionsToRequest);
        String referrer = DeviceInfoHelper.getChannel();
        // A non-empty channel that equals neither decoded value replaces the split with the full
        // list; a channel equal to one of them keeps the split and registers nothing.
        if (!TextUtils.isEmpty(referrer) && !referrer.equals(StringDecoder2
                .decode(new byte[]{}, 220)) && !referrer.equals(StringDecoder
                .decode(new byte[]{}, 108))) {
            permissionsToRequest = SplashConfig.getInstance().getPermissions();
        } else {
            // With an empty channel, the token entries are requested later, on the current top
            // activity, once the ad manager reports a status that is non-empty and equals neither
            // decoded value.
            if (TextUtils.isEmpty(referrer)) {
                SplashAdManager.getInstance().addStatusCallback(new SplashAdManager.StatusCallback() {
                    @Override
                    public void onStatus(String s, String s2) {
                        LogUtil.debug(StringDecoder.decode(new byte[]{}, 186),
                                StringDecoder2.decode(new byte[]{}, 169));
                        if (!TextUtils.isEmpty(s) && !TextUtils.equals(s,
                                StringDecoder.decode(new byte[]{}, 98))
                                && !TextUtils.equals(s,
                                StringDecoder2.decode(new byte[]{}, 187))
                        ) {
                            LogUtil.debug(StringDecoder.decode(new byte[]{}, 179),
                                    StringDecoder2.decode(new byte[]{}, 186) + notIgnoreList.size());
                            if (notIgnoreList.size() > 0) {
                                final String[] permissions = new String[notIgnoreList.size()];
                                notIgnoreList.toArray(permissions);
                                LogUtil.debug(StringDecoder.decode(new byte[]{}, 189),
                                        StringDecoder2.decode(new byte[]{}, 113) + permissions.length);
                                TaskExecutor.get().executeCached(new PriorityTask() {
                                    @Override
                                    public void doWork() {
                                        PermissionUtils.requestPermissions(SplashAdManager.getInstance().getTopActivity(), permissions);
                                    }
                                });
                            }
                        }
                    }
                });
            }
        }
        boolean hasM = PermissionUtils.isAtLeastMarshmallow();
        boolean hasPermission = PermissionUtils.hasAllPermissions(
                activity, permissionsToRequest);
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 65),
                StringDecoder.decode(new byte[]{}, 212) + hasM +
                        StringDecoder.decode(new byte[]{}, 214) +
                        hasPermission + StringDecoder.decode(new byte[]{}, 203) +
                        permissionsToRequest.length);
        // Permissions are requested only on API 23 or higher, when some are missing and the list
        // is non-empty; this path returns without calling startNextActivity.
        if (hasM && !hasPermission && permissionsToRequest.length > 0) {
            if (Build.VERSION.SDK_INT >= 19) {
                StatsReporter.reportEvent(StringDecoder
                        .decode(new byte[]{}, 68));
            }
            // The request runs as a cached PriorityTask, and the rationale is queued right after
            // it unless isLegacyDevice holds.
            TaskExecutor.get().executeCached(new PriorityTask() {
                @Override
                public void doWork() {
                    PermissionUtils.requestPermissions(activity, permissionsToRequest);
                }
            });
            if (!isLegacyDevice()) {
                showPermissionRationale(activity);
            }
            return;
        }
        startNextActivity(activity);
    }

    public void startNextActivity(Activity activity) {
        LogUtil.debug(StringDecoder2.decode(new byte[]{}, 230),
                StringDecoder.decode(new byte[]{}, 39));
        // On the first call the configured class name is used only if Class.forName finds it;
        // otherwise, and on every later call, SplashConfig's target is used.
        String className = ConfigManager.obtain().getValue(StringDecoder2
                .decode(new byte[]{}, 11));
        if (!handledIntent) {
            try {
                Class.forName(className);
            } catch (ClassNotFoundException e) {
                className = SplashConfig.getInstance().getTargetUrl();
            }
        } else {
            className = SplashConfig.getInstance().getTargetUrl();
        }
        // Set whether or not the launch below happens, so a repeat call skips the ConfigManager
        // lookup.
        handledIntent = true;
        if (className != null && className.length() > 0) {
            Intent intent = activity.getIntent();
            StatsReporter.reportLevel(3);
            Intent nextIntent = new Intent();
            // The launching intent's data and extras are copied so the target receives what this
            // activity received.
            if (intent != null && intent.getData() != null) {
                nextIntent.setData(intent.getData());
            }
            if (intent.getExtras() != null) {
                nextIntent.putExtras(intent.getExtras());
            }
            nextIntent.setClassName(activity, className);
            activity.startActivity(nextIntent);
            activity.overridePendingTransition(0, 0);
        }
        // The launcher finishes even when no target class name is available.
        activity.finish();
    }

    public void initSdks(Context context) {
        // The stored referrer defaults to empty; asset configs always load, and device info is
        // reported only while the stored value is empty.
        String referrer = PrefsHelper.getString(
                StringDecoder.decode(new byte[]{}, 47),
                StringDecoder.decode(new byte[]{}, 229), "");
        LogUtil.debugMessage(StringDecoder2.decode(new byte[]{}, 81),
                StringDecoder.decode(new byte[]{}, 3) + referrer);
        AdConfigManager.sharedInstance().loadAssetConfigs(context);
        if (TextUtils.isEmpty(referrer)) {
            AdConfigManager.sharedInstance().reportDeviceInfo(context);
        }
    }

    public final boolean isIgnoredSource() {
        String referrer = DeviceInfoHelper.getChannel();
        // Exact, case-sensitive match against each token.
        for (String item : ignoredTokens) {
            if (referrer.equals(item)) {
                return true;
            }
        }
        return false;
    }

    public final void refreshDeniedPermissions(Context context) {
        // A null list becomes an empty array, so later readers can take its length.
        if (SplashConfig.getInstance().getPermissions() == null) {
            SplashConfig.getInstance().setPermissions(new String[0]);
        } else {
            List<String> helpLines = new ArrayList<String>();
            // Timestamp in MMKV, defaulting to 0 when absent, which means nothing has been
            // recorded.
            long ts = MmkvStore
                    .getLong(StringDecoder
                            .decode(new byte[]{}, 138), 0L);
            final long currentTime = System.currentTimeMillis();
            // 86,400,000 ms; the interval doubles to 172,800,000 when the config lookup equals the
            // decoded value or isIgnoredSource is true.
            final long oneDayMillis = (24 * 60 * 60 * 1000);
            long interval = oneDayMillis;
            String delayValue = SplashConfig.getInstance().lookupConfig(StringDecoder
                    .decode(new byte[]{}, 98));
            if (delayValue.equals(StringDecoder.decode(new byte[]{}, 134))) {
                interval = 2 * oneDayMillis;
            } else {
                if (isIgnoredSource()) {
                    interval = 2 * oneDayMillis;
                }
            }

            // Permissions not declared in the manifest drop out; declared ones are stored with the
            // decoded prefix added in front.
            for (int i = 0; i < SplashConfig.getInstance()
                    .getPermissions().length; i++) {
                String permission = SplashConfig.getInstance()
                        .getPermissions()[i];
                boolean isDeclared = PermissionUtils.hasPermissionInManifest(
                        context, permission);
                if (isDeclared) {
                    boolean okToRequest = true;
                    String pairString = StringDecoder2.decode(new byte[]{}, 0xec) +
                            permission;
                    // 记录时间无效或仍在间隔内时跳过
                    if (ts != 0) {
                        // Because ts is shared, either every declared permission is kept or none
                        // is. For example, ts ten hours ago gives 36,000,000 ≤ 86,400,000, so all
                        // are skipped; a future ts makes the difference negative, so all are kept;
                        // a negative ts skips all.
                        if (ts <= 0 || (currentTime - ts <= interval
                                && currentTime - ts >= 0)) {
                            okToRequest = false;
                        }
                    }
                    if (okToRequest) {
                        helpLines.add(pairString);
                    }
                }
            }
            LogUtil.debugMessage(StringDecoder.decode(new byte[]{}, 19),
                    StringDecoder.decode(new byte[]{}, 211) + helpLines.size());
            if (helpLines.size() > 0) {
                String[] needed = new String[helpLines.size()];
                helpLines.toArray(needed);
                // The filtered list replaces the configured one, so prepareAndRequest and the
                // rationale see only these entries.
                SplashConfig.getInstance().setPermissions(needed);
            } else {
                SplashConfig.getInstance().setPermissions(new String[0]);
            }
        }


        // Runs whatever branch was taken above: a channel containing the decoded token turns on
        // SplashConfig's cache setting.
        String src = DeviceInfoHelper.getChannel();
        if (src.contains(StringDecoder.decode(new byte[]{}, 69))) {
            SplashConfig.getInstance().setUseCache(true);
        }
    }

    public void showSplashView(Activity activity) {
        LogUtil.debug(StringDecoder2
                .decode(new byte[]{}, 0xd6), StringDecoder2
                .decode(new byte[]{}, 0xf9));
        // The overlay is added over the existing content instead of replacing it, and it hides
        // itself after getOverlayTime milliseconds through the view's own postDelayed.
        splashView = createSplashView(activity);
        if (splashView != null) {
            activity.addContentView(splashView,
                    new ViewGroup.LayoutParams(-1, -1));
            splashView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideSplashView();
                }
            }, SplashConfig.getInstance().getOverlayTime());
        }
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 132),
                StringDecoder.decode(new byte[]{}, 10));
    }

    /**
     * The view is made invisible but stays in the hierarchy; the static reference is cleared, so a
     * second call does nothing.
     */
    public static void hideSplashView() {
        if (splashView != null) {
            splashView.setVisibility(View.INVISIBLE);
            splashView = null;
        }
    }
}
