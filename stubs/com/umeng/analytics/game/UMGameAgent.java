// Stand-in for the Umeng game analytics SDK's UMGameAgent (outside service, not rebuilt):
// payments go to the log instead of Umeng's servers.
package com.umeng.analytics.game;

import android.util.Log;

public class UMGameAgent {

    private static final String TAG = "UMGameAgent";

    public static void pay(double money, String item, int number, double price, int source) {
        Log.d(TAG, "pay " + money + " item " + item + " x" + number + " at " + price + " source " + source);
    }

    public static void pay(double money, double coin, int source) {
        Log.d(TAG, "pay " + money + " coin " + coin + " source " + source);
    }
}
