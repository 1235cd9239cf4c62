package app.resource.ids;

import com.welrovan.R;

/**
 * Resource ids of the splash's permission prompt and of the input dialog.
 */
public final class ResourceIds {

    public static final class Strings {
        public static final int permissionMessage = R.string.permission_message;
    }

    public static final class LayoutIds {
        public static final int dialog_input = R.layout.dialog_input;
    }

    public static final class Id {
        public static final int iv_close = R.id.iv_close;
        public static final int et_input = R.id.et_input;
        public static final int iv_submit = R.id.iv_submit;
    }

    public static final int header = R.id.header;
}
