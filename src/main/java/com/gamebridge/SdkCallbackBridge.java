package com.gamebridge;

import android.text.TextUtils;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.sdk.bridge.EventMessage;
import app.strings.ByteStringDecoder;

/**
 * Hands the social agents' answers on to the game, as the {@link EventMessage}s that the game activity
 * maps to the game: 0 for a sign-in, 1 for user info asked alone, 2 for user info that follows a sign-in.
 */
public final class SdkCallbackBridge {

    private static final String TAG = "SdkCallbackBridge";

    /** Agent types whose sign-in the game has heard and whose user info it hasn't yet. */
    private static final Set<Integer> signedIn = new HashSet<Integer>();

    private SdkCallbackBridge() {
    }

    public static void onLoginResult(int agentType, HashMap<String, String> extras) {
        boolean success = isSuccess(extras);
        synchronized (signedIn) {
            if (success) {
                signedIn.add(agentType);
            }
        }
        EventBus.getDefault().post(new EventMessage(EventMessage.CODE_0, success));
    }

    public static void onUserInfoResult(int agentType, HashMap<String, String> extras) {
        boolean afterLogin;
        synchronized (signedIn) {
            afterLogin = signedIn.remove(agentType);
        }
        EventBus.getDefault().post(new EventMessage(afterLogin ? EventMessage.CODE_2 : EventMessage.CODE_1,
                isSuccess(extras), String.valueOf(extras)));
    }

    public static void onPermissionResult(HashMap<String, String> extras) {
        Log.i(TAG, "permission result " + extras);
    }

    /** An answer succeeds when it names the user, under the key that {@code UserInfoCallback} reads. */
    private static boolean isSuccess(HashMap<String, String> extras) {
        return extras != null && !TextUtils.isEmpty(extras.get(ByteStringDecoder.decode(new byte[]{}, 140)));
    }
}
