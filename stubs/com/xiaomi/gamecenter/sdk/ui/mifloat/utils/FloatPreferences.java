// Stand-in for the game-centre SDK's float settings, kept in the app's SharedPreferences: the float's position
// and whether the hide tip is turned off.
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class FloatPreferences {

    private static final String PREFS = "mifloat";
    private static final String KEY_X = "x";
    private static final String KEY_Y = "y";
    private static final String KEY_NO_HIDE_TIP = "no_hide_tip";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void savePosition(Context context, MiFloatPosition position) {
        prefs(context).edit().putInt(KEY_X, position.getX()).putInt(KEY_Y, position.getY()).apply();
    }

    /** The saved position; at first the left edge, a third down the screen. */
    public static MiFloatPosition getPosition(Context context) {
        MiFloatPosition position = new MiFloatPosition();
        position.setX(prefs(context).getInt(KEY_X, 0));
        position.setY(prefs(context).getInt(KEY_Y, ScreenUtils.getScreenHeight(context) / 3));
        return position;
    }

    public static boolean isHideTipDisabled(Context context) {
        return prefs(context).getBoolean(KEY_NO_HIDE_TIP, false);
    }

    public static void setHideTipDisabled(Context context) {
        prefs(context).edit().putBoolean(KEY_NO_HIDE_TIP, true).apply();
    }
}
