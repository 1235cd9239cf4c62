package app.res.values;

import com.welrovan.R;

/** Styles of the purchase-limit notice. */
public final class Style {
    public static final int noticeDialog = R.style.NoticeDialog;
}
