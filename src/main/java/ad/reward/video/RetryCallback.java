/*
 * When the request retries, destroys its stored feed ad through the loader and drops its feedAds
 * entry.
 */
package ad.reward.video;

import ad.container.AdRequest;

public class RetryCallback implements AdRequest.RetryListener {
    public final FeedAdListener listener;

    public RetryCallback(FeedAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRetry() {
        this.listener.loader.destroyAd(this.listener.request);
    }
}
