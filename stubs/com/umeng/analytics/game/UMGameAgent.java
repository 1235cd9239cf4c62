// Stand-in for the Umeng game analytics SDK's UMGameAgent (outside service, not rebuilt):
// keeps the payments it is told, in order, and logs them, instead of sending them to Umeng's servers.
package com.umeng.analytics.game;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UMGameAgent {

    private static final String TAG = "UMGameAgent";

    /** Each payment as it was told, as text. */
    public static final List<String> PAYMENTS = Collections.synchronizedList(new ArrayList<String>());

    public static void pay(double money, String item, int number, double price, int source) {
        String payment = "pay " + money + " item " + item + " x" + number + " at " + price + " source " + source;
        PAYMENTS.add(payment);
        Log.d(TAG, payment);
    }

    public static void pay(double money, double coin, int source) {
        String payment = "pay " + money + " coin " + coin + " source " + source;
        PAYMENTS.add(payment);
        Log.d(TAG, payment);
    }
}
