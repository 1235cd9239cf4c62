/*
 * Resource ids of the agreement activity's layout and of its cancel dialog's layout.
 */
package sdk.agreement;

import com.welrovan.R;

public final class Layouts {
    public static final int activityAgreement = R.layout.agreement_activity;
    public static final int cancelDialogLayout = R.layout.agreement_cancel_dialog;
}
