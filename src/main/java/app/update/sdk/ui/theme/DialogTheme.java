package app.update.sdk.ui.theme;

import com.welrovan.R;

/**
 * The theme of the update dialog (app.promo.dialog.PromoDialog).
 */
public final class DialogTheme {

    public static final int dialogStyle = R.style.PromoUpdateDialog;

    private DialogTheme() {
    }
}
