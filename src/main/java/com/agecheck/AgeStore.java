package com.agecheck;

import android.content.Context;
import android.content.SharedPreferences;

import ad.splash.SplashAdManager;

/**
 * The player's age as the real-name screen confirmed it, kept in the app's preferences.
 * {@link #readAge()} gives "0" while no real name has been confirmed.
 */
public final class AgeStore {

    static final String PREFS_NAME = "age_store";
    static final String KEY_AGE = "age";

    private AgeStore() {
    }

    public static void saveAge(int age) {
        prefs().edit().putString(KEY_AGE, String.valueOf(age)).apply();
    }

    public static String readAge() {
        Context context = SplashAdManager.getInstance().getContext();
        if (context == null) {
            return "0";
        }
        return prefs().getString(KEY_AGE, "0");
    }

    private static SharedPreferences prefs() {
        return SplashAdManager.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
