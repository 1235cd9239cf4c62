package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.xiaomi.onetrack.event2.AppContext;

import java.nio.charset.StandardCharsets;

/** Base64 text for the pipeline's bytes, and the local key its rows and log lines are sealed with. */
public final class Codec {
    private Codec() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    /** Reads back what encode wrote (the key exchange stores its key so). */
    public static byte[] toBytes(String text) {
        return decode(text);
    }

    /** The app's local key: its package name's bytes, hashed by DigestUtil into the AES password. */
    public static byte[] getKey() {
        return String.valueOf(AppContext.getPackageName()).getBytes(StandardCharsets.UTF_8);
    }
}
