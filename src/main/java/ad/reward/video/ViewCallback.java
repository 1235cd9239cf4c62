/*
 * Handles the builder-based view-ready signal by taking the AdBuilder's container, casting it to
 * ViewGroup and registering it with the feed ad through FeedAdLoader. It shares currentId with
 * ContainerCallback, so only the first ready signal for a request id registers, until another
 * request's registration changes that id.
 */
package ad.reward.video;

import app.core.ad.data.AdBuilder;
import app.core.ad.data.AdConfig;
import app.core.ad.data.NativeAdData;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public class ViewCallback implements NativeAdData.ViewListener {
    public final FeedAdListener listener;
    public final AdConfig adData;

    public ViewCallback(FeedAdListener listener, AdConfig adConfig) {
        this.listener = listener;
        this.adData = adConfig;
    }

    @Override
    public void onViewReady(AdBuilder adBuilder, List<View> clickViews, FrameLayout.LayoutParams adLayoutParams) {
        if (FeedAdLoader.getCurrentId(this.listener.loader) != this.listener.request.getId()) {
            FeedAdLoader.setCurrentId(this.listener.loader, this.listener.request.getId());
            FeedAdLoader.doRegisterAdViews(this.listener.loader, this.listener.activity, this.listener.request, this.adData, (ViewGroup) adBuilder.getContainer(), clickViews, adLayoutParams);
        }
    }
}
