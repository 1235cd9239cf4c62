/*
 * Holds the string resource ids of the agreement screen: its text and an extended text, the same
 * pair for its dialog, and the cancel dialog's positive and negative labels. It also holds a title
 * and a content string for each of the three help entries.
 */
package sdk.agreement;

import com.welrovan.R;

public final class Strings {
    public static final int agreementText = R.string.agreement_text;
    public static final int agreementTextExtended = R.string.agreement_text_extended;
    public static final int dialogAgreementText = R.string.agreement_dialog_text;
    public static final int dialogAgreementTextExtended = R.string.agreement_dialog_text_extended;
    public static final int cancelDialogPositive = R.string.agreement_cancel_positive;
    public static final int cancelDialogNegative = R.string.agreement_cancel_negative;
    public static final int helpFirstTitle = R.string.agreement_help_first_title;
    public static final int helpFirstContent = R.string.agreement_help_first_content;
    public static final int helpSecondTitle = R.string.agreement_help_second_title;
    public static final int helpSecondContent = R.string.agreement_help_second_content;
    public static final int helpThirdTitle = R.string.agreement_help_third_title;
    public static final int helpThirdContent = R.string.agreement_help_third_content;
}
