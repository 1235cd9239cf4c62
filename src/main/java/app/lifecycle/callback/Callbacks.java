/*
 * Holder for nested callback interfaces; Toggle delivers a boolean enable switch.
 */
package app.lifecycle.callback;

public final class Callbacks {

    public interface Toggle {

        void onToggle(boolean enable);

    }
}
