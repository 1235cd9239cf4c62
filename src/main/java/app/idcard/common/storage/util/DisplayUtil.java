/*
 * Reads the screen's current width and height in pixels from the context's display metrics and
 * returns them as a ScreenSize.
 */
package app.idcard.common.storage.util;

import android.content.Context;
import android.util.DisplayMetrics;

import app.storage.util.ScreenSize;

/**
 * The screen's size for the anti-addiction prompts.
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static ScreenSize getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new ScreenSize(metrics.widthPixels, metrics.heightPixels);
    }
}
