/*
 * Registers a ready native ad container with the feed ad through FeedAdLoader. It shares the
 * loader's currentId with ViewCallback, so whichever ready signal arrives first for a request
 * registers the views, and a repeat for the id that is already current is ignored.
 */
package ad.reward.video;

import app.core.ad.data.AdConfig;
import app.core.ad.data.NativeAdData;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public class ContainerCallback implements NativeAdData.ContainerListener {
    public final FeedAdListener listener;
    public final AdConfig adData;

    public ContainerCallback(FeedAdListener listener, AdConfig adConfig) {
        this.listener = listener;
        this.adData = adConfig;
    }

    @Override
    public void onContainerReady(ViewGroup adContainer, List<View> clickViews, FrameLayout.LayoutParams adLayoutParams) {
        if (FeedAdLoader.getCurrentId(this.listener.loader) != this.listener.request.getId()) {
            FeedAdLoader.setCurrentId(this.listener.loader, this.listener.request.getId());
            FeedAdLoader.doRegisterAdViews(this.listener.loader, this.listener.activity, this.listener.request, this.adData, adContainer, clickViews, adLayoutParams);
        }
    }
}
