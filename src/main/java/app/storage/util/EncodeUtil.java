/*
 * Puts an activity's window in sticky immersive full-screen; the layout flags keep content sized
 * as if the bars were absent, so it doesn't jump when they reappear.
 */
package app.storage.util;

import android.app.Activity;
import android.view.View;

public class EncodeUtil {

    // 隐藏状态栏和导航栏，滑动边缘时临时显示
    public static void setImmersiveMode(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
