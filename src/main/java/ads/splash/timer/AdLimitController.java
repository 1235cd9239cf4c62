package ads.splash.timer;

import app.storage.util.MmkvStore;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Counts the ads shown today; the count starts again on a new day.
 */
public final class AdLimitController {

    private static final String KEY_DAY = "ads.limit.day";
    private static final String KEY_COUNT = "ads.limit.count";

    private AdLimitController() {
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /** Starts the count again when the stored day isn't today. */
    public static void resetIfNewDay() {
        String today = today();
        if (!today.equals(MmkvStore.getString(KEY_DAY, ""))) {
            MmkvStore.putString(KEY_DAY, today);
            MmkvStore.putInt(KEY_COUNT, 0);
        }
    }

    public static int getCount() {
        resetIfNewDay();
        return MmkvStore.getInt(KEY_COUNT, 0);
    }

    public static void increment() {
        resetIfNewDay();
        MmkvStore.putInt(KEY_COUNT, MmkvStore.getInt(KEY_COUNT, 0) + 1);
    }
}
