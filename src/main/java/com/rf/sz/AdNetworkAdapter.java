/*
 * Routes the BaseAdAdapter ad lifecycle into the shared RequestDispatcher: loading, opening,
 * closing, timeouts, splash requests and splash events each go to one dispatcher method, and
 * checkAD does nothing. init creates and starts a SplashAdManager, which loadAdSource later tells
 * to load a splash, so init has to come first. loadAdSource also refreshes the static isAcBackOpen
 * flag from config.
 */
package com.rf.sz;

import ad.container.BaseAdAdapter;
import ad.container.AdRequest;
import ad.container.ActivityCallback;
import ad.container.ResponseParams;
import ad.reward.video.RequestDispatcher;
import ads.splash.timer.AdLimitController;
import ads.splash.timer.SplashAdManager;
import app.storage.util.LogUtil;
import com.config.ConfigReader;

import android.app.Activity;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class AdNetworkAdapter extends BaseAdAdapter {
    /**
     * Stays null until init runs; loadAdSource calls loadSplash on it, so running that earlier
     * throws NullPointerException.
     */
    public SplashAdManager splashTimer = null;
    public static final String adapterName = StringDecoder2.decode(new byte[]{}, 56);
    public boolean isinitBH = false;
    public static final String TAG = StringDecoder2.decode(new byte[]{}, 236);
    /**
     * Static, so the value last written by loadAdSource is seen through every adapter instance.
     */
    public static boolean isAcBackOpen;

    @Override
    public String getName() {
        return ByteStringDecoder.decode(new byte[]{}, 104);
    }

    @Override
    public boolean init(Activity activity) {
        super.init(activity);
        LogUtil.debugText(ByteStringDecoder.decode(new byte[]{}, 180), ByteStringDecoder.decode(new byte[]{}, 194));
        this.splashTimer = new SplashAdManager();
        this.splashTimer.start();
        return true;
    }

    @Override
    public void clearTimeOutAd(AdRequest adRequest) {
        RequestDispatcher.getInstance().handleResult(adRequest);
    }

    @Override
    public void checkAD(AdRequest adRequest) {
    }

    @Override
    public void loadAD(AdRequest adRequest) {
        RequestDispatcher.getInstance().deliverRequest(adRequest);
    }

    @Override
    public void openAD(AdRequest adRequest, ActivityCallback activityCallback) {
        RequestDispatcher.getInstance().dispatchAction(adRequest, activityCallback);
    }

    @Override
    public void closeAD(AdRequest adRequest) {
        RequestDispatcher.getInstance().processRequest(adRequest);
    }

    public void openSplash(AdRequest adRequest, String platform) {
        RequestDispatcher.getInstance().startRequest(adRequest, platform);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.debugMessage(ByteStringDecoder.decode(new byte[]{}, 165), StringDecoder2.decode(new byte[]{}, 115));
    }

    @Override
    public void onDestroy() {
        // Before the base teardown, passes the dispatcher the top activity reported by the
        // ad.splash SplashAdManager singleton, a different class from the type of splashTimer.
        RequestDispatcher.getInstance().onActivityStart(ad.splash.SplashAdManager.getInstance().getTopActivity());
        super.onDestroy();
    }

    @Override
    public void loadAdSource(ResponseParams responseParams) {
        RequestDispatcher.getInstance().trackEvent(responseParams.getSecondParam());
        // True only when the config string for one key equals a fixed string; equals is called on
        // the config value, so a null from getString would throw before the splash load below.
        isAcBackOpen = ConfigReader.getString(ByteStringDecoder.decode(new byte[]{}, 60)).equals(ByteStringDecoder.decode(new byte[]{}, 28));
        this.splashTimer.loadSplash();
        AdLimitController.resetIfNewDay();
    }

    @Override
    public void openSplash(String action, String displayId, String slotId, String platform) {
        RequestDispatcher.getInstance().reportEvent(action, displayId, slotId, platform);
    }
}
