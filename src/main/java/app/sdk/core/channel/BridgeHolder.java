package app.sdk.core.channel;

import app.core.sdk.storage.bridge.api.UsageBridge;
import app.sdk.core.channel.handler.BridgeHandler;
import app.ui.dialog.approve.ApproveDialog;

/**
 * Holds what the program that hosts the app hands in: the channel's sign-in handler, approval prompt and
 * purchase count.
 */
public final class BridgeHolder {

    public static BridgeHandler handler;

    private BridgeHolder() {
    }

    /** The channel's approval prompt, handed in by the host; none here. */
    public static ApproveDialog approveDialog;

    /** The host's count of the player's purchases, handed in by the host; none here. */
    public static UsageBridge bridge;
}
