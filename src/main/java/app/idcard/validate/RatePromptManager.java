/*
 * Tracks how long the app stays in the foreground and enforces age-based play and spending limits
 * with blocking dialogs. initialize loads the screen width, the stored age tier and the
 * server-reported seconds from UsageTracker, then registers a lifecycle listener that flushes
 * elapsed time when the app goes to the background and reloads it when the app returns. showNotice
 * shows a first dialog whose button starts a 30-second Timer; each tick either records usage or,
 * outside the hours ScheduleChecker allows, shows the blocking prompt. scheduleNextCheck posts
 * delayed runnables on the shared Handler, either to poll for a verified age or to show the limit
 * prompt once the day's allowance is used up. Elapsed totals live in SharedPreferences files that
 * are reset when the stored date differs from today, and the static methods at the end read or set
 * single fields of a given instance.
 */
package app.idcard.validate;

import ad.splash.SplashAdManager;
import app.storage.util.ScreenUtils;
import app.storage.util.LogUtil;
import app.storage.util.MmkvStore;
import app.storage.util.ScreenSize;
import app.idcard.pay.record.PaymentRecorder;
import app.idcard.validate.AppLifecycleManager;
import app.res.R;
import app.strings.StringCipher;
import app.strings.StringDecoder;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Process;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.agecheck.AgeStore;
import com.realname.RealNameActivity;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 防沉迷计时与限制弹窗
 */
public class RatePromptManager {

    /**
     * Created in initialize; every tick, poll and delayed dialog is posted through it, so
     * initialize must run before the timer starts or anything is scheduled, or these posts hit a
     * null handler.
     */
    public Handler handler;
    public String logTag = StringDecoder.decode(new byte[]{},166);
    /**
     * Age bands used by the cap methods: [8,16) and [16,18) are limited, and 18 or more counts as
     * unrestricted.
     */
    public int tier1Threshold = 8;
    public int tier2Threshold = 16;
    public int tier3Threshold = 18;
    /**
     * Holds the age read from storage. It starts at 18, so it counts as an adult and showPrompt
     * does nothing until a real value has been loaded.
     */
    public int userTier = 18;
    public int screenWidth;
    /**
     * Becomes true once a verified age (neither 0 nor -1) is found; scheduleNextCheck uses it to
     * choose between polling for verification and scheduling the limit prompt.
     */
    public boolean hasRatingRecord = false;
    /**
     * 3,600,000 ms is one hour: the play time an unverified user gets before pollRunnable runs,
     * and the amount recordUsage compares the running total against.
     */
    public int baseIntervalMs = /* 3600000 */0x36ee80;
    /**
     * 90 minutes on normal days and 3 hours on holidays. When pollRunnable finds a verified age it
     * subtracts baseIntervalMs from both, for example 90 − 60 = 30 minutes.
     */
    public int tier2IntervalMs = 5400000;
    public int tier1IntervalMs = 10800000;
    /**
     * Start of the span not yet recorded; recordUsage measures from it and resets it, and
     * onAppForeground resets it so time spent in the background is not counted.
     */
    public long lastTickTime = System.currentTimeMillis();
    /**
     * Running total: recordUsage sets it to loadLastPromptTime() plus the new span and persists it
     * with saveTotalElapsed.
     */
    public long totalElapsedMs = 0;


    /**
     * Today's time, built as loadSavedDaily() plus the new span and persisted with
     * saveSessionSnapshot.
     */
    public long dailyElapsedMs = 0;
    public long sessionElapsedMs = 0;

    /**
     * Server-reported seconds × 1000 taken at the last sync, kept so onAppForeground can apply
     * only the change since then.
     */
    public long remoteIntervalMs = 0;
    /**
     * True while the app is in the background; ticks record nothing, showPrompt returns early, and
     * showNotice defers itself through pendingShow.
     */
    public boolean disabled = false;

    //定时器
    public Timer timer;
    /**
     * 计时循环
     */
    public TimerTask tickTask = new TimerTask() {
        @Override
        public void run() {
            // The TimerTask runs on the Timer's own thread, so both branches post to handler and
            // touch fields and the UI there. Inside the active hours it records usage; outside
            // them it shows prompt type 1.
            if(ScheduleChecker.getInstance().isActiveHour() || disabled){
                if(!disabled){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            recordUsage(StringDecoder.decode(new byte[]{},113),false);
                        }
                    });
                }
            }else{
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showPrompt(1);
                    }
                });
            }
        }
    };

    /**
     * Created lazily with no locking. The constructor also writes itself here, so the most
     * recently constructed object replaces any earlier one.
     */
    public static RatePromptManager instance;

    public static RatePromptManager getInstance(){
        if(instance == null){
            instance = new RatePromptManager();
        }
        return instance;
    }

    public RatePromptManager(){
        instance = this;
    }

    public boolean initialized = false;

    /**
     * The initialized flag makes repeat calls no-ops. UsageTracker is initialised before
     * remoteSeconds is read, and handler exists before the listener can use it.
     */
    public void initialize(Context context){
        if(initialized){
            return;
        }
        initialized = true;
        LogUtil.debug(StringDecoder.decode(new byte[]{},206),StringCipher.decode(new byte[]{},226));
        UsageTracker.getInstance().init(context);
        ScreenSize screenSize = ScreenUtils.getScreenSize(context);
        screenWidth = screenSize.getFirst();
        int screenHeight = screenSize.getSecond();
        // Keeps the shorter side so dialogs sized at 4/5 of it fit in either orientation; for
        // example, 2340×1080 gives 1080, and dialogs become 864 px wide.
        if(screenWidth > screenHeight){
            screenWidth = screenHeight;
        }
        handler = new Handler();
        createDialog();
        // Stored tier first. A stored 0 falls back to the age saved by real-name verification, but
        // only when isRatingAvailable returns false.
        if((userTier = loadUserTier()) == 0 && !isRatingAvailable()){
            userTier = Integer.valueOf(AgeStore.readAge());
        }
        LogUtil.debug(StringCipher.decode(new byte[]{},206),StringDecoder.decode(new byte[]{},75)+userTier);
        // 0 and -1 both mean that no verified age is known.
        if(userTier != 0 && userTier != -1){
            hasRatingRecord = true;
        }
        remoteIntervalMs = UsageTracker.getInstance().remoteSeconds * 1000L;
        LogUtil.debug(logTag,StringDecoder.decode(new byte[]{},180)+remoteIntervalMs+StringDecoder.decode(new byte[]{},77)+loadLastPromptTime());
        // Server time wins when it is at least the locally saved daily value, and it then becomes
        // today's persisted snapshot; the next check does the same for the running total.
        if(remoteIntervalMs >= loadSavedDaily()){
            saveSessionSnapshot(dailyElapsedMs = remoteIntervalMs);
        }
        if(remoteIntervalMs >= loadLastPromptTime()){
            totalElapsedMs = remoteIntervalMs;
            saveTotalElapsed();
        }
        // Records the first-seen date once; the value is never overwritten afterwards.
        ensureDateStored();
        AppLifecycleManager.getInstance().addLifeCycleListener(new AppLifecycleManager.LifeCycleListener() {
            @Override
            public void onAppBackground(Activity activity) {
                LogUtil.debug(StringDecoder.decode(new byte[]{},26),StringCipher.decode(new byte[]{},104));
                // Flushes the span first, with isNewDay true so the seconds are sent through
                // reportElapsed, then disables the manager and drops pending poll and show
                // runnables so no prompt fires while the app is hidden.
                recordUsage(StringDecoder.decode(new byte[]{},110),true);
                disabled = true;
                handler.removeCallbacks(pollRunnable);
                handler.removeCallbacks(showRunnable);
            }

            @Override
            public void onAppForeground(Activity activity) {
                LogUtil.debug(StringDecoder.decode(new byte[]{},172),StringDecoder.decode(new byte[]{},59));
                disabled = false;
                // A notice deferred while the app was hidden is shown now.
                if(pendingShow){
                    showNotice();
                }
                lastTickTime = System.currentTimeMillis();
                totalElapsedMs = loadLastPromptTime();
                // 服务端时长有变化时按差值修正当日计时
                if(remoteIntervalMs != UsageTracker.getInstance().remoteSeconds * 1000L){
                    // Applies only the server's change. Example: saved daily 20 min, remote moved
                    // from 10 to 15 min, so daily becomes 20 + 15 − 10 = 25 min.
                    dailyElapsedMs = loadSavedDaily() + UsageTracker.getInstance().remoteSeconds * 1000L - remoteIntervalMs;
                    remoteIntervalMs = UsageTracker.getInstance().remoteSeconds * 1000L;
                    saveTotalElapsed();
                    saveSessionSnapshot(dailyElapsedMs);
                }else{
                    dailyElapsedMs = loadSavedDaily();
                }
                LogUtil.debug(logTag,StringDecoder.decode(new byte[]{},136)+totalElapsedMs
                        +StringCipher.decode(new byte[]{},83)+dailyElapsedMs
                        +StringCipher.decode(new byte[]{},141)+UsageTracker.getInstance().remoteSeconds * 1000L);
            }

            @Override
            public void onActivityChanged(Activity activity) {
            }

            @Override
            public void onAppCreate(Application application) {
            }

            @Override
            public void onAppTerminate(Application application) {
            }
        });
    }

    public Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // Re-reads the age. If it is still unknown (0 or -1), it shows the mandatory prompt;
            // otherwise it marks the user as verified, takes the hour already played off both
            // allowances and schedules the limit check.
            userTier = loadUserTier();
            if(userTier == 0 && !isRatingAvailable()){
                userTier = Integer.valueOf(AgeStore.readAge());
            }
            LogUtil.debug(StringDecoder.decode(new byte[]{},253),StringCipher.decode(new byte[]{},99)+userTier);
            if(userTier == 0 || userTier == -1){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showPrompt(0); //显示强制弹窗
                    }
                });
            }else{
                hasRatingRecord = true;
                tier2IntervalMs = tier2IntervalMs - baseIntervalMs;
                tier1IntervalMs = tier1IntervalMs - baseIntervalMs;
                scheduleNextCheck();
            }
        }
    };


    public Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            showPrompt(0);
        }
    };

    /**
     * dialogShowing is set as soon as a prompt is scheduled; lastDialogShownMs is stamped when the
     * prompt actually appears and drives the 60-second throttle.
     */
    public boolean dialogShowing = false;
    public long lastDialogShownMs = 0;

    /**
     * Dialogs currently on screen. showPrompt cancels and clears them all before building a new
     * one, and the button handlers remove their own dialog.
     */
    public ArrayList<Dialog> openDialogs = new ArrayList<>();

    public String prefsName = StringDecoder.decode(new byte[]{},214);
    public String firstDateKey = StringCipher.decode(new byte[]{},186);
    /**
     * pendingShow marks a notice deferred until the next foreground. dialogBusy stays set while
     * the notice dialog is up and blocks showPrompt and further notices.
     */
    public boolean pendingShow = false;
    public boolean dialogBusy = false;

    /**
     * Builds and shows the blocking prompt. Verified users or those with a positive age only get a
     * button that exits the app, while unverified users get a button to real-name verification and
     * a close button that exits.
     */
    public void showPrompt(int promptType){
        // Skips adults, an open notice, a prompt already pending or visible, a prompt shown under
        // 60 s ago during the active hours, the background state, and the case with no top
        // activity. Example: shown 45 s ago during the active hours gives 45 < 60, so it skips;
        // outside those hours the throttle does not apply.
        if(userTier >= 18 || dialogBusy || dialogShowing
                || ((System.currentTimeMillis() - lastDialogShownMs) / 1000 < 60 && ScheduleChecker.getInstance().isActiveHour())
                || disabled || SplashAdManager.getInstance().getTopActivity() == null){
            LogUtil.debug(logTag,StringDecoder.decode(new byte[]{},137)+dialogShowing+StringDecoder.decode(new byte[]{},195)+disabled+StringDecoder.decode(new byte[]{},193)+(System.currentTimeMillis() - lastDialogShownMs)/ 1000+StringCipher.decode(new byte[]{},167));
            return;
        }
        if(openDialogs.size() > 0){
            for(Dialog dialog: openDialogs){
                if(dialog.isShowing()){
                    dialog.cancel();
                }
            }
            openDialogs.clear();
        }
        Activity activity = SplashAdManager.getInstance().getTopActivity();

        Dialog dialog = createDialog();
        ScrollView contentView = (ScrollView) activity.getLayoutInflater().inflate(R.layout.dialog_rating, null);

        TextView titleText = contentView.findViewById(R.id.tv_title);
        TextView okText = contentView.findViewById(R.id.tv_ok);
        TextView closeText = contentView.findViewById(R.id.tv_close);

        // Width is 4/5 of screenWidth; -2 is WRAP_CONTENT for the height.
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(screenWidth * 4 / 5,-2));
        // Hidden by default; only the unverified branch below makes it visible, and pressing it
        // exits the app.
        closeText.setVisibility(View.INVISIBLE);
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                killAllProcesses();
            }
        });

        okText.setText(StringCipher.decode(new byte[]{},149));

        if(hasRatingRecord || userTier > 0){
            okText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The 2-second delay lets the tap finish before every process of the app is
                    // killed.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            killAllProcesses();
                        }
                    },2000);
                }
            });
        } else {
            closeText.setVisibility(View.VISIBLE);
            if(!isRatingAvailable()){
                okText.setText(StringCipher.decode(new byte[]{},146));
                titleText.setText(R.string.try_later_message);
            }else{
                okText.setText(StringCipher.decode(new byte[]{},216));
            }
            okText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClassLoader cl = getClass().getClassLoader();
                    try {
                        // dialogShowing is cleared and the dialog is removed before the activity
                        // starts, so a later showPrompt is not blocked by this dialog.
                        dialog.cancel();
                        dialogShowing = false;
                        openDialogs.remove(dialog);
                        Intent intent = new Intent(activity, RealNameActivity.class);
                        activity.startActivity(intent);
                    }catch (Exception e){
                        try {
                            // If starting RealNameActivity throws, a class named by a decoded
                            // string is loaded and an Activity-taking method found by another
                            // decoded name is invoked on a new instance; if that also fails, a
                            // toast is shown.
                            Class<?> targetClass = cl.loadClass(StringCipher.decode(new byte[]{},149));
                            Object target = targetClass.newInstance();
                            if(target != null){
                                dialog.cancel();
                                dialogShowing = false;
                                openDialogs.remove(dialog);
                                Method method = targetClass.getDeclaredMethod(StringDecoder.decode(new byte[]{},106), Activity.class);
                                method.invoke(target, activity);
                            }else{
                                Toast.makeText(activity, StringCipher.decode(new byte[]{},14), Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception ex){
                            ex.printStackTrace();
                            Toast.makeText(activity, StringCipher.decode(new byte[]{},88), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
        // Set before the 1-second delay, so calls that arrive during the delay are rejected by the
        // guard.
        dialogShowing = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.show();
                lastDialogShownMs = System.currentTimeMillis();
                openDialogs.add(dialog);
            }
        },1000);
        // Records the time and reports it to the server, because isNewDay is true.
        recordUsage(StringCipher.decode(new byte[]{},239),true);
    }

    /**
     * Shows the first-time notice whose button starts the timer; it needs a visible activity and
     * defers through pendingShow otherwise.
     */
    public void showNotice(){
        Activity activity = SplashAdManager.getInstance().getTopActivity();
        if(disabled || activity == null){
            // 暂无可用界面，等回到前台后再显示
            pendingShow = true;
            return;
        }
        pendingShow = false;
        if(dialogBusy){
            return;
        }
        // dialogBusy is set before the age check below, so it remains true when the method returns
        // for an adult.
        dialogBusy = true;
        userTier = loadUserTier();
        LogUtil.debug(logTag,StringCipher.decode(new byte[]{},237)+userTier);
        if(userTier >= 18){
            return;
        }
        WindowManager windowManager = activity.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Unlike initialize, width follows the current orientation: the short side in portrait and
        // the long side in landscape.
        if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            screenWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
        }else{
            screenWidth = Math.max(metrics.widthPixels, metrics.heightPixels);
        }
        Dialog dialog = createDialog();
        ScrollView contentView = (ScrollView) activity.getLayoutInflater().inflate(R.layout.dialog_rating, null);
        TextView titleText = contentView.findViewById(R.id.tv_title);
        TextView okText = contentView.findViewById(R.id.tv_ok);
        contentView.findViewById(R.id.tv_close).setVisibility(View.INVISIBLE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth * 4 / 5,-2);
        params.gravity = Gravity.CENTER;
        dialog.setContentView(contentView, params);
        okText.setText(StringCipher.decode(new byte[]{},239));
        // Closing clears dialogBusy and starts the timer. If a timer already exists, one tick runs
        // right away on this thread, and that tick posts its work to handler.
        okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                openDialogs.remove(dialog);
                dialogBusy = false;
                if(!startTimer()){
                    tickTask.run();
                }
            }
        });
        dialog.show();
        openDialogs.add(dialog);
    }

    /**
     * Parses the stored string with Integer.valueOf. If the fallback age is not numeric either,
     * the second NumberFormatException propagates to the caller.
     */
    public final int loadUserTier(){
        String tierStr = MmkvStore.getString(StringDecoder.decode(new byte[]{},51), StringCipher.decode(new byte[]{},194));
        try {
            return Integer.valueOf(tierStr);
        } catch (NumberFormatException e) {
            // 存储的不是年龄（其键名为隐藏串，与其他值同键）：以实名认证保存的年龄为准
            return Integer.valueOf(AgeStore.readAge());
        }
    }
    /**
     * Monthly cap by band: ages 8–15 give 200, 16–17 give 400, 18+ gives 1E9, and under 8 gives 0.
     * The ranges do not overlap, so only one assignment applies.
     */
    public double getCapForTier(){
        double cap = 0;
        if(userTier >= tier1Threshold && userTier < tier2Threshold){
            cap = 200.0;
        }
        if(userTier >= tier2Threshold && userTier < tier3Threshold){
            cap = 400.0;
        }
        if(userTier >= tier3Threshold){
            cap = 1E9;
        }
        return cap;
    }

    /**
     * Remaining monthly allowance, limited per call to 50 or 100. Example: age 12 with 170 spent
     * gives 200 − 170 = 30; with 100 spent, 100 is clipped to 50. Spending over the cap gives a
     * negative result.
     */
    public double getRemainingCap(){
        double cap = 0;
        if(userTier >= tier1Threshold && userTier < tier2Threshold){
            cap = 200 - PaymentRecorder.getInstance().getMonthlyAmount();
            cap = (cap > 50) ? 50 : cap;
        }
        if(userTier >= tier2Threshold && userTier < tier3Threshold){
            cap = 400 - PaymentRecorder.getInstance().getMonthlyAmount();
            cap = (cap > 100) ? 100 : cap;
        }
        if(userTier >= tier3Threshold){
            cap = 1E9;
        }
        return cap;
    }

    /**
     * Checks one amount against both the per-item limit and the monthly cap. Example: age 12, 180
     * spent and count 30 gives 210 > 200, so it falls through and returns false because the age is
     * below 18. Under 8 always returns false.
     */
    public boolean canShowPrompt(int count){
        double gainSoFar = PaymentRecorder.getInstance().getMonthlyAmount();

        if(userTier < tier1Threshold){
            return false;
        }
        if(userTier >= tier1Threshold && userTier < tier2Threshold && count <= 50 && count + gainSoFar <= 200.0){
            return true;
        }
        if(userTier >= tier2Threshold && userTier < tier3Threshold && count <= 100 && count + gainSoFar <= 400.0){
            return true;
        }
        return userTier >= tier3Threshold;
    }



    public final void reportElapsed(long elapsedMs){
        // Sends whole seconds (the milliseconds / 1000 are truncated and cast to int). Status 0
        // stores 0 as the daily value; any other status stores elapsedMs.
        UsageTracker.getInstance().reportCount((int)(elapsedMs / 1000), new UsageTracker.UsageCallback() {
            @Override
            public void onStatus(int status, String message, int extra) {
                if(status == 0){
                    saveDailyElapsed(0);
                }else{
                    saveDailyElapsed(elapsedMs);
                }
            }
        });
    }

    /**
     * Folds the time since lastTickTime into every counter. Example: a 30 s span on a loaded total
     * of 50 min gives 50.5 min. Once the total reaches an hour, pending runnables are replaced by
     * a fresh scheduleNextCheck.
     */
    public final void recordUsage(String source, boolean isNewDay){
        sessionElapsedMs = System.currentTimeMillis() - lastTickTime;
        long lastPromptTime = loadLastPromptTime();
        totalElapsedMs = lastPromptTime + sessionElapsedMs;
        saveTotalElapsed();
        if(totalElapsedMs >= baseIntervalMs){
            handler.removeCallbacks(pollRunnable);
            handler.removeCallbacks(showRunnable);
            scheduleNextCheck();
        }
        // Daily and session values are rebuilt from their saved values plus the same span, so
        // calling this twice without resetting lastTickTime would count the span twice.
        dailyElapsedMs = loadSavedDaily() + sessionElapsedMs;
        long savedSession = loadSavedSession();
        sessionElapsedMs = savedSession + sessionElapsedMs;
        LogUtil.debug(logTag,source + StringDecoder.decode(new byte[]{},232)+totalElapsedMs+StringCipher.decode(new byte[]{},211)+dailyElapsedMs+StringCipher.decode(new byte[]{},62)+sessionElapsedMs);
        // true sends the session time to the server through reportElapsed, and false only saves it
        // locally.
        if(isNewDay){
            reportElapsed(sessionElapsedMs);
        }else{
            saveDailyElapsed(sessionElapsedMs);
        }
        saveSessionSnapshot(dailyElapsedMs);
        // Reset last, so the next call measures only time after this point.
        lastTickTime = System.currentTimeMillis();
    }
    /**
     * Writes asynchronously with apply; the context comes from SplashAdManager and must already be
     * available.
     */
    public final void saveTotalElapsed(){
        Context context = SplashAdManager.getInstance().getContext();
        SharedPreferences timerPrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = timerPrefs.edit();
        editor.putLong(StringDecoder.decode(new byte[]{},172), totalElapsedMs);
        editor.apply();
    }

    public final void saveDailyElapsed(long elapsedMs){
        String today = new SimpleDateFormat(StringCipher.decode(new byte[]{},28)).format(Calendar.getInstance().getTime());
        String storedDate = getStoredDate();
        Context context = SplashAdManager.getInstance().getContext();
        SharedPreferences defaultPrefs = context.getSharedPreferences(StringCipher.decode(new byte[]{},93), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = defaultPrefs.edit();
        // On a new day the file is wiped and today is stamped. SharedPreferences applies clear()
        // before any puts in the same editor, so the value written next survives the wipe.
        if(!today.equals(storedDate)){
            editor.clear();
            saveDateNow();
        }
        editor.putLong(StringCipher.decode(new byte[]{},99), elapsedMs);
        editor.apply();
    }

    /**
     * Returns "" when the date is missing or not stored as a string.
     */
    public final String getStoredDate(){
        Context context = SplashAdManager.getInstance().getContext();
        SharedPreferences datePrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return readString(datePrefs, StringDecoder.decode(new byte[]{},193));
    }

    public final void saveDateNow(){
        Context context = SplashAdManager.getInstance().getContext();
        SharedPreferences datePrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = datePrefs.edit();
        String today = new SimpleDateFormat(StringDecoder.decode(new byte[]{},28)).format(Calendar.getInstance().getTime());
        editor.putString(StringCipher.decode(new byte[]{},121), today);
        editor.apply();
    }

    public final long loadSavedDaily(){
        Context context = SplashAdManager.getInstance().getContext();
        SharedPreferences defaultPrefs = context.getSharedPreferences(StringDecoder.decode(new byte[]{},94), Context.MODE_PRIVATE);
        String today = new SimpleDateFormat(StringCipher.decode(new byte[]{},2)).format(Calendar.getInstance().getTime());
        String storedDate = getStoredDate();
        // The first read on a new day returns 0 and stamps today; later saves on the same day then
        // see a matching date and do not clear their files.
        if(!today.equals(storedDate)){
            saveDateNow();
            return 0;
        }
        return readLong(defaultPrefs, StringDecoder.decode(new byte[]{},167));
    }

    public final long loadSavedSession(){
        Context context = SplashAdManager.getInstance().getContext();
        SharedPreferences sessionPrefs = context.getSharedPreferences(StringDecoder.decode(new byte[]{},232), Context.MODE_PRIVATE);
        String today = new SimpleDateFormat(StringCipher.decode(new byte[]{},35)).format(Calendar.getInstance().getTime());
        String storedDate = getStoredDate();
        if(!today.equals(storedDate)){
            saveDateNow();
            return 0;
        }
        return readLong(sessionPrefs, StringDecoder.decode(new byte[]{},96));
    }

    // 键名为隐藏串时日期与计时落在同一键上：按类型读取，类型不符时取默认值
    public static String readString(SharedPreferences prefs, String key){
        // getAll exposes stored values by type, so a key that holds a different type reads as the
        // default instead of throwing ClassCastException.
        Object value = prefs.getAll().get(key);
        return value instanceof String ? (String) value : "";
    }

    public static long readLong(SharedPreferences prefs, String key){
        Object value = prefs.getAll().get(key);
        return value instanceof Long ? (Long) value : 0;
    }

    public static Handler getHandler(RatePromptManager target){
        return target.handler;
    }

    public final String getLastDate(){
        Context context = SplashAdManager.getInstance().getContext();
        SharedPreferences datePrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return readString(datePrefs, firstDateKey);
    }


    /**
     * Writes the date only while none is stored, so the first date is kept.
     */
    public final void ensureDateStored(){
        if(getLastDate().equals("")){
            Context context = SplashAdManager.getInstance().getContext();
            SharedPreferences datePrefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = datePrefs.edit();
            String today = new SimpleDateFormat(StringDecoder.decode(new byte[]{},178)).format(Calendar.getInstance().getTime());
            editor.putString(firstDateKey, today);
            editor.apply();
        }
    }

    /**
     * Returns 0 when nothing has been stored yet.
     */
    public final long loadLastPromptTime() {
        long result = readLong(SplashAdManager.getInstance().getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE), StringCipher.decode(new byte[]{},156));
        return result;
    }

    /**
     * Returns true unconditionally, so the branches guarded by !isRatingAvailable() are not taken.
     */
    public final boolean isRatingAvailable(){
        return true;
    }

    public final void saveSessionSnapshot(long snapshot){
        String today = new SimpleDateFormat(StringCipher.decode(new byte[]{},230)).format(Calendar.getInstance().getTime());
        String storedDate = getStoredDate();
        Context context = SplashAdManager.getInstance().getContext();
        SharedPreferences sessionPrefs = context.getSharedPreferences(StringDecoder.decode(new byte[]{},223), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sessionPrefs.edit();
        // Same date rollover as saveDailyElapsed: clear and stamp today, then write the snapshot.
        if(!today.equals(storedDate)){
            editor.clear();
            saveDateNow();
        }
        editor.putLong(StringDecoder.decode(new byte[]{},90), snapshot);
        editor.apply();
    }

    /**
     * Unverified: poll once baseIntervalMs minus the stored total has passed, for example 40 min
     * stored means 20 min. Verified minor in active hours: show the prompt when the holiday or
     * normal allowance minus today's time has passed, clamped to 0. Outside the active hours:
     * prompt now. Adults: log only.
     */
    public void scheduleNextCheck(){
        int tier = loadUserTier();
        userTier = tier;
        if(tier > 0){
            hasRatingRecord = true;
        }
        if(!hasRatingRecord){
            handler.removeCallbacks(pollRunnable);
            long lastPromptTime = loadLastPromptTime();
            long delayMs = baseIntervalMs - lastPromptTime;
            LogUtil.debug(logTag,StringCipher.decode(new byte[]{},121) + delayMs);
            if(delayMs > 0){
                handler.postDelayed(pollRunnable, delayMs);
            }else{
                handler.post(pollRunnable);
            }
        }else if(tier < 18){
            if(ScheduleChecker.getInstance().isActiveHour()){
                if(ScheduleChecker.getInstance().isHolidayToday()){
                    // Example: tier2 reduced to 30 min and 10 min played today gives a prompt in
                    // 20 min, and 35 min played gives 0, so it shows at once. The retry loop then
                    // watches for the end of the active hours.
                    handler.postDelayed(showRunnable, (tier1IntervalMs - loadSavedDaily() >= 0) ? tier1IntervalMs - loadSavedDaily() : 0);
                }else{
                    handler.postDelayed(showRunnable, (tier2IntervalMs - loadSavedDaily() >= 0) ? tier2IntervalMs - loadSavedDaily() : 0);
                }
                scheduleRetry();
            }else{
                showPrompt(1);
            }
        } else {
            LogUtil.debug(logTag,StringCipher.decode(new byte[]{},72));
        }
    }

    /**
     * Kills every other process in the running list first, then this one, because killing the own
     * process ends execution; System.exit follows the self-kill.
     */
    public final void killAllProcesses(){
        ActivityManager activityManager = (ActivityManager) SplashAdManager.getInstance().getContext().getSystemService(StringCipher.decode(new byte[]{},207));
        List<ActivityManager.RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
        for(ActivityManager.RunningAppProcessInfo info : procList){
            if(info.pid != Process.myPid()){
                Process.killProcess(info.pid);
            }
        }
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    /**
     * Re-posts itself every 5 seconds while ScheduleChecker reports active hours; the first check
     * outside them shows prompt type 1 and stops the loop.
     */
    public Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            scheduleRetry();
        }
    };

    public final void scheduleRetry(){
        if(ScheduleChecker.getInstance().isActiveHour()){
            handler.postDelayed(retryRunnable, 5000);
        }else{
            showPrompt(1);
        }
    }

    /**
     * A TimerTask can be scheduled only once, so the Timer is created a single time; the first
     * tick runs immediately, then every 30 s. Returns false when it already exists.
     */
    public final boolean startTimer() {
        if(timer == null){
            timer = new Timer();
            timer.schedule(tickTask, 0, 30000);
            scheduleNextCheck();
            return true;
        }
        return false;
    }

    /**
     * Back presses and outside taps cannot dismiss the dialog, so only its buttons close it; the
     * null background removes the default window frame.
     */
    public final Dialog createDialog(){
        Dialog dialog  = new Dialog(SplashAdManager.getInstance().getContext(), R.style.cdl);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(null);
            WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
            if (attributes != null) {
                attributes.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                attributes.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                attributes.gravity = Gravity.CENTER;
            }
            dialogWindow.setAttributes(attributes);
        }
        return dialog;
    }

    /**
     * Static setters for single fields; each returns the value it stored so it can be used inside
     * an expression.
     */
    public static boolean setDisabled(RatePromptManager target, boolean ok){
        target.disabled = ok;
        return ok;
    }
    public static long setRemoteIntervalMs(RatePromptManager target, long time){
        target.remoteIntervalMs = time;
        return time;
    }
    public static boolean setDialogShowing(RatePromptManager target, boolean showing){
        target.dialogShowing = showing;
        return showing;
    }
    public static boolean setDialogBusy(RatePromptManager target, boolean busy){
        target.dialogBusy = busy;
        return busy;
    }
    public static int setTier2IntervalMs(RatePromptManager target, int t2){
        target.tier2IntervalMs = t2;
        return t2;
    }
    public static int setTier1IntervalMs(RatePromptManager target, int t1){
        target.tier1IntervalMs = t1;
        return t1;
    }
    public static boolean setHasRatingRecord(RatePromptManager target, boolean ok){
        target.hasRatingRecord = ok;
        return ok;
    }

    public static int setUserTier(RatePromptManager target, int tier){
        target.userTier = tier;
        return tier;
    }

    /**
     * Static getters for single fields and wrappers that call the instance method on the given
     * target.
     */
    public static int getUserTier(RatePromptManager target) {
        return target.userTier;
    }

    public static long getTotalElapsedMs(RatePromptManager target) {
        return target.totalElapsedMs;
    }

    public static long setTotalElapsedMs(RatePromptManager target, long time){
        target.totalElapsedMs = time;
        return time;
    }
    public static long setDailyElapsedMs(RatePromptManager target, long time){
        target.dailyElapsedMs = time;
        return time;
    }
    public static long setLastTickTime(RatePromptManager target, long time){
        target.lastTickTime = time;
        return time;
    }
    public static boolean isPendingShow(RatePromptManager target) {
        return target.pendingShow;
    }

    public static int loadUserTierOf(RatePromptManager target) {
        return target.loadUserTier();
    }

    public static int getTier1IntervalMs(RatePromptManager target) {
        return target.tier1IntervalMs;
    }

    public static boolean startTimerOf(RatePromptManager target) {
        return target.startTimer();
    }

    public static int getPromptIntervalMs(RatePromptManager target) {
        return target.baseIntervalMs;
    }

    public static long getDailyElapsedMs(RatePromptManager target){
        return target.dailyElapsedMs;
    }

    public static int getTier2IntervalMs(RatePromptManager target) {
        return target.tier2IntervalMs;
    }

    /**
     * Returns the live list itself, so changes made by the caller affect which dialogs showPrompt
     * cancels.
     */
    public static ArrayList getOpenDialogs(RatePromptManager target) {
        return target.openDialogs;
    }

    public static long loadLastPromptTimeOf(RatePromptManager target){
        return target.loadLastPromptTime();
    }

    public static boolean isRatingAvailableOf(RatePromptManager target) {
        return target.isRatingAvailable();
    }

    public static void scheduleRetryOf(RatePromptManager target) {
        target.scheduleRetry();
    }

    public static void killAllProcessesOf(RatePromptManager target) {
        target.killAllProcesses();
    }

    public static void saveDailyElapsedOf(RatePromptManager target, long time){
        target.saveDailyElapsed(time);
    }

    public static long loadSavedDailyOf(RatePromptManager target){
        return target.loadSavedDaily();
    }

    public static void recordUsageOf(RatePromptManager target, String source, boolean isNewDay){
        target.recordUsage(source,isNewDay);
    }

    public static void saveTotalElapsedOf(RatePromptManager target) {
        target.saveTotalElapsed();
    }

    public static Runnable getPollRunnable(RatePromptManager target) {
        return target.pollRunnable;
    }

    public static Runnable getShowRunnable(RatePromptManager target) {
        return target.showRunnable;
    }

    public static void saveSessionSnapshotOf(RatePromptManager target, long snapshot){
        target.saveSessionSnapshot(snapshot);
    }

    public static TimerTask getTickTask(RatePromptManager target) {
        return target.tickTask;
    }

    public static String getLogTag(RatePromptManager target) {
        return target.logTag;
    }

    public static long setLastDialogShownMs(RatePromptManager target, long time){
        target.lastDialogShownMs = time;
        return time;
    }

    public static boolean isDisabled(RatePromptManager target) {
        return target.disabled;
    }

    public static long getRemoteIntervalMs(RatePromptManager target) {
        return target.remoteIntervalMs;
    }


}
