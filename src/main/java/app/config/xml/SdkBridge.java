package app.config.xml;

import ad.splash.SplashAdManager;
import app.core.base.InstanceCache;
import app.storage.util.LogUtil;
import app.storage.util.MainThreadRunner;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;

import com.config.ConfigReader;
import com.promo.core.BaseAdController;
import com.welrovan.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The pay channel: keeps the pay plugins (listed by class name in the asset {@value #PLUGINS_ASSET}, started once
 * the app shows its first activity), hands them the activities' lifecycle, answers orders (stored in
 * {@link ConfigClient}, counted by {@link UsageQuota}), and runs the exit, more-games, market and appraise calls.
 */
public class SdkBridge extends InstanceCache {

    private static final String TAG = "SdkBridge";
    static final String PLUGINS_ASSET = "pay_plugins.txt";
    static final String QUOTA_PREFS = "pay_quota";

    private Application application;
    private final List<BaseAdController> plugins = new ArrayList<>();
    private boolean pluginsStarted;
    private UsageQuota usageQuota;
    private Runnable openExitGameCallback;
    private Runnable quitConfirmCallback;
    private Runnable privilegeGameCallback;
    private CertificationListener certificationListener;

    public static SdkBridge getSharedBridge() {
        return (SdkBridge) getInstance(SdkBridge.class);
    }

    /** Loads the pay plugins and the purchase limits; the plugins start with the first activity shown. */
    public void init(Context context) {
        application = (Application) context.getApplicationContext();
        plugins.clear();
        pluginsStarted = false;
        openExitGameCallback = null;
        quitConfirmCallback = null;
        usageQuota = new UsageQuota(QUOTA_PREFS);
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(PLUGINS_ASSET)));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                try {
                    plugins.add((BaseAdController) Class.forName(line).newInstance());
                } catch (Throwable e) {
                    LogUtil.debug(TAG, "pay plugin not loaded: " + line + " " + e);
                }
            }
            reader.close();
        } catch (Exception e) {
            LogUtil.debug(TAG, "no pay plugin list: " + e);
        }
    }

    public Application getApplication() {
        return application;
    }

    public UsageQuota getUsageQuota() {
        return usageQuota;
    }

    /** The pay plugin whose pay type (provider id) is the one asked for, or null. */
    public BaseAdController findPluginById(int id) {
        for (BaseAdController plugin : plugins) {
            if (plugin.getProviderId() == id) {
                return plugin;
            }
        }
        return null;
    }

    public List<BaseAdController> getPlugins() {
        return plugins;
    }

    /** A value of the game's settings (the app's config). */
    public String extractValue(String key) {
        return ConfigReader.readValue(key);
    }

    public void applicationAttachBaseContext(Application application, Context context) {
        this.application = application;
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
    }

    public void activityOnCreate(Activity activity) {
    }

    public void activityOnStart(Activity activity) {
        for (BaseAdController plugin : plugins) {
            plugin.onStart(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        if (!pluginsStarted) {
            pluginsStarted = true;
            for (BaseAdController plugin : plugins) {
                plugin.isSupported(activity.getApplicationContext());
            }
        }
        for (BaseAdController plugin : plugins) {
            plugin.onResume(activity);
        }
    }

    public void activityOnPause(Activity activity) {
        for (BaseAdController plugin : plugins) {
            plugin.onPause(activity);
        }
    }

    public void activityOnDestroy(Activity activity) {
        for (BaseAdController plugin : plugins) {
            plugin.onDestroy(activity);
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        for (BaseAdController plugin : plugins) {
            plugin.onActivityResult(activity, requestCode, resultCode, intent);
        }
    }

    public void activityOnNewIntent(Intent intent) {
        for (BaseAdController plugin : plugins) {
            plugin.onNewIntent(intent);
        }
    }

    /**
     * Pays an order through the plugin of its pay type, behind the purchase limits: the cool-down, the
     * age-based per-purchase and monthly caps, and the usage and session caps. A refused order is answered failed.
     */
    public void pay(Options options) {
        UsageQuota quota = usageQuota;
        if (quota.isWithinCooldown() || quota.checkAndNotify(options.getCount()) || quota.checkDailyLimit()
                || quota.checkSessionLimit()) {
            LogUtil.debug(TAG, "order refused by the purchase limits: " + options.getPrefix());
            options.setCode(1);
            dispatchOrder(options);
            return;
        }
        BaseAdController plugin = findPluginById(options.getAlignment());
        Activity activity = SplashAdManager.getInstance().getLastActivity();
        if (plugin == null || activity == null) {
            LogUtil.debug(TAG, "no pay plugin for pay type " + options.getAlignment());
            options.setCode(1);
            dispatchOrder(options);
            return;
        }
        plugin.showAd(activity, options);
    }

    /** The answer to a payment: the order is kept, a paid one counted against the limits, and the game told. */
    public void dispatchOrder(Options options) {
        if (options.getCode() == 0 && usageQuota != null) {
            usageQuota.recordEvent(options);
        }
        submitOrder(options);
    }

    /** Keeps an order's state (from a payment or the order server) and tells the game. */
    public void submitOrder(Options options) {
        ConfigClient.getInstance().saveItem(options);
        com.nativepay.NativePayBridge.notifyPayResult(options);
    }

    public boolean isCertificationed() {
        return false;
    }

    /** The channel has no real-name service here: the listener is kept and nothing opens. */
    public void openCertification(CertificationListener listener) {
        certificationListener = listener;
    }

    public void setCCertificationListener(CertificationListener listener) {
        certificationListener = listener;
    }

    /** Only the vivo channel has a privilege page; this channel keeps the callback and shows none. */
    public void setvivoPrivilegeGame(Runnable runnable) {
        privilegeGameCallback = runnable;
    }

    /** A plugin's own exit (the game centre's), run by {@link #openExitGame()} in place of the exit dialog. */
    public void setOpenExitGameCallback(Runnable runnable) {
        openExitGameCallback = runnable;
    }

    /** What the exit dialog's confirm button runs. */
    public void setQuitConfirmCallback(Runnable runnable) {
        quitConfirmCallback = runnable;
    }

    /** Whether the channel has its own exit. */
    public boolean isExitGame() {
        return openExitGameCallback != null;
    }

    public void openExitGame() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (openExitGameCallback != null) {
                    openExitGameCallback.run();
                } else {
                    showExitDialog();
                }
            }
        });
    }

    /** Asks the player whether to leave; leaving runs the quit callback, or ends the app when none is set. */
    public void showExitDialog() {
        final Activity activity = SplashAdManager.getInstance().getLastActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.pay_exit_message)
                .setCancelable(true)
                .setNegativeButton(R.string.pay_exit_cancel, null)
                .setPositiveButton(R.string.pay_exit_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (quitConfirmCallback != null) {
                            quitConfirmCallback.run();
                        } else {
                            activity.finish();
                            Process.killProcess(Process.myPid());
                        }
                    }
                })
                .show();
    }

    /** This channel has no more-games page. */
    public boolean isMoreGame() {
        return false;
    }

    public void openMoreGame() {
        LogUtil.debug(TAG, "no more-games page in this channel");
    }

    /** Opens the market's page of a package; false when no market is there to open it. */
    public boolean openMarket(String packageName) {
        Activity activity = SplashAdManager.getInstance().getLastActivity();
        Context context = activity != null ? activity : application;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (context == null || intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    /** Opens the market's page of this app, for the player to rate it. */
    public boolean openAppraise() {
        return application != null && openMarket(application.getPackageName());
    }

    /** Hears a payment's answer. */
    public interface OrderListener {
        void onResult(Options options);
    }

    /** Hears an order's id once it is made. */
    public interface OrderResultListener {
        void onFail();

        void onOrderSuccess(Options options);
    }

    /** Hears the real-name certification (none in this channel). */
    public interface CertificationListener {
    }
}
