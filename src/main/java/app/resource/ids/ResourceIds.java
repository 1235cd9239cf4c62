package app.resource.ids;

import com.welrovan.R;

/**
 * Resource ids of the splash's permission prompt and of the input dialog.
 */
public final class ResourceIds {

    public static final class Strings {
        public static final int permissionMessage = R.string.permission_message;
    }

    public static final class LayoutIds {
        public static final int dialog_input = R.layout.dialog_input;
    }

    public static final class Id {
        public static final int iv_close = R.id.iv_close;
        public static final int et_input = R.id.et_input;
        public static final int iv_submit = R.id.iv_submit;
    }

    public static final int header = R.id.header;
    /** Views and drawables of the native template ({@code ads.nativead.view.NativeAdView}). */
    public static final class ViewIds {
        public static final int adLabel = R.id.ad_label;
        public static final int adLogo = R.id.ad_logo;
    }

    public static final class Drawables {
        public static final int defaultAdLogo = R.drawable.ad_default_logo;
    }
}
