/*
 * A FrameLayout base for native ad views, where subclasses build the layout, size it and bind ad
 * resources, while this class guards showing and handles teardown. The constructor stores the
 * config's ad request and calls createView only when both are present. showAd needs a request and
 * an unattached view, then loads resources only if setShowLayoutParams agrees. closeAd stops the
 * animation, detaches views, notifies the listener and the request, then destroys the config and
 * drops references, with each stage in its own try block so one failure does not skip the later
 * stages.
 */
package ads.nativead.view;

import ad.container.ActivityCallback;
import ad.container.AdRequest;
import app.core.ad.data.AdBuilder;
import app.core.ad.data.AdConfig;
import app.storage.util.LogUtil;
import app.storage.view.ViewUtils;
import app.strings.StringCipher;
import app.strings.StringDecoder;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseNativeAdView extends FrameLayout implements AdController {

    /**
     * Null when the config had no request; showAd then returns early and closeAd skips all
     * reporting and release.
     */
    public AdRequest adParam;

    public Animator animator;
    public AdConfig nativeAdData;
    /**
     * Emptied by closeAd so no detached view stays registered for clicks.
     */
    public List<View> mClickViewlist = new ArrayList<>();
    public OnCloseListener onCloseListener;
    public boolean adResourcesReady;
    public AdBuilder.AdViewBinder builder;
    public Bitmap iconBitmap;
    public abstract void addAdView(ActivityCallback activityCallback, String site);
    /**
     * Returning false stops showAd before setAdResources is called.
     */
    public abstract boolean setShowLayoutParams();

    public abstract void setAdResources(ActivityCallback activityCallback);

    /**
     * Called from the superclass constructor, so fields that a subclass initialises in its own
     * declarations or constructor are not yet set when this runs.
     */
    public abstract void createView();
    public abstract String adType();
    public abstract void setMediaViewParams(View mediaView);
    public abstract void setImageViewParams(Bitmap bitmap);
    public abstract void registerView(AdBuilder builder);
    @Override
    public void onClick() {}



    public BaseNativeAdView(Context context , AttributeSet attrs , AdConfig nativeAdData){
        this(context, attrs, 0, nativeAdData);
    }

    /**
     * With a null config or a config without a request, no view is created and adParam stays null.
     */
    public BaseNativeAdView(Context context, AttributeSet attrs, int defStyleAttr, AdConfig nativeAdData) {
        super(context, attrs, defStyleAttr);
        this.nativeAdData = nativeAdData;
        if (nativeAdData != null && nativeAdData.getAdRequest() != null) {
            this.nativeAdData = nativeAdData;
            adParam = nativeAdData.getAdRequest();
            createView();
        }
    }

    public BaseNativeAdView(Context context, AdConfig nativeAdData) {
        this(context,null,nativeAdData);
    }


    @Override
    public void showAd(ActivityCallback activityCallback){
        if(adParam == null){
            LogUtil.debugMessage( StringCipher.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 209));
            return;
        }
        // A view that already has a parent counts as already shown, so the error is reported and
        // nothing is loaded again.
        if(getParent() != null){
            LogUtil.debugMessage(StringDecoder.decode(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 163)  + this);
            adParam.reportError( StringCipher.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 68), "", "");
            return;
        }
        if (setShowLayoutParams()) {
            setAdResources(activityCallback);
        }
    }


    @Override
    public void closeAd(){

        if (adParam != null) {
            LogUtil.debug( StringDecoder.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 255) + adParam.getIndex() +  StringCipher.decode(new byte[]{}, 88) + adParam.getPlacementId());
        }
        // Cancelling first keeps a running animation from touching views that are about to be
        // removed.
        try {
            if(animator != null){
                animator.cancel();
                animator = null;
            }
        }catch (Exception e){
            LogUtil.debugError( StringCipher.decode(new byte[]{}, 163), StringCipher.decode(new byte[]{}, 224), e);
        }
        try {
            // Children and the view itself are removed before the listener runs, so the listener
            // sees the ad already off screen.
            this.removeAllViews();
            ViewUtils.removeFromParent(this);
            mClickViewlist.clear();
        }catch (Exception e){
            LogUtil.debugError( StringCipher.decode(new byte[]{}, 247), StringCipher.decode(new byte[]{}, 116), e);
        }

        try {
            if(onCloseListener != null){
                onCloseListener.onClose();
            }
            if(adParam != null) {
                // With index -1, closed, dismissed and released events are reported in that order
                // through the static reporter instead of onAdClosed.
                if (adParam.getIndex() != -1) {
                    adParam.onAdClosed();
                } else {
                    AdRequest.reportEvent(adParam.getExtra( StringCipher.decode(new byte[]{}, 41)), AdRequest.Event.CLOSED, adParam.getTrackingInfo());
                    AdRequest.reportEvent(adParam.getExtra( StringDecoder.decode(new byte[]{}, 107)), AdRequest.Event.DISMISSED, adParam.getTrackingInfo());
                    AdRequest.reportEvent(adParam.getExtra( StringCipher.decode(new byte[]{}, 217)), AdRequest.Event.RELEASED, adParam.getTrackingInfo());
                }
                // Released only after the close events, since those events read extras and
                // tracking info from the request.
                adParam.release();
            }
        }catch (Exception e){
            LogUtil.debugError( StringCipher.decode(new byte[]{}, 242), StringDecoder.decode(new byte[]{}, 116), e);
        }
        try {
            if (iconBitmap != null && !iconBitmap.isRecycled()) {
                iconBitmap = null;
            }
            if (nativeAdData != null) {
                nativeAdData.destroy();
                nativeAdData = null;
            }

            // Clearing adParam and nativeAdData makes a second closeAd call skip reporting,
            // release and destroy.
            onCloseListener = null;
            builder = null;
            adParam = null;
        }catch (Exception e){
            LogUtil.debugError( StringCipher.decode(new byte[]{}, 75), StringDecoder.decode(new byte[]{}, 40), e);
        }
    }
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    @Override
    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }
}
