package app.resource.ids;

import com.welrovan.R;

/**
 * Resource ids of the splash's permission prompt.
 */
public final class ResourceIds {

    public static final class Strings {
        public static final int permissionMessage = R.string.permission_message;
    }
}
