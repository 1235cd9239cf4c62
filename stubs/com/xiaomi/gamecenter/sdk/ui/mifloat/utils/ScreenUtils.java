// Stand-in for the game-centre SDK's screen helper: the display's size, density, status bar and cut-out.
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

public class ScreenUtils {

    private static DisplayMetrics metrics;

    private static DisplayMetrics metrics(Context context) {
        if (metrics == null) {
            refreshMetrics(context);
        }
        return metrics;
    }

    public static void refreshMetrics(Context context) {
        metrics = new DisplayMetrics();
        metrics.setTo(context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getDensityDpi(Context context) {
        return metrics(context).densityDpi;
    }

    public static int getBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isFullScreen(Context context) {
        return context instanceof Activity && (((Activity) context).getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static boolean isCutoutScreen(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        View decor = ((Activity) context).getWindow().getDecorView();
        return decor.getRootWindowInsets() != null && decor.getRootWindowInsets().getDisplayCutout() != null;
    }

    /** A notch is a cut-out at the top edge; the display reports no other kind here. */
    public static boolean isNotchScreen(Context context) {
        return isCutoutScreen(context);
    }
}
