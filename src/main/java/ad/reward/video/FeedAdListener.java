/*
 * Receives the mediation SDK's feed-load result for one AdRequest and turns the first returned ad
 * into an AdConfig. On failure it logs and reports the error codes. On success it fills the
 * AdConfig, attaches view and container callbacks that read this listener's activity, request and
 * loader fields, stores it in the loader's feedAds under the request id and hands it to the
 * request.
 */
package ad.reward.video;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder;
import ad.container.AdRequest;
import app.core.ad.data.AdConfig;
import ad.splash.SplashAdManager;
import app.storage.util.LogUtil;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.feedad.MMAdFeed;
import com.xiaomi.ad.mediation.feedad.MMFeedAd;

import java.util.ArrayList;
import java.util.List;

public class FeedAdListener implements MMAdFeed.FeedAdListener {
    public final Activity activity;
    public final AdRequest request;
    public final FeedAdLoader loader;

    public FeedAdListener(FeedAdLoader loader, AdRequest request, Activity activity) {
        this.loader = loader;
        this.request = request;
        this.activity = activity;
    }

    @Override
    public void onFeedAdLoadError(MMAdError mmAdError) {
        StringBuilder buf = new StringBuilder();
        buf.append(ByteStringDecoder.decode(new byte[]{}, 68));
        buf.append(mmAdError.errorCode);
        buf.append(ByteStringDecoder.decode(new byte[]{}, 13));
        buf.append(mmAdError.externalErrorCode);
        buf.append(StringDecoder.decode(new byte[]{}, 222));
        buf.append(mmAdError.errorMessage);
        LogUtil.debugMessage(ByteStringDecoder.decode(new byte[]{}, 163), buf.toString());
        // The reported code joins the error code and the external code with a fixed separator, and
        // the message gets a prefix.
        this.request.reportLoadError(StringDecoder.decode(new byte[]{}, 161), "", mmAdError.errorCode + ByteStringDecoder.decode(new byte[]{}, 251) + mmAdError.externalErrorCode, StringDecoder.decode(new byte[]{}, 230) + mmAdError.errorMessage);
    }

    @Override
    public void onFeedAdLoaded(List<MMFeedAd> list) {
        // The request is marked loaded before the list is checked, so a null or empty result still
        // counts as loaded and is then reported through setError.
        this.request.markLoaded();
        if (list == null || list.size() <= 0 || list.get(0) == null) {
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 18));
            this.request.setError("", ByteStringDecoder.decode(new byte[]{}, 117));
            return;
        }
        // Only the first ad is used, which matches the single-ad request made in
        // FeedAdLoader.loadAd.
        MMFeedAd feedAd = list.get(0);
        AdConfig adData = new AdConfig(SplashAdManager.getInstance().getApplication(), this.request);
        adData.setFeedAd(feedAd);
        // When the ad has no logo, a bitmap from the activity's resources is used instead; that
        // drawable must be a BitmapDrawable or the cast throws.
        adData.setLogo(feedAd.getAdLogo() != null ? feedAd.getAdLogo() : ((BitmapDrawable) this.activity.getResources().getDrawable(AdLayoutIds.defaultLogoId)).getBitmap());
        adData.setTitle(feedAd.getTitle());
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 198) + feedAd.getBrand());
        adData.setDescription(feedAd.getDescription());
        // A null or empty description is replaced by the title.
        if (TextUtils.isEmpty(adData.getDescription())) {
            adData.setDescription(feedAd.getTitle());
        }
        adData.setIconUrl(feedAd.getIcon().getUrl());
        adData.setActionText(ByteStringDecoder.decode(new byte[]{}, 80));
        List<String> imageUrls = new ArrayList<>();
        for (MMAdImage image : feedAd.getImageList()) {
            imageUrls.add(image.getUrl());
        }
        adData.setImageUrls(imageUrls);
        // On retry, the loader destroys this request's stored ad.
        this.request.setRetryCallback(new RetryCallback(this));
        adData.setViewCallback(new ViewCallback(this, adData));
        adData.setContainerCallback(new ContainerCallback(this, adData));
        View videoView = feedAd.getVideoView(this.activity);
        // An ad is rejected only when it has no video view, no image URLs and an empty icon URL.
        // For example, an ad with no video but one image URL passes. A rejected ad is never stored
        // in feedAds.
        if (videoView != null) {
            adData.attachVideoView(videoView);
        } else if (adData.getVideoView() == null && adData.getImageUrls().size() == 0 && TextUtils.isEmpty(adData.getIconUrl())) {
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 106), StringDecoder.decode(new byte[]{}, 162));
            this.request.reportLoadError(StringDecoder.decode(new byte[]{}, 229), ByteStringDecoder.decode(new byte[]{}, 82), StringDecoder.decode(new byte[]{}, 204), ByteStringDecoder.decode(new byte[]{}, 112));
            return;
        }
        // Storing it under the request id lets destroyAd and removeAdView find this AdConfig
        // later.
        FeedAdLoader.getFeedAds(this.loader).put(this.request.getId(), adData);
        this.request.onAdReady(adData);
    }
}
