package com.promo.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.config.xml.Options;
import app.config.xml.SdkBridge;
import app.config.xml.XmlConfig;

/**
 * The base of the pay plugins that {@link SdkBridge} loads. A plugin is started by {@link #isSupported(Context)},
 * which activates it once its SDK is set up; {@link #isClosed()} tells whether it is active (callers pay through
 * an active plugin only). It answers each order through {@link #handleEvent(Options)}.
 */
public abstract class BaseAdController {

    private boolean active;
    private Context context;

    public abstract int getAdType();

    public abstract int getProviderId();

    public abstract boolean isSupported(Context context);

    public abstract void showAd(Activity activity, Options options);

    public abstract String getPlacementId();

    /** Whether the plugin is active (started), as its callers ask it. */
    public boolean isClosed() {
        return active;
    }

    /** Sets up the plugin's SDK for its placement; the base has nothing more to set up. */
    public boolean initWithPlacement(Context context) {
        this.context = context.getApplicationContext();
        return true;
    }

    /** Marks the plugin active. */
    public void activate() {
        active = true;
    }

    /** Answers an order. */
    public void handleEvent(Options options) {
        SdkBridge.getSharedBridge().dispatchOrder(options);
    }

    /** The product table the plugin sells from. */
    public XmlConfig getManager() {
        Context ctx = context != null ? context : SdkBridge.getSharedBridge().getApplication();
        return ctx == null ? null : XmlConfig.getDefault(ctx);
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }
}
