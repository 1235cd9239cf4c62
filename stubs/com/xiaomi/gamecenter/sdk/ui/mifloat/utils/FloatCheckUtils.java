// Stand-in for the game-centre SDK's check whether the float may show: on a live activity only.
package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Context;

public class FloatCheckUtils {

    public static boolean canShowFloat(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
