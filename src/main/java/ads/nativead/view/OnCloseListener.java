/*
 * Callback that an ad view runs once when closing its ad.
 */
package ads.nativead.view;

public interface OnCloseListener {
    void onClose();
}
