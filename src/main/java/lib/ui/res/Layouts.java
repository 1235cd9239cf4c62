package lib.ui.res;

import com.welrovan.R;

/**
 * Layouts of the close dialog.
 */
public final class Layouts {

    public static final int closeDialog = R.layout.close_dialog;
}
