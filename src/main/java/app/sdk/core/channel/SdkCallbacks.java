package app.sdk.core.channel;

/**
 * The callbacks the channel's handler answers through.
 */
public final class SdkCallbacks {

    private SdkCallbacks() {
    }

    public interface BridgeCallback {

        void onSuccess(String token);

        void onFailure(String message);
    }
}
