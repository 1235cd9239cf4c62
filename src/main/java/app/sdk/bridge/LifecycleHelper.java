/*
 * Feeds an activity's lifecycle events into a LifecycleRegistry and pairs several of them with
 * calls into SdkBridge2 and other shared managers. registry must be set, through the
 * LifecycleOwner constructor or setRegistry, before any dispatch method that uses it; otherwise
 * those calls throw NullPointerException. Besides the create event, dispatchCreate reports level
 * 4, applies the fullscreen splash setting and starts login through LoginManager.
 */
package app.sdk.bridge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import ad.container.AdManager;
import ad.splash.SdkBridge2;
import ad.splash.StatsReporter;
import ads.config.SplashConfig;

public class LifecycleHelper {

    public LifecycleRegistry registry;

    /**
     * Leaves registry null until setRegistry is called.
     */
    public LifecycleHelper() {
    }

    public void dispatchCreate(Bundle savedInstanceState, Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        SdkBridge2.onActivityPreStop(activity);
        StatsReporter.reportLevel(4);
        SplashConfig.getInstance().applyFullscreen(activity);
        LoginManager.getInstance().login(activity);
    }

    public void dispatchStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    public void dispatchResume(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        SdkBridge2.onActivityPreCreate(activity);
    }

    public void dispatchPause(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        SdkBridge2.onActivityPreStart(activity);
    }

    public void dispatchStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void dispatchDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void dispatchNewIntent(Activity activity, Intent intent) {
        SdkBridge2.dispatchNewIntent(activity, intent);
    }

    public void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SdkBridge2.dispatchActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Calls checkResumeAd only when showOnCreate is true and the hide flag is not 1. For example,
     * flag 0 runs the check and flag 1 skips it. The flag is read even when showOnCreate is false.
     */
    public void showInterstitial(boolean showOnCreate) {
        int hideFlag = EventQueue.getInstance().getHideAdFlag();
        if (showOnCreate) {
            if (hideFlag != 1) {
                AdManager.getInstance().checkResumeAd();
            }
        }
    }

    public void clear() {

    }

    public LifecycleHelper(LifecycleOwner lifecycleOwner) {
        this.registry = new LifecycleRegistry(lifecycleOwner);
    }

    public void setRegistry(LifecycleRegistry registry) {
        this.registry = registry;
    }

    /**
     * Returns the registry itself, so an owner can expose it directly as its Lifecycle.
     */
    public Lifecycle getLifecycle() {
        return registry;
    }

}
