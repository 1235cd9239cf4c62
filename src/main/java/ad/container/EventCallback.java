package ad.container;

/**
 * Told when a slot is turned down ({@link AdSlot#rejectWith}).
 */
public interface EventCallback {
    void onSuccess();
}
