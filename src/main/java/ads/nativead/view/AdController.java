/*
 * Contract for showing, closing and clicking an ad, plus a close listener.
 */
package ads.nativead.view;

import ad.container.ActivityCallback;

public interface AdController {
    void closeAd();

    void showAd(ActivityCallback callback);

    void onClick();

    void setOnCloseListener(OnCloseListener onCloseListener);
}
