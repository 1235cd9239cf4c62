/*
 * Holds the style resource id named for the agreement dialog.
 */
package sdk.agreement;

import com.welrovan.R;

public final class Styles {
    public static final int dialogStyle = R.style.AgreementDialogStyle;
}
