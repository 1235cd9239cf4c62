package app.sdk.core.channel;

import app.sdk.core.channel.handler.BridgeHandler;

/**
 * Holds the channel's sign-in handler, which the program that hosts the app hands in.
 */
public final class BridgeHolder {

    public static BridgeHandler handler;

    private BridgeHolder() {
    }
}
