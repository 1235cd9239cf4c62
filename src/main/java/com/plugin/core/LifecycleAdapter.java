/*
 * Abstract base for one ad platform's adapter. Subclasses must supply the SDK type, listener and
 * callback wiring, showing, preload, the loaded, ready and expired checks, permission requests, ad
 * info and config, and activity-result handling. The activity lifecycle hooks, config setters and
 * request methods default to doing nothing. A host can forward every activity event to any
 * adapter, and only the hooks a subclass overrides take effect.
 */
package com.plugin.core;

import app.lifecycle.SnapshotListener;
import app.lifecycle.Snapshot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

public abstract class LifecycleAdapter {
    public abstract int getSdkType();

    public void onConfigReport(HashMap<String, String> params) {
    }

    public void setConfig(HashMap<String, String> config) {
    }

    public abstract void setAdListener(SnapshotListener listener);

    public void requestAd(String appId, String config, SnapshotListener listener) {
    }

    public abstract void showAd(SnapshotListener listener, int str);

    public abstract void onActivityResult(Activity activity, final int request, final int result, final Intent intent);

    public void putParam(String key, String value) {
    }

    /**
     * By default this returns null rather than an empty map, so callers must check for null unless
     * the subclass overrides it.
     */
    public HashMap<String, String> getExtras() {
        return null;
    }

    public abstract Snapshot getAdInfo();

    public abstract Snapshot getAdConfig();

    public void onActivityCreate(final Activity activity, final Bundle savedInstanceState) {
    }

    public void onActivityRestart(final Activity activity) {
    }

    public void onActivityResume(final Activity activity) {
    }

    public void onActivityPause(final Activity activity) {
    }

    public void onActivityStop(final Activity activity) {
    }

    public void onActivitySaved(final Activity activity) {
    }

    /**
     * Also null by default; only subclasses that override it report a name.
     */
    public String getPlatformName() {
        return null;
    }

    public void requestAdWithType(int plat, SnapshotListener listener) {
    }

    public void loadAd(HashMap<String, String> config, SnapshotListener listener) {
    }

    public void release() {
    }

    public void onActivityDestroy(final Activity activity) {
    }

    public void runOnInit(final Context context, Runnable runnable) {
    }

    public abstract void requestPermissions(int plat, String[] permissions, String rationale, String token, SnapshotListener listener);

    public void onActivityBackPressed(Activity activity) {
    }

    public void onActivityNewIntent(final Activity activity, final Intent intent) {
    }

    public void onConfigurationChanged(final Activity activity, final Configuration newConfig) {
    }

    public abstract void setCallback(SnapshotListener listener);

    public abstract void preload();

    public abstract boolean isLoaded();

    public abstract boolean isReady();

    public abstract boolean isExpired();

    /**
     * Returns a boxed Boolean; the default is false, not null.
     */
    public Boolean isSupportedFeature() {
        return false;
    }

    public abstract void loadAdWithParams(HashMap<String, String> params, SnapshotListener listener);
}
