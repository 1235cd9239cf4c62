package ad.container;

/**
 * The states an ad's end is recorded under ({@link AdManager#onAdClosed}, {@link AdManager#onAdDismissed}).
 */
public final class AdStates {

    private AdStates() {
    }

    public enum AdState {
        CLOSED,
        DISMISSED
    }
}
