/*
 * Declares accessors for every child view of an ad template layout (icon, brand and summary text,
 * image and video area, close, skip, volume and download controls, app info and mark views), so
 * callers can fill in an ad without depending on one concrete layout.
 */
package app.ads.template.view;

import app.ads.video.view.AdVideoView;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.miui.zeus.mimo.sdk.ad.interstitial.view.InterstitialSkipCountDownView;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateAppInfoView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateMarkView;
import com.miui.zeus.mimo.sdk.view.MimoTemplateScoreView;

public interface AdTemplateView {

    /**
     * The app icon comes back as a ViewFlipper rather than an ImageView, so callers work with the
     * flipper's children instead of a single image.
     */
    ViewFlipper getAppIconView();

    TextView getBrandView();

    TextView getSummaryView();

    EventRecordRelativeLayout getAdContainer();

    ViewGroup getBottomContentView();

    ViewGroup get();

    MimoTemplateAppInfoView getAppInfoView();

    MimoTemplateFiveElementsView getFiveElementsView();

    MimoTemplateMarkView getMarkView();

    MimoTemplateScoreView getScoreView();

    InterstitialSkipCountDownView getSkipCountDownView();

    ImageView getCloseBtnView();

    /**
     * A plain int used for rounding the icon; the interface fixes no unit, so callers rely on what
     * implementations return.
     */
    int getAppIconRoundingRadius();

    TextView getDownloadView();

    TextView getDspView();

    FrameLayout getImageVideoContainer();

    ImageView getImageView();

    ImageView getVideoBackgroundView();

    AdVideoView getVideoView();

    ProgressBar getVideoProgressView();

    ImageView getVolumeBtnView();

    /**
     * The only method that changes state; the meaning of the int argument is left to
     * implementations.
     */
    void setScreenOrientation(int i);
}
