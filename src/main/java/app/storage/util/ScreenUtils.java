package app.storage.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Measures the screen.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    /** The display's width and height in pixels. */
    public static ScreenSize getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new ScreenSize(metrics.widthPixels, metrics.heightPixels);
    }
}
