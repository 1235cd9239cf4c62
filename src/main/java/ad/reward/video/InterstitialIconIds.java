/*
 * Exposes the flash logo drawable resource id as a constant.
 */
package ad.reward.video;

public final class InterstitialIconIds {
    public static final int iconId = R.drawable.ic_flash_logo;
}
