/*
 * Declares the contract that an analytics backend implements. It covers initialization, custom
 * events (plain, labelled, with a parameter map, or with an integer value), level start, finish
 * and fail, cash and virtual-currency payments, purchases, item use, bonuses, player level,
 * sign-in and sign-off, and forwarding of activity and application lifecycle callbacks. Most
 * methods are abstract, so each backend must supply them. Account id, first-launch events, custom
 * and common parameters, and page start and end have empty bodies, so by default they do nothing.
 */
package analytics.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base class for analytics providers: event, resource, account and lifecycle callbacks.
 */
public abstract class AnalyticsProvider {

    public abstract boolean init(Context context);

    public void setAccountId(String account) {
    }

    public abstract void event(Context context, String eventId);

    public abstract void event(Context context, String eventId, HashMap<String, String> params);

    public abstract void setDebugMode(boolean debug);

    public abstract void event(Context context, String eventId, String label);

    /**
     * Unlike the three-argument event overload, the label here is a map of string pairs, and an
     * integer value is sent along with it.
     */
    public abstract void eventValue(Context context, String eventId, HashMap<String, String> label, int value);

    public abstract void startLevel(String level);

    public abstract void finishLevel(String level, String result);

    public abstract void failLevel(String level, String errorCodeDesc);

    public abstract void pay(double cashAmount, double virtualAmount, int cashType);

    /**
     * Unlike the three-argument pay, this overload also carries a currency unit and a payment
     * type.
     */
    public abstract void pay(double cashAmount, String cashUnit, int payType, double virtualAmount, int cashType);

    public abstract void buy(String gameCurrencyId, int gameCurrencyNum, double cashAmount);

    public abstract void use(String item, int itemNumber, double priceInVirtualCurrency);

    public abstract void bonus(double virtualCurrencyAmount, int reason);

    public abstract void bonus(String gameCurrencyId, int source, double gameCurrencyNum, int reason);

    public abstract void setPlayerLevel(int l);

    public abstract void profileSignIn(String userId);

    public abstract void profileSignIn(String provider, String userId);

    public abstract void profileSignOff();

    /**
     * Receives the GL10 rendering handle from the javax.microedition.khronos OpenGL ES binding.
     */
    public abstract void setOpenGLContext(GL10 gl);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    /**
     * Takes the same arguments as Activity.onActivityResult, so a backend can see results for
     * requests it started.
     */
    public abstract void onActivityResult(Activity context, int requestCode, int resultCode, Intent intent);

    public void setFirstLaunchEvent(Context context, List<String> clickEventIds) {
    }

    public void trackCustomParameter(String label) {
    }

    public void trackCommonParameter(Map<String, Object> map) {
    }

    public void onPageStart(String pageName) {

    }

    public void onPageEnd(String pageName) {
    }

    public abstract void applicationOnCreate(Application app);

    /**
     * Named after Application.attachBaseContext, which Android runs before Application.onCreate.
     */
    public abstract void applicationAttachBaseContext(Application app);

}
