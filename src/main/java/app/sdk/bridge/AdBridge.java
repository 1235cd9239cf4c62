package app.sdk.bridge;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.media.AudioManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.adconfig.AdConfigChecker;
import com.agecheck.AgeStore;
import com.device.info.DeviceInfoHelper;
import com.nativepay.NativePayBridge;
import com.realname.RealNameActivity;
import com.rs.i.AnalyticsDispatcher;
import com.selnobex.WebViewActivity;
import com.tk.social.SocialAgentManager;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ad.container.AdConfigManager;
import ad.container.AdManager;
import ad.container.AdRequest;
import ad.splash.SplashAdManager;
import ads.splash.timer.AdLimitController;
import app.config.ConfigManager;
import app.download.work.TaskManager;
import app.remoteconfig.RemoteConfig;
import app.strings.ByteStringDecoder;
import analytics.device.network.ConfigStore;
import app.analytics.AnalyticsManager;
import app.config.xml.ConfigClient;
import app.config.xml.Options;
import app.config.xml.PayManager;
import app.config.xml.XmlConfig;
import app.idcard.validate.IdCardValidator;
import app.idcard.validate.RatePromptManager;
import app.remoteconfig.UpdateDialog;
import app.remoteconfig.UpdateService;
import app.device.identity.DeviceIdManager;
import app.lifecycle.Snapshot;
import app.lifecycle.SnapshotListener;
import app.logging.ApiClient;
import app.logging.EventStore;
import app.logging.Logger2;
import app.settings.ConfigOverrides;
import app.storage.util.LogUtil;
import app.storage.util.MainThreadRunner;

/**
 * The app's side of the game: com.game.unitybridge.UnityGameActivity hands its public calls here, and the game
 * hears back through EventMessages on the EventBus. Each part of the app adds its own family of methods.
 */
public class AdBridge implements LifecycleEventObserver {

    public static AdBridge instance;

    public static synchronized AdBridge getInstance() {
        if (instance == null) {
            instance = new AdBridge();
        }
        return instance;
    }

    // ---- Web pages and downloads: pages in WebViewActivity, links handed to the system, downloads by TaskManager.
    // Page addresses the game doesn't give come from the app's settings (app.config.ConfigManager) under these keys.

    public static final String KEY_NOTICE_URL = "web.notice_url";
    public static final String KEY_ACTIVITY_URL = "web.activity_url";
    public static final String KEY_FEEDBACK_URL = "web.feedback_url";
    public static final String KEY_AGREEMENT_URL = "web.agreement_url";
    public static final String KEY_SURVEY_URL = "web.survey_url";
    public static final String KEY_QUESTION_URL = "web.question_url";

    /** Request code of the pages opened for the game: their result (RESULT_REWARD, RESULT_JUMP) goes back to it. */
    public static final int REQUEST_WEB_PAGE = 0x0901;

    /** Survey and question: 0 not opened yet, 1 opened. */
    public int surveyState;
    public int questionState;

    /** Opens the page in WebViewActivity for the game's result; without its close button when {@code noClose}. */
    public boolean openWebPage(String url, boolean noClose) {
        Activity activity = SplashAdManager.getInstance().getTopActivity();
        if (activity == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(ByteStringDecoder.decode(new byte[]{}, 223), url);
        if (noClose) {
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, 223) + 1, url);
        }
        activity.startActivityForResult(intent, REQUEST_WEB_PAGE);
        return true;
    }

    /** Hands the link to the app that handles it; 1 if one did, 0 if none. */
    public int openLink(String link) {
        Context context = SplashAdManager.getInstance().getContext();
        if (context == null || TextUtils.isEmpty(link)) {
            return 0;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return 1;
        } catch (ActivityNotFoundException e) {
            return 0;
        }
    }

    public void openUrl(String url) {
        openLink(url);
    }

    public void openInnerUrl(String url) {
        openWebPage(url, false);
    }

    public void openActivityWeb(String title, String url) {
        openWebPage(url, false);
    }

    public void openDialogWeb(String title, String url) {
        openWebPage(url, false);
    }

    public void OpenWebGLGame(String gameUrl) {
        openWebPage(gameUrl, true);
    }

    public void openActivityNotice() {
        openWebPage(ConfigManager.obtain().getValue(KEY_NOTICE_URL), false);
    }

    public void openActivityPage() {
        openWebPage(ConfigManager.obtain().getValue(KEY_ACTIVITY_URL), false);
    }

    public void openFeedback() {
        openWebPage(ConfigManager.obtain().getValue(KEY_FEEDBACK_URL), false);
    }

    /** The feedback page, given the game's information as its query. */
    public void openFeedback(String feedbackInfo) {
        String url = ConfigManager.obtain().getValue(KEY_FEEDBACK_URL);
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(feedbackInfo)) {
            url = Uri.parse(url).buildUpon().appendQueryParameter("info", feedbackInfo).build().toString();
        }
        openWebPage(url, false);
    }

    public int openDeepLink(String deepLink) {
        return openLink(deepLink);
    }

    public void openUserAgreement() {
        Activity activity = SplashAdManager.getInstance().getTopActivity();
        if (activity != null) {
            RemoteConfig.obtain().showUrlDialog(activity, 0);
        }
    }

    public void openUserAgreementNoCompany() {
        openUserAgreement();
    }

    public void openUserAgreementByWeb() {
        openWebPage(ConfigManager.obtain().getValue(KEY_AGREEMENT_URL), false);
    }

    public void openPrivacyPolicy() {
        Activity activity = SplashAdManager.getInstance().getTopActivity();
        if (activity != null) {
            RemoteConfig.obtain().showFallbackDialog(activity, 0);
        }
    }

    /** Downloads the app at the address the game gives, through TaskManager; returns the task id (0 if none). */
    public long downloadApp(String appUrl) {
        Context context = SplashAdManager.getInstance().getContext();
        if (context == null || TextUtils.isEmpty(appUrl)) {
            return 0;
        }
        return TaskManager.getInstance(context).addTask(new TaskManager.TaskInfo(appUrl).setResumable(true));
    }

    /** Launches the first installed app of the game's list of package names. */
    public void pullLaunchAppList(String appList) {
        Context context = SplashAdManager.getInstance().getContext();
        if (context == null || TextUtils.isEmpty(appList)) {
            return;
        }
        for (String packageName : appList.split("[^\\w.]+")) {
            Intent launch = packageName.isEmpty() ? null : context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (launch != null) {
                context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return;
            }
        }
    }

    // The survey and the question: the game asks for their page and state and hears back as
    // EventMessage 16 (survey) and 13 (question), each with the page's address and its state.

    public void getSurveyVerForNet() {
        RemoteConfig.obtain().requestConfig(new RemoteConfig.ConfigCallback() {
            @Override
            public void onResult(int configId) {
                getSurveyWinConfig();
            }
        });
    }

    public void getSurveyWinConfig() {
        EventBus.getDefault().post(new EventMessage(EventMessage.CODE_16,
                ConfigManager.obtain().getValue(KEY_SURVEY_URL), String.valueOf(surveyState)));
    }

    public int getSurveyResState() {
        return surveyState;
    }

    public void openSurveyH5(String url) {
        if (openWebPage(url, false)) {
            surveyState = 1;
            getSurveyWinConfig();
        }
    }

    public void getQuestionWinConfig() {
        EventBus.getDefault().post(new EventMessage(EventMessage.CODE_13,
                ConfigManager.obtain().getValue(KEY_QUESTION_URL), String.valueOf(questionState)));
    }

    public int getQuestionResState() {
        return questionState;
    }

    public void openQuestionH5(String url) {
        if (openWebPage(url, false)) {
            questionState = 1;
            getQuestionWinConfig();
        }
    }

    public interface ResultCallback {
        void onResult(boolean isSuccess, String data);
    }

    // ---- The game activity: its context, its lifecycle, and the key gate.

    /** The game activity the calls come from (UnityGameActivity's init). */
    public Activity gameActivity;

    /** Keys reach the game only while this is on (the game's setKeyEnable; off while the activity is paused). */
    public volatile boolean keyEnable;

    /** Whether the game takes keys once its activity is back in front: the app_config setting {@value #KEY_KEY_ENABLE}, on unless set to false. */
    public static final String KEY_KEY_ENABLE = "game.key_enable";

    public void initContext(Activity activity) {
        gameActivity = activity;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY && source == gameActivity) {
            gameActivity = null;
        }
    }

    public boolean isKey() {
        return !"false".equals(ConfigManager.obtain().getValue(KEY_KEY_ENABLE));
    }

    /** Turns keys on or off, after {@code delayMillis} when it is above 0. */
    public void setKeyEnable(final boolean enable, long delayMillis) {
        if (delayMillis <= 0) {
            keyEnable = enable;
            return;
        }
        MainThreadRunner.postDelayed(new Runnable() {
            @Override
            public void run() {
                keyEnable = enable;
            }
        }, delayMillis);
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    private Context appContext() {
        return SplashAdManager.getInstance().getContext();
    }

    private static void post(int code, Object... args) {
        EventBus.getDefault().post(new EventMessage(code, args));
    }

    // ---- Device and app facts.

    public String getImei() {
        return DeviceInfoHelper.fetchImei();
    }

    public String getImsi() {
        try {
            TelephonyManager tm = (TelephonyManager) appContext().getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Throwable e) {
            return "";
        }
    }

    private volatile String oaid = "";

    /** The device's advertising id (OaidManager), "" until known: its look-up waits for the id service, so not on the main thread. */
    public String getOaid() {
        final Context context = appContext();
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return oaid = OaidManager.getInstance().getOaid(context);
        }
        if (oaid.isEmpty()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    oaid = OaidManager.getInstance().getOaid(context);
                }
            }).start();
        }
        return oaid;
    }

    public String getAndroidId() {
        String id = Settings.Secure.getString(appContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public String getUuid() {
        return DeviceIdManager.getInstance().getUuid();
    }

    /** The device's id as the app's servers know it (DeviceIdManager's, hashed). */
    public String getDnid() {
        return DeviceIdManager.getInstance().getHashedId();
    }

    /** The id made once for this install. */
    public String getLsn() {
        return DeviceInfoHelper.getDeviceUniqueId();
    }

    // The app's ids with its servers, from app_config.properties.
    public static final String KEY_APP_ID = "app.id";
    public static final String KEY_PROJECT_ID = "app.project_id";

    public String getAppid() {
        return ConfigManager.obtain().getValue(KEY_APP_ID);
    }

    public String getPrjid() {
        return ConfigManager.obtain().getValue(KEY_PROJECT_ID);
    }

    public String getAppKey() {
        return DeviceInfoHelper.getDeviceKey();
    }

    public String getChannel() {
        return DeviceInfoHelper.getChannel();
    }

    public String getVerName() {
        return DeviceInfoHelper.getAppVersionName();
    }

    public String getPkgName() {
        return DeviceInfoHelper.getAppPackageName();
    }

    public String getAppName() {
        return DeviceInfoHelper.getAppLabel();
    }

    /** The MD5 of the app's signing certificate, in hex ("" when it has none). */
    public String getSignature() {
        try {
            Context context = appContext();
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            return DeviceInfoHelper.bytesToHex(MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray()));
        } catch (Exception e) {
            return "";
        }
    }

    public int getNetState() {
        return DeviceInfoHelper.getNetworkType();
    }

    public String getWifiSSID() {
        return DeviceInfoHelper.getWifiSsid();
    }

    public int getCurBatteryLev() {
        BatteryManager battery = (BatteryManager) appContext().getSystemService(Context.BATTERY_SERVICE);
        return battery == null ? 0 : battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public int getMusicVolume() {
        AudioManager audio = (AudioManager) appContext().getSystemService(Context.AUDIO_SERVICE);
        return audio == null ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public String getOpenGLVersion() {
        ActivityManager am = (ActivityManager) appContext().getSystemService(Context.ACTIVITY_SERVICE);
        return am == null ? "" : am.getDeviceConfigurationInfo().getGlEsVersion();
    }

    /** 1 on HarmonyOS (its build class is there), else 0. */
    public int getIsHarmonyOs() {
        try {
            Class.forName("com.huawei.system.BuildEx");
            return 1;
        } catch (Throwable e) {
            return 0;
        }
    }

    /** The app's activities in its tasks, top ones first, one class name a line. */
    public String getTasksActvitys() {
        ActivityManager am = (ActivityManager) appContext().getSystemService(Context.ACTIVITY_SERVICE);
        StringBuilder names = new StringBuilder();
        if (am != null) {
            for (ActivityManager.AppTask task : am.getAppTasks()) {
                ComponentName top = task.getTaskInfo().topActivity;
                if (top != null) {
                    names.append(names.length() == 0 ? "" : "\n").append(top.getClassName());
                }
            }
        }
        return names.toString();
    }

    /** The text of an asset file, "" when there is none. */
    public String getAssetsFileData(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        try (InputStream in = appContext().getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    // ---- Config: the app's settings (ConfigManager) and the remote config's values (ConfigStore's session data).

    public static final String KEY_AUDIT_SWITCH = "audit_switch";
    public static final String KEY_WORD_FILTER = "word_filter";
    public static final String KEY_BUTTON_TYPE = "button_type_";
    public static final String KEY_NODE_INFO = "node_info";

    public int gameType;
    public int domainType;
    public String nodeInfo = "";
    public final List<String> filteredWords = new ArrayList<String>();

    public String getConfigValue(String configKey) {
        return ConfigManager.obtain().getValue(configKey);
    }

    /** The remote config's values, as one JSON object. */
    public String nativeGetConfigString() {
        return new JSONObject(ConfigStore.getInstance().sessionData).toString();
    }

    public String getConfigVigameValue(String configKey) {
        Object value = configKey == null ? null : ConfigStore.getInstance().sessionData.get(configKey);
        return value == null ? "" : String.valueOf(value);
    }

    /** The remote config's switch, or the app's setting of that name. */
    public String getCustomSwitch(String key) {
        String value = getConfigVigameValue(key);
        return TextUtils.isEmpty(value) ? getConfigValue(key) : value;
    }

    public boolean getAuditSwitch() {
        String value = getCustomSwitch(KEY_AUDIT_SWITCH);
        return "1".equals(value) || "true".equals(value);
    }

    public int getButtonType(int buttonMsg) {
        try {
            return Integer.parseInt(getCustomSwitch(KEY_BUTTON_TYPE + buttonMsg));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Keeps the game's type and gives the game each number of the remote config (EventMessage 4: name, value). */
    public void initGameConfig(int gameType) {
        this.gameType = gameType;
        for (Map.Entry<String, Object> entry : new HashMap<String, Object>(ConfigStore.getInstance().sessionData).entrySet()) {
            if (entry.getValue() instanceof Number) {
                post(EventMessage.CODE_4, entry.getKey(), ((Number) entry.getValue()).intValue());
            }
        }
    }

    /** Whether the module (a class of the app) is in the build. */
    public boolean isExistModule(String key) {
        try {
            Class.forName(key);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public void setLogFlag(boolean logFlag) {
        Logger2.getInstance().enabled = logFlag;
    }

    public void setDomainType(int domainType) {
        this.domainType = domainType;
    }

    /** Keeps the game's node and tells it so (EventMessage 18). */
    public void setNodeInfo(String nodeInfo) {
        this.nodeInfo = nodeInfo == null ? "" : nodeInfo;
        post(EventMessage.CODE_18);
    }

    /** The node the game set, else the remote config's. */
    public String getAutoNodeInfo() {
        return TextUtils.isEmpty(nodeInfo) ? getCustomSwitch(KEY_NODE_INFO) : nodeInfo;
    }

    /** Masks each filtered word in the text with stars. */
    public String wordFilter(String word) {
        if (word == null) {
            return "";
        }
        if (filteredWords.isEmpty()) {
            wordFilterUpdate();
        }
        String text = word;
        for (String banned : filteredWords) {
            text = text.replace(banned, new String(new char[banned.length()]).replace('\0', '*'));
        }
        return text;
    }

    /** Reads the filtered words again: the remote config's (or the setting's) comma-separated list. */
    public void wordFilterUpdate() {
        filteredWords.clear();
        for (String banned : getCustomSwitch(KEY_WORD_FILTER).split(",")) {
            if (!banned.trim().isEmpty()) {
                filteredWords.add(banned.trim());
            }
        }
    }

    // ---- Actions.

    /** How long shockPhone vibrates. */
    public static final long SHOCK_MILLIS = 400;

    public void shockPhone() {
        shockPhoneTime(SHOCK_MILLIS);
    }

    public void shockPhoneTime(long time) {
        Vibrator vibrator = (Vibrator) appContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && time > 0) {
            vibrator.vibrate(time);
        }
    }

    public void showToast(String message) {
        Toast.makeText(appContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static final String NOTIFICATION_CHANNEL = "game";

    /**
     * Shows the game's notification {@code messageId} after {@code time} ms (at once when 0 or less), and tells
     * the game whether notifications reach the user (EventMessage 3).
     */
    public void notifyNotification(int intValue, final String msg, long time, final int messageId, HashMap<String, String> data) {
        final Context context = appContext();
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL,
                    DeviceInfoHelper.getAppLabel(), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                        ? new Notification.Builder(context, NOTIFICATION_CHANNEL) : new Notification.Builder(context);
                builder.setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                        : android.R.drawable.ic_dialog_info).setContentTitle(DeviceInfoHelper.getAppLabel())
                        .setContentText(msg).setAutoCancel(true);
                if (open != null) {
                    builder.setContentIntent(PendingIntent.getActivity(context, messageId, open, PendingIntent.FLAG_IMMUTABLE));
                }
                manager.notify(messageId, builder.build());
            }
        };
        if (time > 0) {
            MainThreadRunner.postDelayed(show, time);
        } else {
            show.run();
        }
        post(EventMessage.CODE_3, manager.areNotificationsEnabled());
    }

    /** Ends the game: its activities finish and the process ends. */
    public void applicationExit() {
        if (gameActivity != null) {
            gameActivity.finishAffinity();
        }
        Process.killProcess(Process.myPid());
    }

    // ---- The game's own server: cash-out, invites, points, PvP, the game system, CD keys and red-packet groups.
    // It is reached at the address of the game_server_url setting (app.settings.ConfigOverrides), or the one the
    // game names with setGameSystemUrl. Each call is a form POST (op, name, uid, value); the server answers
    // {"code":0,"data":...} when it takes it and {"code":1,"msg":...} when it refuses. The game hears back through
    // EventMessages: 5 cash info, 6 points, 7 net cash, 8 invite, 12 red-packet group, 14 CD key, 15 PvP, 23 user data.

    public interface ServerAnswer {
        void onAnswer(int code, String data);
    }

    public String gameSystemUrl = "";
    public String gameName = "";
    /** The game's user, as its sign-in and calls name it; what the server keeps is kept per user. */
    public String gameUserId = "";

    private ApiClient serverClient;

    public String getGameServerUrl() {
        return TextUtils.isEmpty(gameSystemUrl) ? ConfigOverrides.getInstance().getGameServerUrl() : gameSystemUrl;
    }

    /** Sends the call to the game's server; the answer comes on the main thread (code 1 when there is no server). */
    public void callGameServer(String op, String name, String value, Map<String, String> extra, final ServerAnswer answer) {
        String url = getGameServerUrl();
        if (TextUtils.isEmpty(url)) {
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    answer.onAnswer(1, "");
                }
            });
            return;
        }
        if (serverClient == null) {
            serverClient = new ApiClient();
        }
        HashMap<String, String> form = new HashMap<String, String>();
        form.put("op", op);
        form.put("name", name);
        form.put("uid", gameUserId);
        form.put("value", value);
        if (extra != null) {
            form.putAll(extra);
        }
        serverClient.postFormAsync(url, form, new ApiClient.Callback() {
            @Override
            public void onResult(EventStore result) {
                int code = 1;
                String data = "";
                try {
                    JSONObject answerJson = new JSONObject(result.getUrl());
                    code = answerJson.optInt("code", 1);
                    data = answerJson.has("data") ? answerJson.optString("data") : answerJson.optString("msg");
                } catch (JSONException e) {
                    LogUtil.debug("AdBridge", "game server: no answer " + result.getCode());
                }
                answer.onAnswer(code, data);
            }
        });
    }

    /** The values of a call as a JSON object: name, value, name, value... */
    private static String values(Object... nameValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i + 1 < nameValues.length; i += 2) {
                Object value = nameValues[i + 1];
                json.put(String.valueOf(nameValues[i]), value instanceof Map ? new JSONObject((Map<?, ?>) value) : value);
            }
        } catch (JSONException e) {
            LogUtil.debug("AdBridge", "values: " + e);
        }
        return json.toString();
    }

    // Cash-out: EventMessage 7 (code, answer, call) for the net-cash calls, 5 (balance, botpc, call) for the balance.

    public static final String NAME_BALANCE = "balance";

    private void netCash(final String call, String value) {
        callGameServer("send", call, value, null, new ServerAnswer() {
            @Override
            public void onAnswer(int code, String data) {
                post(EventMessage.CODE_7, code, data, call);
            }
        });
    }

    public void netCashGetUserInfo(String userInfo, String blockInfo) {
        netCash("netCashGetUserInfo", values("userInfo", userInfo, "blockInfo", blockInfo));
    }

    public void netCashBindWX(String accessToken, String wechatId, String bindType, String userId) {
        netCash("netCashBindWX", values("accessToken", accessToken, "wechatId", wechatId, "bindType", bindType, "userId", userId));
    }

    public void netCashBindAL(String userId) {
        netCash("netCashBindAL", values("userId", userId));
    }

    public void netCashLimitWithdraw(String withdrawKey, int withdrawType, float withdrawAmount) {
        netCash("netCashLimitWithdraw", values("withdrawKey", withdrawKey, "withdrawType", withdrawType, "withdrawAmount", withdrawAmount));
    }

    public void netCashWithdraw(String withdrawKey, int withdrawType, float withdrawAmount) {
        netCash("netCashWithdraw", values("withdrawKey", withdrawKey, "withdrawType", withdrawType, "withdrawAmount", withdrawAmount));
    }

    public void netCashEnterWallet() {
        netCash("netCashEnterWallet", "");
    }

    public void netCashGetWithDrawConfig() {
        netCash("netCashGetWithDrawConfig", "");
    }

    public void netCashWXLogin(String accessToken, String wechatId, String bindType, String userId) {
        netCash("netCashWXLogin", values("accessToken", accessToken, "wechatId", wechatId, "bindType", bindType, "userId", userId));
    }

    public void netCashGetRequireWithDraw(String page, String pageSize, int balance) {
        netCash("netCashGetRequireWithDraw", values("page", page, "pageSize", pageSize, "balance", balance));
    }

    public void netCashGetRequireWithDraw(String page, String pageSize, float balance) {
        netCash("netCashGetRequireWithDraw", values("page", page, "pageSize", pageSize, "balance", balance));
    }

    public void netCashGetNewWithDraw(String page, String pageSize, float balance) {
        netCash("netCashGetNewWithDraw", values("page", page, "pageSize", pageSize, "balance", balance));
    }

    public void netCashGetPigglyInfo() {
        netCash("netCashGetPigglyInfo", "");
    }

    public void netCashAwardCoins(int coins) {
        netCash("netCashAwardCoins", values("coins", coins));
    }

    public void netCashGetPiggly() {
        netCash("netCashGetPiggly", "");
    }

    public void netCashWithDrawCoins(String page, int pageSize, float balance) {
        netCash("netCashWithDrawCoins", values("page", page, "pageSize", pageSize, "balance", balance));
    }

    public void netCashGetRecordRequire(String balance) {
        netCash("netCashGetRecordRequire", values("balance", balance));
    }

    public void netCashGetCoins() {
        netCash("netCashGetCoins", "");
    }

    public void netCashLogin() {
        netCash("netCashLogin", values("userId", gameUserId));
    }

    public void netCashQuickAward(int award, String opened, int coins) {
        netCash("netCashQuickAward", values("award", award, "opened", opened, "coins", coins));
    }

    public void netCashCustomWithDraw(String page, float amount) {
        netCash("netCashCustomWithDraw", values("page", page, "amount", amount));
    }

    public void cashMoney(int item, String userId, String server, float rating, int qualityLevel) {
        netCash("cashMoney", values("item", item, "userId", userId, "server", server, "rating", rating, "qualityLevel", qualityLevel));
    }

    private void answerBalance(final String call, int code, String data) {
        int balance = 0;
        int botpc = 0;
        if (code == 0 && !TextUtils.isEmpty(data)) {
            try {
                JSONObject kept = new JSONObject(data);
                balance = kept.optInt("amount");
                botpc = kept.optInt("botpc");
            } catch (JSONException e) {
                LogUtil.debug("AdBridge", "balance: " + data);
            }
        }
        post(EventMessage.CODE_5, balance, botpc, call);
    }

    /** Reports the game's balance to its server, which keeps it; the game hears the kept balance (5). */
    public void reportBalance(int amount, int botpc) {
        callGameServer("put", NAME_BALANCE, values("amount", amount, "botpc", botpc), null, new ServerAnswer() {
            @Override
            public void onAnswer(int code, String data) {
                answerBalance("reportBalance", code, data);
            }
        });
    }

    /** Asks the server for the cash info it keeps: the game hears the balance reported last (5). */
    public void getCashConfig() {
        callGameServer("get", NAME_BALANCE, "", null, new ServerAnswer() {
            @Override
            public void onAnswer(int code, String data) {
                answerBalance("getCashConfig", code, data);
            }
        });
    }

    public static final String KEY_RED_PACKET_SWITCH = "red_packet_switch";

    public String getRedPacketSwitch() {
        return getCustomSwitch(KEY_RED_PACKET_SWITCH);
    }

    // Invites: EventMessage 8 (code, what failed, what was answered).

    private void invite(String call, String value) {
        callGameServer("send", call, value, null, new ServerAnswer() {
            @Override
            public void onAnswer(int code, String data) {
                post(EventMessage.CODE_8, code, code == 0 ? "" : data, code == 0 ? data : "");
            }
        });
    }

    public void getInviteInfo() {
        invite("getInviteInfo", values("userId", gameUserId));
    }

    public void getInviteDevoteList(int pageNumber, int pageSize) {
        invite("getInviteDevoteList", values("pageNumber", pageNumber, "pageSize", pageSize));
    }

    public void getInviteDrawList(int pageNumber, int pageSize) {
        invite("getInviteDrawList", values("pageNumber", pageNumber, "pageSize", pageSize));
    }

    public void inviteLogin() {
        invite("inviteLogin", values("userId", gameUserId));
    }

    public void inviteShare() {
        invite("inviteShare", "");
    }

    public void inviteVisit() {
        invite("inviteVisit", "");
    }

    public void inviteBindWX(String userId, String realName, String phoneSign, String sign) {
        invite("inviteBindWX", values("userId", userId, "realName", realName, "phoneSign", phoneSign, "sign", sign));
    }

    public void inviteWithDraw(int type, float amount) {
        invite("inviteWithDraw", values("type", type, "amount", amount));
    }

    public void inviteADReport(int key) {
        invite("inviteADReport", values("key", key));
    }

    public void invitePassReport(int key) {
        invite("invitePassReport", values("key", key));
    }

    public void inviteGetRankInfo() {
        invite("inviteGetRankInfo", "");
    }

    // Points: EventMessage 6 (points kept, call).

    public static final String NAME_INTEGRAL = "integral";

    private void integral(final String call, String op, String value) {
        callGameServer(op, NAME_INTEGRAL, value, null, new ServerAnswer() {
            @Override
            public void onAnswer(int code, String data) {
                post(EventMessage.CODE_6, code == 0 ? data : "", call);
            }
        });
    }

    public void reportIntegral(String data) {
        integral("reportIntegral", "put", data);
    }

    public void getIntegralData() {
        integral("getIntegralData", "get", "");
    }

    public void openIntegralActivity() {
        integral("openIntegralActivity", "get", "");
    }

    public void openNewIntegralActivity(String openType) {
        integral("openNewIntegralActivity", "get", "");
    }

    public void openNewIntegralActivityV3(String openType) {
        integral("openNewIntegralActivityV3", "get", "");
    }

    // PvP: EventMessage 15 (code, call, answer).

    private void pvp(final String call, String value) {
        callGameServer("send", call, value, null, new ServerAnswer() {
            @Override
            public void onAnswer(int code, String data) {
                post(EventMessage.CODE_15, code, call, data);
            }
        });
    }

    public void pvpLogin(String userId, String password, String data) {
        pvp("pvpLogin", values("userId", userId, "password", password, "data", data));
    }

    public void pvpBindWX(String openId, String token, String password) {
        pvp("pvpBindWX", values("openId", openId, "token", token, "password", password));
    }

    public void pvpGameStart(String money) {
        pvp("pvpGameStart", values("money", money));
    }

    public void pvpReceiveAward(String info) {
        pvp("pvpReceiveAward", values("info", info));
    }

    public void pvpWithDraw(String accessToken) {
        pvp("pvpWithDraw", values("accessToken", accessToken));
    }

    public void pvpWithDrawList(int page, int pageSize) {
        pvp("pvpWithDrawList", values("page", page, "pageSize", pageSize));
    }

    public void pvpAdReport(int adType) {
        pvp("pvpAdReport", values("adType", adType));
    }

    public void pvpTicketReport(int countMoney, int amount) {
        pvp("pvpTicketReport", values("countMoney", countMoney, "amount", amount));
    }

    // The game system and the user's data: EventMessage 23 (call, code, answer).

    private ServerAnswer userData(final String call) {
        return new ServerAnswer() {
            @Override
            public void onAnswer(int code, String data) {
                post(EventMessage.CODE_23, call, code, data);
            }
        };
    }

    /** The game activity's code for a query of the game system's account (1001 signs in, 2001 reports). */
    public static final int GAME_SYSTEM_QUERY = 1002;

    public void setGameSystemUrl(String gameUrl) {
        gameSystemUrl = gameUrl == null ? "" : gameUrl;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName == null ? "" : gameName;
    }

    /** Signs in (1001) or queries (1002) the game system's account; the server keeps the account per user. */
    public void gameSystemLogin(int code, String userId, String account, String password, String phoneNum, int data, int gameId,
            int level, int bindType, String params, String name, String remark, String extInfo) {
        if (!TextUtils.isEmpty(userId)) {
            gameUserId = userId;
        }
        HashMap<String, String> extra = new HashMap<String, String>();
        extra.put("code", String.valueOf(code));
        String value = values("account", account, "password", password, "phoneNum", phoneNum, "data", data, "gameId", gameId,
                "level", level, "bindType", bindType, "params", params, "name", name, "remark", remark, "extInfo", extInfo,
                "gameName", gameName);
        callGameServer("system", "account", code == GAME_SYSTEM_QUERY ? "" : value, extra,
                userData(code == GAME_SYSTEM_QUERY ? "gameSystemQuery" : "gameSystemLogin"));
    }

    public void gameSystemLogin(int code, String userId, String account, String password, String phoneNum, int data, int gameId,
            int level, int bindType, HashMap<String, String> params, String name, String remark, String extInfo) {
        gameSystemLogin(code, userId, account, password, phoneNum, data, gameId, level, bindType,
                params == null ? "" : new JSONObject(params).toString(), name, remark, extInfo);
    }

    /** Reports the game system's data (2001); the server keeps it per user. */
    public void gameSystemReport(int code, String userId, int level, int gameId, int bindType, String params, String name, String remark) {
        HashMap<String, String> extra = new HashMap<String, String>();
        extra.put("code", String.valueOf(code));
        callGameServer("system", "report", values("userId", userId, "level", level, "gameId", gameId, "bindType", bindType,
                "params", params, "name", name, "remark", remark), extra, userData("gameSystemReport"));
    }

    public void gameSystemReport(int code, String userId, int level, int gameId, int bindType, HashMap<String, String> params,
            String name, String remark) {
        gameSystemReport(code, userId, level, gameId, bindType, params == null ? "" : new JSONObject(params).toString(), name, remark);
    }

    public void gameSystemBind(String gameId, String gameName, String gameExtInfo, String gameUid, String gameUname, int gameType) {
        callGameServer("put", "bind", values("gameId", gameId, "gameName", gameName, "gameExtInfo", gameExtInfo,
                "gameUid", gameUid, "gameUname", gameUname, "gameType", gameType), null, userData("gameSystemBind"));
    }

    public void reportUserGameInfo(String userId, String key1, int userCapacity, String key2, String key3, String key4, int key5,
            int type, String remark) {
        callGameServer("put", "game_info", values("userId", userId, "key1", key1, "userCapacity", userCapacity, "key2", key2,
                "key3", key3, "key4", key4, "key5", key5, "type", type, "remark", remark), null, userData("reportUserGameInfo"));
    }

    public static final String NAME_USER_DATA = "user_data";

    /** Reports the user's data; the server keeps it, and getReportUserData answers it. */
    public void reportUserData(String data) {
        callGameServer("put", NAME_USER_DATA, data, null, userData("reportUserData"));
    }

    public void getReportUserData() {
        callGameServer("get", NAME_USER_DATA, "", null, userData("getReportUserData"));
    }

    public void sumbitRankData(String userId, int score, int key1, int key2, int key3) {
        callGameServer("put", "rank", values("userId", userId, "score", score, "key1", key1, "key2", key2, "key3", key3),
                null, userData("sumbitRankData"));
    }

    public void openRank() {
        callGameServer("get", "rank", "", null, userData("openRank"));
    }

    public void getMailConfig(String configStr) {
        callGameServer("get", "mail", configStr, null, userData("getMailConfig"));
    }

    public void getBlackConfig(String uid) {
        callGameServer("get", "black", uid, null, userData("getBlackConfig"));
    }

    /** The red-packet group's chat: EventMessage 12 (code, call, answer). */
    public void getChatList() {
        callGameServer("get", "chat", "", null, new ServerAnswer() {
            @Override
            public void onAnswer(int code, String data) {
                post(EventMessage.CODE_12, code, "getChatList", data);
            }
        });
    }

    // CD keys: the server redeems a key it knows once; EventMessage 14 (key, code, reward or why it was refused).

    public boolean CDKeyIsSupport() {
        return !TextUtils.isEmpty(getGameServerUrl());
    }

    public boolean redeemEnable() {
        return CDKeyIsSupport();
    }

    public void useCDKey(final String cdKey) {
        callGameServer("redeem", "cdkey", cdKey, null, new ServerAnswer() {
            @Override
            public void onAnswer(int code, String data) {
                post(EventMessage.CODE_14, cdKey, String.valueOf(code), data);
            }
        });
    }

    // ---- Sign-in and social: the social agents (com.tk.social.SocialAgentManager). Sign-in and user info come back
    // through the callbacks the game activity gives (EventMessage 0, 1, 2), the other answers through SdkCallbackBridge.

    public void login(int type, final ResultCallback callback) {
        SocialAgentManager.getInstance().login(type, new SnapshotListener() {
            @Override
            public void onSnapshot(Snapshot snapshot) {
                if (callback != null) {
                    callback.onResult(snapshot != null && snapshot.getCode() == 1, snapshot == null ? "" : snapshot.getLabel());
                }
            }
        });
    }

    public void getUserInfo(int key, ResultCallback callback) {
        SocialAgentManager.getInstance().updateUserInfo(key, new UserInfoCallback(new UserInfoLoader(this, key, callback)));
    }

    public void loginAndGetUserInfo(int key, ResultCallback callback) {
        SocialAgentManager.getInstance().login(key, new UserInfoLoader(this, key, callback));
    }

    public boolean isSupportSocialAgent(int type) {
        return SocialAgentManager.getInstance().isSupportSocialAgent(type);
    }

    /** The agent's user info, heard by the game as EventMessage 1. */
    public void getWeChatInfo(int type) {
        SocialAgentManager.getInstance().updateUserInfo(type, 0);
    }

    /** The user info the default agent keeps, heard by the game as EventMessage 1. */
    public void getUserSysInfo(String tag) {
        SocialAgentManager.getInstance().updateUserInfo(defaultAgentType(), 0);
    }

    private int defaultAgentType() {
        SocialAgentManager manager = SocialAgentManager.getInstance();
        for (int type = 1; type <= 8; type++) {
            if (manager.getAgent(type) != null && manager.getAgent(type) == manager.getDefaultAgent()) {
                return type;
            }
        }
        return 1;
    }

    public void openMiniProgram(String appId, String path) {
        SocialAgentManager.getInstance().launchMiniProgram(defaultAgentType(), appId, path);
    }

    /** The customer service: the callback hears the agent's answer as JSON (corpId, url). */
    public void openWxCustomer(final String corpId, String customType, final ResultCallback callback) {
        SocialAgentManager.getInstance().openWxCustomer(corpId, customType, new SnapshotListener() {
            @Override
            public void onSnapshot(Snapshot snapshot) {
                if (callback == null) {
                    return;
                }
                boolean success = snapshot != null && snapshot.getCode() == 1;
                callback.onResult(success, values("corpId", corpId, "url", success ? snapshot.getLabel() : ""));
            }
        });
    }

    public void share(HashMap<String, String> data) {
        SocialAgentManager.getInstance().share(data);
    }

    public void setAccountId(String accountId) {
        AnalyticsDispatcher.getInstance().setAccountId(accountId);
    }

    public void closeAccount() {
        SocialAgentManager.getInstance().logout(defaultAgentType());
    }

    // ---- Analytics: the game's events go to com.rs.i.AnalyticsDispatcher (its providers and the stats module),
    // kafkaReport to the app's own report (app.analytics.AnalyticsManager).

    private static AnalyticsDispatcher analytics() {
        return AnalyticsDispatcher.getInstance();
    }

    public String sceneName = "";

    public void TJChargeResult(String type) {
        analytics().event(appContext(), "charge_result", type);
    }

    public void TJPay(double cash, double coinNum, int source) {
        analytics().pay(cash, coinNum, source);
    }

    public void reportPayResult(String payName, int payType, int price, int result) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("payName", payName);
        params.put("payType", String.valueOf(payType));
        params.put("price", String.valueOf(price));
        params.put("result", String.valueOf(result));
        analytics().event(appContext(), "pay_result", params);
    }

    public void buy(String item, int amount, double price) {
        analytics().buy(item, amount, price);
    }

    public void use(String item, int amount, double coinNum) {
        analytics().use(item, amount, coinNum);
    }

    public void bonus(double coinNum, int cause) {
        analytics().bonus(coinNum, cause);
    }

    public void bonus(String item, int amount, double ext, int cause) {
        analytics().bonus(item, amount, ext, cause);
    }

    public void TJPayAndBuy(double totalAmount, String item, int amount, double price, int reserved) {
        analytics().pay(totalAmount, item, amount, price, reserved);
    }

    public void TJCustomEvent(String event) {
        analytics().event(appContext(), event);
    }

    public void TJCustomEvent(String event, String value) {
        analytics().event(appContext(), event, value);
    }

    public void TJCustomEvent(String event, HashMap<String, String> params) {
        analytics().event(appContext(), event, params);
    }

    public void TJEventValue(String event, HashMap<String, String> eventInfo, int level) {
        analytics().eventValue(appContext(), event, eventInfo, level);
    }

    public void profileSignIn(String typeId, String uid) {
        analytics().profileSignIn(typeId, uid);
    }

    public void profileSignOff() {
        analytics().profileSignOff();
    }

    public void onPageStart(String page) {
        analytics().onPageStart(page);
    }

    public void onPageEnd(String page) {
        analytics().onPageEnd(page);
    }

    public void startLevel(String levelTag) {
        analytics().startLevel(levelTag);
    }

    public void finishLevel(String levelTag, String messageTitle) {
        analytics().finishLevel(levelTag, messageTitle);
    }

    public void failLevel(String levelTag, String messageTitle) {
        analytics().failLevel(levelTag, messageTitle);
    }

    public void kafkaReport(int actionType, String actionName) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("actionType", String.valueOf(actionType));
        AnalyticsManager.getManager().event(actionName, params);
    }

    public void reportAbTestAction(String abTestAction) {
        analytics().event(appContext(), "ab_test", abTestAction);
    }

    public void setTjParameter(String key) {
        analytics().trackCustomParameter(key);
    }

    /** The game's common parameters for every event, as JSON. */
    public void setTrackArtifact(String key) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        try {
            JSONObject json = new JSONObject(key);
            Iterator<String> names = json.keys();
            while (names.hasNext()) {
                String name = names.next();
                params.put(name, json.get(name));
            }
        } catch (JSONException e) {
            LogUtil.debug("AdBridge", "setTrackArtifact: " + key);
        }
        analytics().trackCommonParameter(params);
    }

    /** Keeps the game's scene and tells the game so (EventMessage 9). */
    public void setSceneName(String sceneName) {
        this.sceneName = sceneName == null ? "" : sceneName;
        post(EventMessage.CODE_9);
    }

    // ---- Payment, orders and exit: app.config.xml.PayManager. The game hears a purchase's result as
    // EventMessage 11 (PayManager's default pay-result callback).

    public void orderPay(int payId) {
        PayManager.getInstance().orderPay(payId);
    }

    public void orderPay(int payId, int price) {
        PayManager.getInstance().orderPay(payId, price);
    }

    public void orderPay(int payId, String payDesc) {
        PayManager.getInstance().orderPay(payId, payDesc);
    }

    public void orderPay(int payId, int price, String payDesc) {
        PayManager.getInstance().orderPay(payId, price, payDesc);
    }

    public void orderPay(int payId, int payType, int price, String payDesc) {
        PayManager.getInstance().orderPay(payId, price, payType, payDesc);
    }

    public void orderPay(int payId, int price, String productName, String productDesc, int payType, String orderId,
            String userId, String extInfo, String notifyUrl) {
        PayManager.getInstance().orderPay(payId, price, payType, productName, productDesc, 1, orderId, userId, extInfo, notifyUrl);
    }

    public void orderPay(HashMap<String, String> payInfo) {
        PayManager.getInstance().orderPay(payInfo == null ? null : new HashMap<String, Object>(payInfo));
    }

    public void orderPay(int payId, HashMap<String, String> payInfo) {
        PayManager.getInstance().orderPay(payId, payInfo);
    }

    public void orderPayWithType(int payId, int payType, int price, String payDesc) {
        PayManager.getInstance().orderPay(payId, price, payType, payDesc);
    }

    public void checkOrderId(String orderId) {
        PayManager.getInstance().checkOrderId(orderId);
    }

    public String consumePayOrder(String consumeOrder) {
        return PayManager.getInstance().consumeOrderLocked(consumeOrder);
    }

    /** The default pay plugin's operator kind (0 when no plugin is loaded). */
    public int getChargeStatus() {
        return PayManager.getInstance().getPayOperator();
    }

    /** Whether a pay plugin is loaded. */
    public boolean isPayReady() {
        return !app.config.xml.SdkBridge.getSharedBridge().getPlugins().isEmpty();
    }

    /** Whether the product table (pay_goods.xml) holds the product. */
    public boolean isBillingPointExist(String strBpid) {
        try {
            return XmlConfig.getDefault(appContext()).findById(Integer.parseInt(strBpid)) != null;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The default pay plugin's product table as JSON (id, name, value, price), "" when no plugin is loaded. */
    public String getDefaultFeeInfo() {
        XmlConfig fees = PayManager.getInstance().getDefaultFeeInfo();
        if (fees == null) {
            return "";
        }
        JSONArray items = new JSONArray();
        for (XmlConfig.ConfigItem item : fees.getItems()) {
            HashMap<String, Object> fields = new HashMap<String, Object>();
            fields.put("id", item.getId());
            fields.put("name", item.getName());
            fields.put("value", item.getValue());
            fields.put("price", item.getLevel());
            items.put(new JSONObject(fields));
        }
        return items.toString();
    }

    public int getDefaultPayType() {
        return PayManager.getInstance().getDefaultPayType();
    }

    /** The pay kind the game wants offered first; the tree holds no Alipay or WeChat pay plugin to order by it. */
    public String payFirst = "";

    public void setPayZfbFirst() {
        payFirst = "zfb";
    }

    public void setPayWxFirst() {
        payFirst = "wx";
    }

    /** The game hears each kept order again through the pay result (EventMessage 11). */
    private void answerOrders(boolean unshippedOnly) {
        for (Options order : ConfigClient.getInstance().findAll()) {
            if (!unshippedOnly || (order.getCode() == 0 && !order.isShipped())) {
                NativePayBridge.notifyPayResult(order);
            }
        }
    }

    private void answerOrder(String orderId) {
        Options order = orderId == null ? null : ConfigClient.getInstance().findItem(orderId);
        if (order != null) {
            NativePayBridge.notifyPayResult(order);
        }
    }

    public void getProdouctData() {
        answerOrders(false);
    }

    public void getProdouctDataV3() {
        answerOrders(false);
    }

    public void getLostOrderData() {
        answerOrders(true);
    }

    public void getLostOrderDataV3() {
        answerOrders(true);
    }

    public void getOrderData(String orderId) {
        answerOrder(orderId);
    }

    public void getOrderDataV3(String orderId) {
        answerOrder(orderId);
    }

    /** The order is delivered: it is consumed (marked shipped). */
    public void updateOrderState(String orderId) {
        PayManager.getInstance().consumeOrderLocked(orderId);
    }

    public void updateOrderStateV3(String order) {
        PayManager.getInstance().consumeOrderLocked(order);
    }

    public String getUnshippedOrderList() {
        return PayManager.getInstance().getUnshippedOrderList();
    }

    /** Whether the game consumes its orders itself (consumePayOrder). */
    public boolean consumeOrderSwitch;

    public void setConsumeOrderSwitch(boolean switchState) {
        consumeOrderSwitch = switchState;
    }

    public boolean getConsumeOrderSwitch() {
        return consumeOrderSwitch;
    }

    /** The pay-fail dialog for the last order the game made. */
    public void showPayFailDialog() {
        List<Options> orders = ConfigClient.getInstance().findAll();
        if (gameActivity != null && !orders.isEmpty()) {
            PayManager.getInstance().showPayFailDialog(gameActivity, orders.get(orders.size() - 1));
        }
    }

    /** The buyer: the game's user, else the install's id. */
    public String getBuyUserId() {
        return TextUtils.isEmpty(gameUserId) ? DeviceInfoHelper.getDeviceUniqueId() : gameUserId;
    }

    public String getBuyChannel() {
        return DeviceInfoHelper.getChannel();
    }

    public int getMarketType() {
        return PayManager.getInstance().getMarketType();
    }

    public void openExitGame() {
        PayManager.getInstance().openExitGame();
    }

    public boolean isSupportExit() {
        return PayManager.getInstance().isExitGame();
    }

    public void openMoreGame() {
        PayManager.getInstance().openMoreGame();
    }

    public boolean isMoreGameBtn() {
        return PayManager.getInstance().isMoreGame();
    }

    public void openMarket(String packageName) {
        PayManager.getInstance().openMarket(packageName);
    }

    public void openAppraise() {
        PayManager.getInstance().openAppraise();
    }

    /** The package's page in the market, else the address. */
    public void openMarketPlus(String packageName, String url) {
        if (!PayManager.getInstance().openMarket(packageName)) {
            openLink(url);
        }
    }

    // ---- Real name, play time and update: com.realname.RealNameActivity, IdCardValidator, AgeStore, RatePromptManager
    // and UpdateService. The game hears a certification as EventMessage 24 and an update check as 17.

    public boolean authForceClose;
    public boolean hideUpdate;
    public UpdateService.UpdateInfo updateInfo;

    public void openAuth() {
        Context context = gameActivity != null ? gameActivity : appContext();
        Intent intent = new Intent(context, RealNameActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** 1 when the player's real name was accepted (an age is kept), else 0. */
    public int authState() {
        return "0".equals(AgeStore.readAge()) ? 0 : 1;
    }

    public boolean identityCardVerification(String cardId) {
        return cardId != null && IdCardValidator.checkIdCard(cardId.toUpperCase()) == IdCardValidator.VALID;
    }

    /** Checks the ID number and tells the game (EventMessage 24: JSON with code 0 accepted, 1 refused, and the answer). */
    public void certification(String userId, String cardId) {
        String answer = cardId == null ? "" : IdCardValidator.checkIdCard(cardId.toUpperCase());
        boolean accepted = answer == IdCardValidator.VALID;
        post(EventMessage.CODE_24, values("code", accepted ? 0 : 1, "userId", userId, "msg", answer));
    }

    public void setAuthForceClose(boolean forceClose) {
        authForceClose = forceClose;
    }

    /** Asks the update server; the game hears the latest version (EventMessage 17), and a newer one is offered. */
    public void getVerForNet() {
        final String current = DeviceInfoHelper.getAppVersionName();
        UpdateService.checkAsync(current, new UpdateService.UpdateCallback() {
            @Override
            public void onResult(final UpdateService.UpdateInfo info) {
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        updateInfo = info;
                        String latest = info == null || info.latestVersion == null ? "" : info.latestVersion;
                        post(EventMessage.CODE_17, latest);
                        if (!hideUpdate && !latest.isEmpty() && !latest.equals(current) && gameActivity != null
                                && !gameActivity.isFinishing()) {
                            UpdateDialog.showUpdateDialog(gameActivity);
                        }
                    }
                });
            }
        });
    }

    /** The last update answer as JSON (version, url, description), "" before any. */
    public String getUpdateInfo() {
        return updateInfo == null ? "" : values("version", updateInfo.latestVersion, "url", updateInfo.downloadUrl,
                "description", updateInfo.description);
    }

    public void hideUpdateWin() {
        hideUpdate = true;
    }

    /** The play-time notice (the limits of school days and holidays). */
    public void gameHolidays() {
        RatePromptManager.getInstance().showNotice();
    }

    // ---- Ads: by the game's ad names through ad.container.AdManager and com.adconfig.AdConfigChecker. The game hears
    // whether an ad started as EventMessage 20 (started, name) and a message ad as 21 (name); the ad's clicks, loads
    // and results come as TransferTasks (app.sdk.bridge.AdEventPoster).

    private void openAndTell(String adType, boolean started) {
        post(EventMessage.CODE_20, started, adType);
    }

    public void openAd(String adType) {
        openAndTell(adType, AdManager.getInstance().showAdDefault(adType));
    }

    public void openAd(String adType, int x, int y, int width, int height) {
        openAndTell(adType, AdManager.getInstance().showAd(adType, x, y, width, height));
    }

    public void openYsAd(String type, int coinNum, int skType, int showTime) {
        openAndTell(type, AdManager.getInstance().showAdDefault(type));
    }

    public void openYsAdLimitSize(String type, int coinNum, int skType, int showTime, int width, int height) {
        openAndTell(type, AdManager.getInstance().showAd(type, 0, 0, width, height));
    }

    public void closeAd(String adType) {
        AdManager.getInstance().closeAd(adType);
    }

    public boolean isAdReady(String adId) {
        return AdManager.getInstance().isAdReady(adId);
    }

    /** Whether an ad of that name is held or the placement config places one. */
    public boolean isAdTypeExist(String queryStr) {
        ads.config.RemoteConfig config = AdConfigManager.sharedInstance().getConfig();
        return AdConfigChecker.find(queryStr) != null || (config != null && config.pickCreative(queryStr) != null);
    }

    public boolean isAdBeOpenInLevel(String scene, int level) {
        return AdManager.getInstance().isAdAvailable(scene, level);
    }

    /** The query of the ad loaded for the scene ("" while none is; asking starts a load). */
    public String getAdPositionParam(String currentScene, String adType) {
        return AdConfigChecker.resolveAd(currentScene, 0, 0, 0, 0, 0);
    }

    /** The height the ad's request names, 0 when none. */
    public int getBannerHeight(String adId) {
        AdRequest request = AdConfigChecker.find(adId);
        return request == null ? 0 : request.getInt("height");
    }

    /** The native ad's data: the query of the ad held under that name, "" when none. */
    public String getNativeData(String nativeType) {
        AdRequest request = AdConfigChecker.find(nativeType);
        return request == null ? "" : request.getPayload();
    }

    /** The game showed an ad itself: the exposure is reported. */
    public void exposure(String adId, String surfaceView) {
        analytics().event(appContext(), "ad_exposure", adId);
    }

    /** The game's own ad was clicked (the ad's listeners hear it, and the game a click) or shown (reported). */
    public void xyxAdClickExposure(boolean isClick, String adId) {
        AdRequest request = AdConfigChecker.find(adId);
        if (isClick && request != null) {
            AdManager.getInstance().notifyAdAction(request);
        }
        analytics().event(appContext(), isClick ? "ad_click" : "ad_exposure", adId);
    }

    /** The placements of the ad config, as a JSON array of their ids. */
    public String getXyxConfigString() {
        ads.config.RemoteConfig config = AdConfigManager.sharedInstance().getConfig();
        JSONArray ids = new JSONArray();
        if (config != null) {
            for (ads.config.RemoteConfig.Placement placement : config.placements) {
                ids.put(placement.id);
            }
        }
        return ids.toString();
    }

    public void requestXyxConfig(String activityId) {
        AdConfigManager.sharedInstance().updateConfig();
    }

    public void updateADCfg() {
        AdConfigManager.sharedInstance().updateConfig();
    }

    /** Shows the message ad of that type; the game hears its name once it shows (EventMessage 21). */
    public void showMsgAD(String type, String configStr) {
        if (AdManager.getInstance().showAdDefault(type)) {
            post(EventMessage.CODE_21, type);
        }
    }

    public void closeMSGAD(String type) {
        AdManager.getInstance().closeAd(type);
    }

    /** An ad feature by the game's name (the resume ad, the follow-up ad) on or off. */
    public void openAutoPos(String autoPos) {
        AdConfigChecker.setFeature(autoPos, true);
    }

    public void closeAutoPos(String autoPos) {
        AdConfigChecker.setFeature(autoPos, false);
    }

    public void setHideAdFlag(int flag) {
        EventQueue.getInstance().setHideAdFlag(flag);
    }

    public int getHideAdFlag() {
        return EventQueue.getInstance().getHideAdFlag();
    }

    /** The ads counted today (AdLimitController). */
    public int getVideoLimitOpenNum() {
        AdLimitController.resetIfNewDay();
        return AdLimitController.getCount();
    }

    /** 1 when the feature of that number is on. */
    public int getGiftCtrlFlagUse(int key) {
        return AdConfigChecker.isFeatureEnabled(String.valueOf(key)) ? 1 : 0;
    }
}
