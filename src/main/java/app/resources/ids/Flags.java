/*
 * The int and boolean are compile-time constants and are inlined into callers; the null Strings
 * are not constants and are read at runtime.
 */
package app.resources.ids;

public final class Flags {
    public static final String TITLE = null;
    public static final String LABEL = null;
    public static final int VERSION_CODE = 1;
    public static final boolean ENABLED = false;
    public static final String DEFAULT_NAME = null;
}
