/*
 * Constant settings: both strings are null and debug is off.
 */
package app.core.platform.android;

public final class Settings2 {

    public static final String API_KEY = null;
    public static final String BASE_URL = null;
    public static final boolean DEBUG_ENABLED = false;
}
