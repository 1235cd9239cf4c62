package app.storage.util;

/**
 * A screen's size in pixels: width first, height second.
 */
public class ScreenSize {
    private final int first;
    private final int second;

    public ScreenSize(int first, int second) {
        this.first = first;
        this.second = second;
    }

    /** The width in pixels. */
    public int getFirst() {
        return first;
    }

    /** The height in pixels. */
    public int getSecond() {
        return second;
    }
}
