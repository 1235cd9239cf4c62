/*
 * Exposes the splash_layout_comm layout resource id as a constant.
 */
package ad.reward.video;

public final class InterstitialLayoutIds {
    public static final int layoutId = R.layout.splash_layout_comm;
}
