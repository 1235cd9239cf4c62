package app.idcard.validate;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The player's play-time count for the day: {@link RatePromptManager} reports the time it has counted, and
 * {@link #remoteSeconds} is the day's total so far. The count is kept in the app's preferences and starts
 * again each day.
 */
public class UsageTracker {

    public interface UsageCallback {
        /** status 0: the report was counted; {@code extra} is the day's total in seconds. */
        void onStatus(int status, String message, int extra);
    }

    static final String PREFS_NAME = "usage_tracker";
    static final String KEY_DATE = "date";
    static final String KEY_SECONDS = "seconds";

    public static UsageTracker instance;

    public int remoteSeconds = 0;
    private Context context;

    public static synchronized UsageTracker getInstance() {
        if (instance == null) {
            instance = new UsageTracker();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        remoteSeconds = load();
    }

    /** Adds {@code seconds} of play to the day's count and answers with the new total. */
    public synchronized void reportCount(int seconds, UsageCallback callback) {
        if (context == null) {
            if (callback != null) {
                callback.onStatus(1, "not initialised", remoteSeconds);
            }
            return;
        }
        remoteSeconds = load() + Math.max(0, seconds);
        prefs().edit().putString(KEY_DATE, today()).putInt(KEY_SECONDS, remoteSeconds).apply();
        if (callback != null) {
            callback.onStatus(0, "", remoteSeconds);
        }
    }

    private int load() {
        SharedPreferences prefs = prefs();
        if (!today().equals(prefs.getString(KEY_DATE, ""))) {
            return 0;
        }
        return prefs.getInt(KEY_SECONDS, 0);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(Calendar.getInstance().getTime());
    }
}
