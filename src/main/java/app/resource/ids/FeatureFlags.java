/*
 * Two String constants fixed at null and one boolean fixed at false.
 */
package app.resource.ids;

public final class FeatureFlags {
    public static final String TITLE = null;
    public static final String LABEL = null;
    public static final boolean ENABLED = false;
}
