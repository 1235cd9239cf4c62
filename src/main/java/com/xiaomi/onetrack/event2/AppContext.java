/*
 * Holds the process-wide context, app id and channel that init stores; until init runs, the
 * getters return null. The session and SDK-instance ids are random UUIDs made once when the class
 * loads, so they stay fixed for the life of the process.
 */
package com.xiaomi.onetrack.event2;

import android.content.Context;

import java.util.UUID;

/** The pipeline's application context and the app's ids, set once by init. */
public final class AppContext {
    private static Context context;
    private static String appId;
    private static String channel;
    private static final String SESSION_ID = UUID.randomUUID().toString();
    private static final String SDK_INSTANCE = UUID.randomUUID().toString();

    private AppContext() {
    }

    public static void init(Context ctx, String id, String ch) {
        // The application context is kept where there is one, so a static reference never pins an
        // Activity; otherwise ctx itself is stored.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        appId = id;
        channel = ch;
    }

    public static Context get() {
        return context;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getPackageName() {
        // Gives null before init instead of throwing.
        return context == null ? null : context.getPackageName();
    }

    public static String getSessionId() {
        return SESSION_ID;
    }

    public static String getSdkInstance() {
        return SDK_INSTANCE;
    }
}
