// Stand-in for the game-centre SDK's float-menu size: a one-row menu, in pixels of the current display.
package com.xiaomi.gamecenter.sdk.ui.mifloat.menu;

import android.content.res.Resources;

public class MenuLayoutConfig {

    private static final MenuLayoutConfig INSTANCE = new MenuLayoutConfig();

    public static MenuLayoutConfig getInstance() {
        return INSTANCE;
    }

    public int getMenuWidth() {
        return dp(200);
    }

    public int getMenuHeight() {
        return dp(48);
    }

    private static int dp(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
