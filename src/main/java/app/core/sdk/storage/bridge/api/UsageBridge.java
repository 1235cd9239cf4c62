package app.core.sdk.storage.bridge.api;

/**
 * The host's own count of the player's purchases (cents), handed in by the program that hosts the app.
 */
public interface UsageBridge {
    int getTotalUsage();

    void setTotalUsage(int amount);
}
