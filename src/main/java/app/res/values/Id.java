package app.res.values;

import com.welrovan.R;

/** View ids of the purchase-limit notice. */
public final class Id {
    public static final int noticeMessage = R.id.notice_message;
    public static final int noticeClose = R.id.notice_close;
}
