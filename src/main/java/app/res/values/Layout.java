package app.res.values;

import com.welrovan.R;

/** Layouts of the purchase-limit notice. */
public final class Layout {
    public static final int noticeDialog = R.layout.notice_dialog;
}
