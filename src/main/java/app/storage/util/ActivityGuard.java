package app.storage.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * Tells whether the code runs in the app's main process.
 */
public final class ActivityGuard {

    private ActivityGuard() {
    }

    /** True when this process is the one named after the app's package. */
    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || manager.getRunningAppProcesses() == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
