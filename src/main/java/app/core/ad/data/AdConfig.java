/*
 * Adds to the loaded native ad data the network's own ad object, the ad's texts and pictures, an
 * optional video view, and the listeners through which a template hands its views to the network.
 * Text fields start as empty strings, not null. A template calls registerViewForInteraction or
 * bindViews, and each forwards to whichever listener the network set. destroy detaches the video
 * view and drops every listener.
 */
package app.core.ad.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ad.container.AdRequest;

import java.util.List;

/**
 * A native ad as a network loaded it (its words, pictures, media and the network's own ad) and what a
 * template binds: the network's view and container listeners register the template's views for the ad.
 */
public class AdConfig extends NativeAdData {

    /** Told of the native ad's video. */
    public interface VideoCallback {
        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onVideoAdError(int code, String message);

        void onVideoAdComplete();
    }

    public final Context context;
    /**
     * Kept as a plain Object: this class only stores and returns it.
     */
    public Object feedAd;
    public Bitmap logo;
    public Bitmap imageBitmap;
    public String title = "";
    public String description = "";
    public String iconUrl = "";
    public String actionText = "";
    public String adLabel = "";
    public View videoView;
    public VideoCallback videoCallback;
    public ViewListener viewListener;
    public ContainerListener containerListener;
    public DownloadListener downloadListener;

    public AdConfig(Context context, AdRequest request) {
        super(request);
        this.context = context;
    }

    public Object getFeedAd() {
        return feedAd;
    }

    public void setFeedAd(Object feedAd) {
        this.feedAd = feedAd;
    }

    public Bitmap getAdLogo() {
        return logo;
    }

    public void setLogo(Bitmap logo) {
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    /**
     * Returns the same text as getActionText.
     */
    public String getCallToAction() {
        return actionText;
    }

    public String getAdLabel() {
        return adLabel;
    }

    public String getMainImageUrl() {
        // Returns the first url, or an empty string when the list has no urls.
        return imageUrls.isEmpty() ? "" : imageUrls.get(0);
    }

    public Bitmap getImageBitmap() {
        // Prefers the bitmap set on this class and falls back to the one inherited from
        // NativeAdData, which may be null.
        return imageBitmap != null ? imageBitmap : bitmap;
    }

    public void setImageBitmap(Bitmap imageBitmap) {
        this.imageBitmap = imageBitmap;
    }

    /** The picture behind the media: the ad's image. */
    public Bitmap getCoverBitmap() {
        return getImageBitmap();
    }

    public void attachVideoView(View videoView) {
        this.videoView = videoView;
    }

    public View getVideoView() {
        return videoView;
    }

    /** The ad's media: its video view, else its picture. */
    public View getMediaView() {
        // An attached video view is returned as it is. Without one, every call builds a new
        // ImageView that shows getImageBitmap, which may be null.
        if (videoView != null) {
            return videoView;
        }
        ImageView image = new ImageView(context);
        image.setImageBitmap(getImageBitmap());
        return image;
    }

    public VideoCallback getVideoCallback() {
        return videoCallback;
    }

    public void setViewCallback(ViewListener listener) {
        viewListener = listener;
    }

    public void setContainerCallback(ContainerListener listener) {
        containerListener = listener;
    }

    public void setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }

    public void registerViewForInteraction(AdBuilder builder, List<View> clickViews,
                                           FrameLayout.LayoutParams params) {
        // Nothing happens when no view listener is set, so a call made before the network sets one
        // is lost.
        if (viewListener != null) {
            viewListener.onViewReady(builder, clickViews, params);
        }
    }

    public void bindViews(ViewGroup container, List<View> clickViews, ViewGroup.LayoutParams params) {
        if (containerListener != null) {
            // Only FrameLayout params are passed on. Any other kind, or null, reaches the listener
            // as null.
            containerListener.onContainerReady(container, clickViews, params instanceof FrameLayout.LayoutParams
                    ? (FrameLayout.LayoutParams) params : null);
        }
    }

    public void destroy() {
        // The video view is removed from its parent before the reference is dropped, so it leaves
        // the screen. The texts, bitmaps and feed ad are kept.
        if (videoView != null && videoView.getParent() instanceof ViewGroup) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        videoView = null;
        viewListener = null;
        containerListener = null;
        downloadListener = null;
    }
}
