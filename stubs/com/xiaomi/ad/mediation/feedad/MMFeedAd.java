// Stand-in for the ad mediation SDK's feed (native) ad (com.xiaomi.ad.mediation): plain words, a solid
// placeholder logo and a placeholder media view; once its views are registered it tells of the show, and a
// click on a click view is a click.
package com.xiaomi.ad.mediation.feedad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.MMAdImage;
import com.xiaomi.ad.mediation.internal.StandInAd;

import java.util.ArrayList;
import java.util.List;

public class MMFeedAd {
    private final String unitId;
    public boolean destroyed;

    public interface FeedAdInteractionListener {
        void onAdShown(MMFeedAd ad);

        void onAdClicked(MMFeedAd ad);

        void onAdError(MMFeedAd ad, MMAdError error);
    }

    public interface FeedAdVideoListener {
        void onVideoLoaded(int duration);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onProgressUpdate(long position, long duration);

        void onVideoError(MMAdError error);

        void onVideoCompleted();
    }

    MMFeedAd(String unitId) {
        this.unitId = unitId;
    }

    public String getTitle() {
        return StandInAd.title(unitId);
    }

    public String getDescription() {
        return StandInAd.title(unitId);
    }

    public String getBrand() {
        return unitId;
    }

    public Bitmap getAdLogo() {
        Bitmap logo = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.rgb(230, 120, 0));
        return logo;
    }

    public MMAdImage getIcon() {
        return new MMAdImage("", 0, 0);
    }

    public List<MMAdImage> getImageList() {
        return new ArrayList<MMAdImage>();
    }

    /** The ad's media: a solid placeholder with the ad's words. */
    public View getVideoView(Context context) {
        TextView media = new TextView(context);
        media.setText(getTitle());
        media.setTextColor(Color.WHITE);
        media.setGravity(Gravity.CENTER);
        media.setBackgroundColor(Color.rgb(40, 90, 160));
        media.setMinHeight(200);
        return media;
    }

    /**
     * This stub ignores videoListener, as well as container, adView, views and params, so no video
     * callback ever fires; it only wires the click views and reports the show at once, while the
     * SDK reports video playback through FeedAdVideoListener.
     */
    public void registerView(Context context, ViewGroup container, ViewGroup adView, List<View> views,
                             List<View> clickViews, FrameLayout.LayoutParams params,
                             final FeedAdInteractionListener listener, FeedAdVideoListener videoListener) {
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onAdClicked(MMFeedAd.this);
                    }
                });
            }
        }
        listener.onAdShown(this);
    }

    public void destroy() {
        destroyed = true;
    }
}
