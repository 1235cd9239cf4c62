package app.sdk.bridge;

/**
 * The game's bridge to the app's services (its calls come with the game activity's issue).
 */
public class AdBridge {

    public interface ResultCallback {
        void onResult(boolean isSuccess, String data);
    }
}
