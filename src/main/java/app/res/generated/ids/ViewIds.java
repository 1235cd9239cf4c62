package app.res.generated.ids;

import com.welrovan.R;

/**
 * Views of the ad tip, the dialog ad and the image template.
 */
public final class ViewIds {
    public static final int adTipText = R.id.ad_tip_text;
    public static final int adLayout = R.id.ad_layout;
    public static final int mediaContainer = R.id.media_container;
    public static final int logoContainer = R.id.logo_container;
    public static final int closeView1 = R.id.close_view1;
    public static final int closeView2 = R.id.close_view2;
    public static final int closeArea = R.id.close_area;

    private ViewIds() {
    }
}
