package app.res;

/**
 * Drawables of the dialog ad and the image template.
 */
public final class DrawableIds {
    public static final int adBackground = R.drawable.ad_background;
    public static final int closeIcon = R.drawable.ad_close_icon;
    public static final int gifBorder = R.drawable.ad_gif_border;

    private DrawableIds() {
    }
}
