package lib.ui.res;

import com.welrovan.R;

/**
 * View ids of the close dialog.
 */
public final class Ids {

    public static final int closeButton = R.id.close_dialog_button;
}
