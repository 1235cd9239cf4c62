package app.sdk.bridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.selnobex.WebViewActivity;

import org.greenrobot.eventbus.EventBus;

import ad.splash.SplashAdManager;
import app.config.ConfigManager;
import app.download.work.TaskManager;
import app.remoteconfig.RemoteConfig;
import app.strings.ByteStringDecoder;

/**
 * The app's side of the game: com.game.unitybridge.UnityGameActivity hands its public calls here, and the game
 * hears back through EventMessages on the EventBus. Each part of the app adds its own family of methods.
 */
public class AdBridge {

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
}
