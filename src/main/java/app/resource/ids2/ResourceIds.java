package app.resource.ids2;

import com.welrovan.R;

/**
 * Resource ids of the message screen.
 */
public final class ResourceIds {

    public static final class Layout {
        public static final int activity_message = R.layout.activity_message;
    }

    public static final class Id {
        public static final int btn_close = R.id.btn_close;
        public static final int tv_message = R.id.tv_message;
    }

    public static final class StringIds {
        public static final int TITLE_UPDATE = R.string.title_update;
        public static final int MESSAGE_UPDATE = R.string.message_update;
        public static final int TITLE_FORCE_UPDATE = R.string.title_force_update;
        public static final int FORCE_MESSAGE = R.string.force_message;
    }
}
