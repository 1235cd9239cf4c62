package app.logging;

import android.util.Log;

/**
 * The log sink behind {@code LogUtil}: writes to the Android log.
 */
public final class Logger2 {

    private static final Logger2 INSTANCE = new Logger2();

    public static Logger2 getInstance() {
        return INSTANCE;
    }

    /** The game's log switch (AdBridge.setLogFlag): off, nothing is written. */
    public volatile boolean enabled = true;

    public void log(int priority, String tag, String message, Throwable throwable) {
        if (!enabled) {
            return;
        }
        String text = message == null ? "" : message;
        if (throwable != null) {
            text = text + '\n' + Log.getStackTraceString(throwable);
        }
        Log.println(priority, tag == null ? "" : tag, text);
    }
}
