/*
 * Keeps one shared account token and passes login and status calls to the handler held in
 * BridgeHolder. login hands the context and account to that handler, then asks it for a token
 * using the current timeout. The callback stores either the new token or the failure message in
 * token, then tells the registered listener whether it succeeded. If no handler is set, login only
 * logs and returns, so no token is fetched.
 */
package app.sdk.bridge;

import app.storage.util.LogUtil;
import app.sdk.core.channel.BridgeHolder;
import app.sdk.core.channel.SdkCallbacks;
import app.sdk.core.channel.handler.BridgeHandler;
import app.strings.StringDecoder;
import app.strings.TextDecoder;

import android.content.Context;
import android.util.Log;

public class AccountManager {

    public static AccountManager instance;
    /**
     * Passed unchanged to fetchToken in login. Change it before calling login for it to take
     * effect.
     */
    public int timeout = 100;
    public String token;


    public AccountManager() {
        TextDecoder.decode(new byte[]{}, 47);
        this.timeout = 100;
        this.token = null;
        this.listener = null;
    }

    public static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void notifyListener(boolean success) {
        if (this.listener != null) {
            listener.onStatus(success);
        } else {
            // With no listener registered, the login outcome is only logged and reaches no caller.
            Log.e(StringDecoder.decode(new byte[]{}, 236), TextDecoder.decode(new byte[]{}, 110));
        }
    }

    public String getToken() {
        return token;
    }

    public void reportStatus(boolean success, String msg) {
        BridgeHandler handler = BridgeHolder.handler;
        if (handler != null) {
            handler.reportStatus(success, msg);
        }
    }

    public OnStatusListener listener;

    public void setListener(OnStatusListener listener) {
        this.listener = listener;
    }

    public void login(Context ctx, String account) {
        BridgeHandler handler = BridgeHolder.handler;
        if (handler != null) {
            handler.login(ctx, account);
        } else {
            LogUtil.debugMessage(StringDecoder.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 152));
            return;
        }
        // Runs only after handler.login has returned. The callback may fire later, so token and
        // listener are read at that moment.
        BridgeHolder.handler.fetchToken(timeout, new SdkCallbacks.BridgeCallback() {
            @Override
            public void onSuccess(String newToken) {
                LogUtil.debugMessage(TextDecoder.decode(new byte[]{}, 96), StringDecoder.decode(new byte[]{}, 159) + newToken);
                token = newToken;
                notifyListener(true);
            }

            @Override
            public void onFailure(String message) {
                // On failure token holds the message rather than a token, so callers must rely on
                // the listener's success flag to tell the two apart.
                token = message;
                notifyListener(false);
            }
        });
    }

    public interface OnStatusListener {
        void onStatus(boolean success);
    }
}
