/*
 * Prefix and suffix constants fixed at null; active fixed at false.
 */
package app.resources;

public final class Modes {
    public static final String PREFIX = null;
    public static final String SUFFIX = null;
    public static final boolean ACTIVE = false;
}
