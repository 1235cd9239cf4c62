/*
 * Holds six immutable on/off flags copied from a mutable Builder. The Builder starts with the
 * master flag off and the five sub-feature flags on. Callers chain setEnabled and the disable
 * methods, then call build(), which reads every Builder field once into the final fields. Changing
 * the Builder afterwards does not alter configs already built.
 */
package ad.splash;

public final class FeatureConfig {

    public final boolean enabled;
    public final boolean cacheEnabled;
    public final boolean retryEnabled;
    public final boolean reportEnabled;
    public final boolean trackingEnabled;
    public final boolean crashEnabled;


    /**
     * Reads each flag through the Builder's static accessors. A null Builder throws
     * NullPointerException on the first read.
     */
    public FeatureConfig(Builder b) {
        enabled = Builder.getEnabled(b);
        cacheEnabled = Builder.getCacheEnabled(b);
        retryEnabled = Builder.getRetryEnabled(b);
        reportEnabled = Builder.getReportEnabled(b);
        trackingEnabled = Builder.getTrackingEnabled(b);
        crashEnabled = Builder.getCrashEnabled(b);
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public boolean getCacheEnabled() {
        return this.cacheEnabled;
    }

    public boolean getTrackingEnabled() {
        return this.trackingEnabled;
    }

    public boolean getReportEnabled() {
        return this.reportEnabled;
    }

    public boolean getCrashEnabled() {
        return this.crashEnabled;
    }

    public boolean getRetryEnabled() {
        return this.retryEnabled;
    }

    /**
     * enabled defaults to false, so setEnabled(true) is needed to switch the feature on. The other
     * five flags default to true, and the chained methods can only turn them off. Because the
     * fields are public, they can also be assigned directly.
     */
    public static final class Builder {

        public boolean enabled = false;
        public boolean cacheEnabled = true;
        public boolean retryEnabled = true;
        public boolean reportEnabled = true;
        public boolean trackingEnabled = true;
        public boolean crashEnabled = true;

        /**
         * These static readers exist for the FeatureConfig constructor, which pulls each field
         * through them rather than reading the fields itself.
         */
        public static boolean getReportEnabled(Builder b) {
            return b.reportEnabled;
        }

        public static boolean getEnabled(Builder b) {
            return b.enabled;
        }

        public static boolean getCrashEnabled(Builder b) {
            return b.crashEnabled;
        }

        public static boolean getCacheEnabled(Builder b) {
            return b.cacheEnabled;
        }

        public static boolean getTrackingEnabled(Builder b) {
            return b.trackingEnabled;
        }

        public static boolean getRetryEnabled(Builder b) {
            return b.retryEnabled;
        }

        public Builder disableTracking() {
            this.trackingEnabled = false;
            return this;
        }

        public Builder disableReporting() {
            this.reportEnabled = false;
            return this;
        }

        public Builder disableRetry() {
            this.retryEnabled = false;
            return this;
        }


        /**
         * Each call creates a new FeatureConfig snapshot, so one Builder can produce several
         * configs with different states between calls.
         */
        public FeatureConfig build() {
            return new FeatureConfig(this);
        }

        public Builder setEnabled(boolean value) {
            this.enabled = value;
            return this;
        }

        public Builder disableCache() {
            this.cacheEnabled = false;
            return this;
        }

        public Builder disableCrash() {
            this.crashEnabled = false;
            return this;
        }

        /**
         * Returns the builder unchanged, because the defaults already come from the field
         * initializers.
         */
        public Builder applyDefaults() {
            return this;
        }
    }
}
