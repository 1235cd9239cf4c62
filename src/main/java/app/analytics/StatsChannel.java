/*
 * Base type for an analytics channel. Subclasses set themselves up with a Context, report payments
 * and named events, and receive the Activity lifecycle callbacks, including activity results.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class StatsChannel {

    public abstract boolean init(Context context);

    /**
     * There are two payment overloads: one takes an amount and a coin-to-cash rate, the other
     * describes an in-app purchase item with its count and price.
     */
    public abstract void pay(double amount, double coinCashRate, int payType);

    public abstract void pay(double amount, String iapId, int count, double price, int payType);

    public abstract void event(Context context, String eventId);

    public abstract void event(Context context, String eventId, String label);

    /**
     * The body is empty, so a channel that does not override this drops these events without any
     * effect.
     */
    public void trackEvent(Context context, String event, HashMap<String, String> args) {
    }

    public abstract void event(Context context, String eventId, HashMap<String, String> attributes);

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onCreate(Activity activity);

    public abstract void onDestroy(Activity activity);
}
