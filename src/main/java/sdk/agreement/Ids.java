/*
 * Holds, as plain int constants, the resource ids of the agreement screen's views. They cover its
 * root, three help entries, its content, its close, negative and positive buttons and its age
 * tips. A further set of ids covers a dialog's content, its two buttons and its close image.
 */
package sdk.agreement;

import com.welrovan.R;

public final class Ids {
    public static final int rootView = R.id.agreement_root;
    public static final int helpFirst = R.id.agreement_help_first;
    public static final int helpSecond = R.id.agreement_help_second;
    public static final int helpThird = R.id.agreement_help_third;
    public static final int content = R.id.agreement_content;
    public static final int closeBtn = R.id.agreement_close_btn;
    public static final int negativeBtn = R.id.agreement_negative_btn;
    public static final int positiveBtn = R.id.agreement_positive_btn;
    public static final int ageAppropriateTips = R.id.agreement_age_tips;
    public static final int dialogContent = R.id.agreement_dialog_content;
    public static final int dialogPositiveBtn = R.id.agreement_dialog_positive_btn;
    public static final int dialogNegativeBtn = R.id.agreement_dialog_negative_btn;
    public static final int dialogCloseImage = R.id.agreement_dialog_close;
}
