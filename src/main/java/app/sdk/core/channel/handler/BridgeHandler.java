package app.sdk.core.channel.handler;

import android.content.Context;

import app.sdk.core.channel.SdkCallbacks;

/**
 * The channel's sign-in: it signs the account in, hands back its token, and hears the app's status.
 */
public interface BridgeHandler {

    void login(Context context, String account);

    void fetchToken(int timeout, SdkCallbacks.BridgeCallback callback);

    void reportStatus(boolean success, String message);
}
