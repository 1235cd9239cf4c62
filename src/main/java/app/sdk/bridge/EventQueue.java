package app.sdk.bridge;

/**
 * The game's ad state that the game activity reads: the hide-ad flag the game sets (1 keeps the ad that shows
 * when the game window gains focus from showing).
 */
public class EventQueue {

    private static final EventQueue INSTANCE = new EventQueue();

    public volatile int hideAdFlag;

    public static EventQueue getInstance() {
        return INSTANCE;
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public void setHideAdFlag(int flag) {
        hideAdFlag = flag;
    }
}
