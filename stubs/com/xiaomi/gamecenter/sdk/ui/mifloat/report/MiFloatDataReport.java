// Stand-in for the game-centre SDK's float-window report: logs the float's showings (report) and the menu's (b).
package com.xiaomi.gamecenter.sdk.ui.mifloat.report;

import com.xiaomi.gamecenter.sdk.log.Logger;

public class MiFloatDataReport {

    public static void report() {
        Logger.debug("MiFloatDataReport", "float shown");
    }

    public static void b() {
        Logger.debug("MiFloatDataReport", "menu shown");
    }
}
