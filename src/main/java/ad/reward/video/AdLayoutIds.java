/*
 * Holds one integer constant, assigned once in a static initializer.
 */
package ad.reward.video;

public final class AdLayoutIds {
    // Android resource id
    public static final int defaultLogoId;

    static {
        defaultLogoId = 2131165455;
    }
}
