/*
 * Turns loaded native ad data into a shown ad view and reports the show. setAdResources picks the
 * creative: a media view, a bitmap already held by nativeAdData, or an image URL fetched through
 * ImageCacheManager. Once the creative is ready, it registers click views through registerView and
 * then calls addAdView. addAdView marks and reports the show and hands the view to the callback or
 * to AdManager2. The state it shares (adParam, nativeAdData, builder, mClickViewlist,
 * adResourcesReady) comes from BaseNativeAdView. Helpers build a background image, keep the action
 * button text in step with download progress, and add the ad label and logo.
 */
package ads.nativead.view;

import app.strings.ii11Ii1_2;
import app.strings.i1I1I11;
import ad.container.ActivityCallback;
import ad.container.AdManager2;
import ad.container.AdRequest;
import app.event.dispatch.loader.ImageCacheManager;
import app.resource.ids.ResourceIds;
import app.storage.util.LogUtil;
import app.core.ad.data.AdBuilder;
import app.core.ad.data.AdConfig;
import app.core.ad.data.NativeAdData;
import app.storage.view.DensityUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public abstract class NativeAdView extends BaseNativeAdView {



    /**
     * Chains to the full constructor with no attributes and a default style of 0.
     */
    public NativeAdView(Context context, AdConfig nativeAdConfig) {
        this(context, null,nativeAdConfig);
    }

    public NativeAdView(Context context, AttributeSet attrs,  AdConfig nativeAdConfig) {
        this(context, attrs, 0, nativeAdConfig);
    }

    public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr, AdConfig nativeAdConfig) {
        super(context, attrs,defStyleAttr,nativeAdConfig);
    }
    @Override
    public void addAdView(ActivityCallback callback,String adType) {
        if(adParam!=null) {
            adParam.onShow();
            adParam.onShow();
            adParam.markShown();
            // A report index of -1 sends the show through the static AdRequest.reportEvent with
            // the ad's extras instead of the per-request report.
            if (adParam.getReportIndex() != -1) {
                adParam.reportShow();
            } else {
                AdRequest.reportEvent(adParam.getValue(i1I1I11.i1I1I11(new byte[]{},2)), AdRequest.Event.SHOW,adParam.getExtras());
            }
        }

        try {
            // A null callback routes the view to the AdManager2 singleton.
            if(callback!=null){
                callback.onViewAction(this,adType);
            }else {
                AdManager2.getInstance().addAdView(this,adType);
            }
        }catch (Exception e){
            LogUtil.debugError(ii11Ii1_2.i1I1I11(new byte[]{},87), i1I1I11.i1I1I11(new byte[]{},215),e);
        }
    }

    /**
     * Builds a center-cropped full-bleed background and tags it so it can be found later in the
     * hierarchy.
     */
    public ImageView createBGImageView(Context context, Bitmap bitmap){
        ImageView backImageView=new ImageView(context);
        backImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        backImageView.setTag(i1I1I11.i1I1I11(new byte[]{},111));
        if(bitmap!=null) {
            backImageView.setImageBitmap(bitmap);
        }else {
            // Color.parseColor throws on an unparseable string, so the fallback color is applied
            // only when the configured value is non-empty.
            if (!i1I1I11.i1I1I11(new byte[]{},112).isEmpty()) backImageView.setBackgroundColor(Color.parseColor(i1I1I11.i1I1I11(new byte[]{},112)));
        }
        return backImageView;
    }

    @Override
    public void registerView(AdBuilder builder) {
        try {

            // The cast requires the ad view's layout params to be FrameLayout.LayoutParams. Any
            // other type throws here and is caught below.
            nativeAdData.registerViewForInteraction(builder,mClickViewlist,(FrameLayout.LayoutParams)builder.getAdView().getLayoutParams());
        }catch (Exception e){
            LogUtil.debugError(i1I1I11.i1I1I11(new byte[]{},49), ii11Ii1_2.i1I1I11(new byte[]{},156),e);
        }

        try {
            nativeAdData.bindViews((ViewGroup)builder.getAdView(),mClickViewlist,builder.getAdView().getLayoutParams());
        }catch (Exception e){
            LogUtil.debugError(ii11Ii1_2.i1I1I11(new byte[]{},120), i1I1I11.i1I1I11(new byte[]{},20),e);
        }

    }

    @Override
    public void setAdResources(ActivityCallback callback) {
        View mediaView = nativeAdData.getMediaView();
        if(mediaView != null) {
            // An Android view can have only one parent, so the media view is detached before it is
            // placed in this ad.
            if (mediaView.getParent() != null) {
                ((ViewGroup) mediaView.getParent()).removeView(mediaView);
            }
            adResourcesReady = true;
            setMediaViewParams(mediaView);

        }else {
            String imageUrl = getImageUrl();
            if(nativeAdData.getImageBitmap()==null) {
                if (!TextUtils.isEmpty(imageUrl)) {
                    // The ad view is added from the callback once the image has loaded
                    loadImage(imageUrl, new ImageCacheManager.ImageCallback() {
                        @Override
                        public void onError(String url, String errorMsg) {
                            // By the time the load finishes, adParam may have been cleared, and
                            // then the error is only logged.
                            if (adParam == null) {
                                LogUtil.debugMessage(ii11Ii1_2.i1I1I11(new byte[]{},115), i1I1I11.i1I1I11(new byte[]{},56));
                                return;
                            }
                            if (adParam.getReportIndex() != -1) {
                                adParam.reportError(i1I1I11.i1I1I11(new byte[]{},248),errorMsg,"","");
                            } else {
                                AdRequest.reportEvent(adParam.getValue(i1I1I11.i1I1I11(new byte[]{},18)), AdRequest.Event.ERROR,adParam.getExtras());
                            }
                        }

                        @Override
                        public void onSuccess(String url, Bitmap bitmap) {
                            if (adParam == null) {
                                LogUtil.debugMessage(i1I1I11.i1I1I11(new byte[]{},190), ii11Ii1_2.i1I1I11(new byte[]{},159));
                                return;
                            }
                            // A null or recycled bitmap cannot be drawn, so each case reports its
                            // own error and the ad is not shown.
                            if (bitmap == null) {
                                adParam.reportError(i1I1I11.i1I1I11(new byte[]{},81),i1I1I11.i1I1I11(new byte[]{},21),"","");
                                return;
                            }
                            if (bitmap.isRecycled()) {
                                adParam.reportError(i1I1I11.i1I1I11(new byte[]{},32),ii11Ii1_2.i1I1I11(new byte[]{},218),"","");
                                return;
                            }
                            // Caching the bitmap on nativeAdData lets a later call take the
                            // synchronous bitmap branch instead of reloading.
                            nativeAdData.setImageBitmap(bitmap);
                            adResourcesReady = true;
                            setImageViewParams(bitmap);
                            // Same order as the synchronous path: click views are registered
                            // before the view is added. With no builder, only addAdView runs.
                            if(builder!=null) {
                                registerView(builder.build());
                            }
                            addAdView(callback,adType());
                        }
                    });

                } else {
                    // With no bitmap and no usable URL there is nothing to display, so an error is
                    // reported and the ad is not shown.
                    if (adParam.getReportIndex() != -1) {
                        adParam.reportError(ii11Ii1_2.i1I1I11(new byte[]{},132),i1I1I11.i1I1I11(new byte[]{},17),"","");
                    } else {
                        AdRequest.reportEvent(adParam.getValue(ii11Ii1_2.i1I1I11(new byte[]{},59)), AdRequest.Event.ERROR,adParam.getExtras());

                    }
                }
                // Returns so the synchronous finishing block does not also run. The load callback
                // adds the view itself.
                return;
            }else {
                adResourcesReady = true;
                setImageViewParams(nativeAdData.getImageBitmap());

            }
        }
        // Reached only from the media view or cached bitmap paths, both of which set the ready
        // flag first.
        if (adResourcesReady) {
            if(builder!=null) {
                registerView(builder.build());
            }
            addAdView(callback,adType());
        }
    }

    /**
     * Ties the action button label to download state. Every callback does nothing when the text
     * view is null.
     */
    public void setDownloadListener(TextView tv_ad_action) {
        nativeAdData.setDownloadListener(new NativeAdData.DownloadListener() {
            @Override
            public void onStateChanged(int percent, String appName) {
                if (null != tv_ad_action) {
                    // Restores the call-to-action text only when the ad supplies one, so a blank
                    // value leaves the current label.
                    if(!TextUtils.isEmpty(nativeAdData.getCallToAction())){
                        tv_ad_action.setText(nativeAdData.getCallToAction());
                    }

                }
            }

            @Override
            public void onDownloadFinished() {
                if (null != tv_ad_action) {
                    tv_ad_action.setText(ii11Ii1_2.i1I1I11(new byte[]{},194));

                }
            }

            @Override
            public void onProgress(int percent) {
                if (null != tv_ad_action) {
                    // The percent is placed between a fixed prefix and suffix, so a progress of 42
                    // renders as prefix + "42" + suffix.
                    tv_ad_action.setText(i1I1I11.i1I1I11(new byte[]{},189)+percent+ii11Ii1_2.i1I1I11(new byte[]{},164));

                }
            }

            @Override
            public void onInstallFinished() {
                if (null != tv_ad_action) {
                    tv_ad_action.setText(i1I1I11.i1I1I11(new byte[]{},164));

                }
            }
        });
    }

    /**
     * Returns the first non-empty entry of the image URL list, falling back to the main image URL.
     * For ["", "b"] it returns "b". It returns null only when nativeAdData is null; the fallback
     * URL itself may be empty.
     */
    public String getImageUrl(){
        List<String> imgUrls=null;
        if(nativeAdData!=null){
            imgUrls = nativeAdData.getImageUrls();
            if(imgUrls!=null&&imgUrls.size()>0){
                for (String url:imgUrls){
                    if(!TextUtils.isEmpty(url)){
                        return url;
                    }
                }
            }
            return nativeAdData.getMainImageUrl();
        }
        return null;
    }

    /**
     * Reads an integer setting from the request. For example, 0 stays 0 and -3 becomes 1000.
     */
    public int getXDelay(AdRequest adParam){
        int ads_loadingtime=adParam.getInt(ii11Ii1_2.i1I1I11(new byte[]{},119));
        // Falls back to 1000 when the configured value is negative
        if(ads_loadingtime<0){
            ads_loadingtime=1000;
        }
        return ads_loadingtime;
    }

    /**
     * Delegates to the shared image cache using this view's context. The callback receives the
     * outcome.
     */
    public void loadImage(String imageUrl, ImageCacheManager.ImageCallback callback) {
        ImageCacheManager.getInstance().loadBitmap(getContext(), imageUrl, callback);

    }

    /**
     * Appends the optional ad label and then the logo icon to the given layout, so the label comes
     * first in child order. Does nothing when there is no ad data.
     */
    public void setGGLogo(LinearLayout ll_ad_content){
       if(nativeAdData==null){
           return;
       }
       // The label view is created only when the ad provides label text.
       if(!TextUtils.isEmpty(nativeAdData.getAdLabel())){
            TextView textView=new TextView(getContext());
            textView.setId(ResourceIds.ViewIds.adLabel);
            // Same guard as the background color: Color.parseColor is skipped for an empty color
            // string.
            if (!i1I1I11.i1I1I11(new byte[]{},171).isEmpty()) textView.setBackgroundColor(Color.parseColor(i1I1I11.i1I1I11(new byte[]{},171)));
            textView.setText(nativeAdData.getAdLabel());
            textView.setPadding(DensityUtils.dpToPx(getContext(),5f),0,DensityUtils.dpToPx(getContext(),5f),0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(10);
            textView.setText(nativeAdData.getAdLabel());
            ll_ad_content.addView(textView,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        }
        int iconHeight=DensityUtils.dpToPx(getContext(),15f);
        ImageView iconView=new ImageView(getContext());

        int iconWidth=0;
        // Integer math multiplies before dividing to keep precision. A 200x100 logo at a 45px icon
        // height gives a width of 45*200/100 = 90px.
        if(nativeAdData.getAdLogo()!=null) {
             // Keeps the logo's aspect ratio at the fixed icon height
             iconWidth=iconHeight*nativeAdData.getAdLogo().getWidth()/nativeAdData.getAdLogo().getHeight();
            iconView.setImageBitmap(nativeAdData.getAdLogo());
        }else {
            // Without an ad-supplied logo, a bundled default drawable is shown at a fixed width of
            // 30dp.
            iconWidth=DensityUtils.dpToPx(getContext(),30f);
            iconView.setImageResource(ResourceIds.Drawables.defaultAdLogo);
        }
        iconView.setId(ResourceIds.ViewIds.adLogo);
        // The height repeats the 15dp used for iconHeight, so the aspect-ratio width above matches
        // the height actually laid out.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(iconWidth,DensityUtils.dpToPx(getContext(),15f));
        // A 10dp left margin separates the logo from the preceding label.
        layoutParams.leftMargin=DensityUtils.dpToPx(getContext(),10f);
        ll_ad_content.addView(iconView,layoutParams);
    }
}
