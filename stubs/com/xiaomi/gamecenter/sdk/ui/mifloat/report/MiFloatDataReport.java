// Stand-in for the game-centre SDK's float-window report: counts the float's showings (report) and the
// menu's (b), and logs them.
package com.xiaomi.gamecenter.sdk.ui.mifloat.report;

import com.xiaomi.gamecenter.sdk.log.Logger;

public class MiFloatDataReport {

    public static volatile int floatShown;
    public static volatile int menuShown;

    public static void report() {
        floatShown++;
        Logger.debug("MiFloatDataReport", "float shown " + floatShown);
    }

    public static void b() {
        menuShown++;
        Logger.debug("MiFloatDataReport", "menu shown " + menuShown);
    }
}
