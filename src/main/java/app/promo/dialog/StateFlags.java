/*
 * Groups int constants that callers compare as flag values.
 */
package app.promo.dialog;

public final class StateFlags {
    public static final int ZERO = 0;
    public static final int ONE_A = 1;
    /**
     * Equals ONE_A, so comparing values cannot tell these two apart.
     */
    public static final int ONE_B = 1;
    public static final int TWO = 2;
}
