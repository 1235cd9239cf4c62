/*
 * Entry activity that hands launching to the SplashLauncher singleton. It forwards intents that
 * only bring an existing task to the front; otherwise it notifies SplashLauncher, reports stats
 * level 2 and passes on the launch extras and data URI. It swallows back and home keys. On the
 * permission result for request code 1, it stores the time of any denial in MmkvStore, then lets
 * SplashLauncher start the next activity.
 */
package com.welrovan;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;
import app.storage.util.MmkvStore;
import app.storage.util.LogUtil;
import ad.splash.StatsReporter;
import ad.splash.SdkBridge2;
import app.sdk.bridge.SplashLauncher;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import java.util.List;

public class LauncherActivity extends Activity {

    private final String TAG = ByteStringDecoder.decode(new byte[]{}, 160);
    private final String TASK_DATA = StringDecoder2.decode(new byte[]{}, 209);
    /**
     * Both fields stay null when the intent has no extras or no data.
     */
    private Bundle intentBundle;
    private Uri intentData;

    // Back and home keys are swallowed.
    @Override // android.app.Activity
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks ActivityManager for at most 10 running tasks and logs each task's base activity with
     * its id. The non-empty short names are saved in MmkvStore with a fixed string between them.
     * For tasks A, B and C the value is A, string, B, string, C. The string is skipped only after
     * the last index, so an empty last name leaves it trailing. Nothing is saved when the list is
     * null or every name is empty.
     */
    public void getActivityList() {
        List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) getSystemService(StringDecoder2.decode(new byte[]{}, 75))).getRunningTasks(10);
        if (runningTasks != null) {
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < runningTasks.size(); i++) {
                Log.d(ByteStringDecoder.decode(new byte[]{}, 131), StringDecoder2.decode(new byte[]{}, 76) + runningTasks.get(i).baseActivity.toShortString() + ByteStringDecoder.decode(new byte[]{}, 40) + runningTasks.get(i).id);
                String shortString = runningTasks.get(i).baseActivity.toShortString();
                if (!TextUtils.isEmpty(shortString)) {
                    if (i == runningTasks.size() - 1) {
                        buffer.append(shortString);
                    } else {
                        buffer.append(shortString + StringDecoder2.decode(new byte[]{}, 45));
                    }
                }
            }
            if (buffer.length() > 0) {
                MmkvStore.putString(ByteStringDecoder.decode(new byte[]{}, 90), buffer.toString());
            }
        }
    }

    @Override // android.app.Activity
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // Launched with FLAG_ACTIVITY_BROUGHT_TO_FRONT: hand the intent over and close.
        if (intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            SdkBridge2.dispatchNewIntent(null, intent);
            finish();
            return;
        }
        SplashLauncher.getInstance().onActivityStart(this);
        StatsReporter.reportLevel(2);
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Copying the extras into a new Bundle keeps the stored values independent of
                // later changes to the intent's own extras.
                this.intentBundle = new Bundle(extras);
            }
            if (getIntent().getDataString() != null) {
                this.intentData = getIntent().getData();
            }
        }
        // Runs after onActivityStart and the stats report, with data and extras that may each be
        // null.
        SplashLauncher.getInstance().onCreate(this, this.intentData, this.intentBundle);
    }

    @Override // android.app.Activity
    public void onDestroy() {
        super.onDestroy();
    }

    @Override // android.app.Activity
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.debugMessage(ByteStringDecoder.decode(new byte[]{}, 44), StringDecoder2.decode(new byte[]{}, 211) + requestCode);
        // Only request code 1 is handled. Each denied permission writes the current time under the
        // same key, so the last write wins. If the request was cancelled, the arrays are empty,
        // the loop is skipped, and the next activity still starts.
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    MmkvStore.putLong(ByteStringDecoder.decode(new byte[]{}, 82), System.currentTimeMillis());
                }
                LogUtil.debugMessage(StringDecoder2.decode(new byte[]{}, 137), StringDecoder2.decode(new byte[]{}, 178) + permissions[i] + ByteStringDecoder.decode(new byte[]{}, 37) + grantResults[i]);
            }
            // The event is reported only on KitKat or later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                StatsReporter.reportEvent(ByteStringDecoder.decode(new byte[]{}, 130));
            }
            // Runs whatever was granted or denied, so the launch goes on either way.
            SplashLauncher.getInstance().startNextActivity(this);
        }
    }
}
