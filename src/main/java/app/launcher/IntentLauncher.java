package app.launcher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import app.core.base.InstanceCache;

/**
 * Opens the pages the app links to (agreement, privacy, company pages).
 */
public class IntentLauncher extends InstanceCache {

    public static IntentLauncher obtain() {
        return (IntentLauncher) getInstance(IntentLauncher.class);
    }

    /** Hands the page at {@code url} to the system's browser; the title and extra are not shown there. */
    public void openPage(Activity activity, String url, String title, String extra) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
