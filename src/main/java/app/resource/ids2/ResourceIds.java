/*
 * Holds the resource ids of the message screen, the web page screen and the update prompts'
 * strings, grouped by resource kind in nested classes.
 */
package app.resource.ids2;

import com.welrovan.R;

/**
 * Resource ids of the message screen and the web page screen.
 */
public final class ResourceIds {

    public static final class Layout {
        public static final int activity_message = R.layout.activity_message;
        public static final int activityLayout = R.layout.web_view_activity;
    }

    public static final class Id {
        public static final int btn_close = R.id.btn_close;
        public static final int tv_message = R.id.tv_message;
        public static final int toolbarId = R.id.web_toolbar;
        /**
         * titleId and titleTextId both name the same view, web_title, so either refers to it.
         */
        public static final int titleId = R.id.web_title;
        public static final int titleTextId = R.id.web_title;
        public static final int closeButtonId = R.id.web_close;
        public static final int webViewId = R.id.web_view;
        public static final int loadingViewId = R.id.web_loading;
        public static final int errorLayoutId = R.id.web_error;
        public static final int retryButtonId = R.id.web_retry;
    }

    public static final class StringIds {
        /**
         * Two title and message pairs: one for the optional update, one for the forced update.
         */
        public static final int TITLE_UPDATE = R.string.title_update;
        public static final int MESSAGE_UPDATE = R.string.message_update;
        public static final int TITLE_FORCE_UPDATE = R.string.title_force_update;
        public static final int FORCE_MESSAGE = R.string.force_message;
    }
}
