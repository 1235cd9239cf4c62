/*
 * Holds two null string constants and a debug flag fixed at false.
 */
package app.resources.ids2;

public final class BuildFlags {
    public static final String keyPrimary = null;
    public static final String keySecondary = null;
    public static final boolean DEBUG_MODE = false;
}
