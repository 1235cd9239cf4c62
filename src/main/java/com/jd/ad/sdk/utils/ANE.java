/*
 * Synchronized wrappers around two native string functions, turning a null or empty native result
 * into an empty string.
 */
package com.jd.ad.sdk.utils;

import android.text.TextUtils;

public class ANE {

    static {
        // Runs once when the class initialises, so the native methods are bound before either
        // wrapper can call them.
        System.loadLibrary("");
    }

    public static synchronized String decodeViaB(String input) {
        String result = b(input);
        result = TextUtils.isEmpty(result) ? "" : result;
        return result;
    }

    public static synchronized String decodeViaA(String input) {
        String result = a(input);
        result = TextUtils.isEmpty(result) ? "" : result;
        return result;
    }

    // Implemented in the native library loaded above.
    public native static String a(String encodedData);

    public native static String b(String encodedData);
}
