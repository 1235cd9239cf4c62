package ad.reward.video;

public final class AdLayoutIds {
    // Android resource id
    public static final int bannerLayoutId;

    static {
        bannerLayoutId = 2131165455;
    }
}
