/*
 * Holds a native template's root view together with the resource ids of its media, logo, icon,
 * title, text and action views. The ad network later looks these views up to register the ad.
 * AdViewBinder fills one AdBuilder through chained setters, several of which are aliases that
 * write the same field. build returns that same instance, not a copy. Builder only narrows the
 * return type of some setters, so a chain started with it keeps its type.
 */
package app.core.ad.data;

import android.view.View;

/**
 * A native template's view with the ids of its parts (media, logo, icon, title, text, action), which the
 * network registers for the ad.
 */
public class AdBuilder {

    public final View adView;
    /**
     * Each id stays 0 until a binder sets it.
     */
    public int mediaId;
    public int logoId;
    public int iconId;
    public int titleId;
    public int textId;
    public int callToActionId;

    public AdBuilder(View adView) {
        this.adView = adView;
    }

    public View getAdView() {
        return adView;
    }

    /**
     * Returns the same view as getAdView: the template's root view also serves as the ad's
     * container.
     */
    public View getContainer() {
        return adView;
    }

    /** Names the parts of a template's view, then builds its {@link AdBuilder}. */
    public static class AdViewBinder {
        protected final AdBuilder built;

        public AdViewBinder(View adView) {
            // The binder creates its AdBuilder at once and each setter changes it. A setter called
            // after build therefore still changes the object that build returned.
            built = new AdBuilder(adView);
        }

        public AdViewBinder setMediaId(int id) {
            built.mediaId = id;
            return this;
        }

        public AdViewBinder setLogoId(int id) {
            built.logoId = id;
            return this;
        }

        /**
         * Alias: setMediaId, setMediaViewId and mediaViewId all write mediaId.
         */
        public AdViewBinder setMediaViewId(int id) {
            return setMediaId(id);
        }

        public AdViewBinder setLogoViewId(int id) {
            return setLogoId(id);
        }

        public AdViewBinder mediaViewId(int id) {
            return setMediaId(id);
        }

        public AdViewBinder logoViewId(int id) {
            return setLogoId(id);
        }

        public AdViewBinder iconId(int id) {
            built.iconId = id;
            return this;
        }

        public AdViewBinder titleId(int id) {
            built.titleId = id;
            return this;
        }

        public AdViewBinder textId(int id) {
            built.textId = id;
            return this;
        }

        /**
         * Routed through callToActionId, so a subclass override of that method also runs for this
         * alias.
         */
        public AdViewBinder setActionViewId(int id) {
            return callToActionId(id);
        }

        public AdViewBinder callToActionId(int id) {
            built.callToActionId = id;
            return this;
        }

        /**
         * Returns the same object on every call.
         */
        public AdBuilder build() {
            return built;
        }

        /** The binder as the templates that build it step by step name it. */
        public static class Builder extends AdViewBinder {
            public Builder(View adView) {
                super(adView);
            }

            /**
             * These overrides return Builder, so a chain begun with new Builder stays typed as
             * Builder. Setters it does not override, such as iconId, return AdViewBinder and end
             * that typing.
             */
            @Override
            public Builder mediaViewId(int id) {
                super.mediaViewId(id);
                return this;
            }

            @Override
            public Builder logoViewId(int id) {
                super.logoViewId(id);
                return this;
            }

            @Override
            public Builder callToActionId(int id) {
                super.callToActionId(id);
                return this;
            }

            @Override
            public Builder titleId(int id) {
                super.titleId(id);
                return this;
            }

            @Override
            public Builder textId(int id) {
                super.textId(id);
                return this;
            }
        }
    }
}
