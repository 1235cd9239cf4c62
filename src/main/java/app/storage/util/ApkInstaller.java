/*
 * Opens the system installer on an APK and returns once that screen is started; nothing reports
 * whether the user installs it.
 */
package app.storage.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a downloaded APK to the system's package installer (through the app's FileProvider on Android 7 and up).
 */
public final class ApkInstaller {

    private ApkInstaller() {
    }

    public static void install(Context context, File apk) {
        // A null or missing file is dropped silently, so callers can't tell the install was
        // skipped.
        if (apk == null || !apk.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because the context may be an application or service, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared in the manifest; on Android 7 and
            // up a bare file URI would throw when shared.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".apkprovider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
