/*
 * Builds a dialog-style native ad whose layout is picked by the ad's sub-style number, then fills
 * it with the ad's title, description, action text, media and logo. createView drives the setup:
 * it inflates the layout through initViewBySubtype, looks up the child views, registers clickable
 * views in mClickViewlist, wires listeners, sizes the close button and, through
 * setScreanOrientation, measures the screen and in landscape attaches a pre-draw listener that
 * resizes the dialog around its media. setImageViewParams and setMediaViewParams put a bitmap or a
 * media view into mediaLayout with a background and the logo; they read substyle, mediaLayout and
 * screenOrientation, so createView must have run first. addAdView reveals the close button,
 * possibly after a delay, and starts an animation, while setShowLayoutParams applies an optional
 * vertical offset.
 */
package app.sdk.ad.view.dialog;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.res.ads.R;
import ad.container.ActivityCallback;
import app.core.ad.data.AdConfig;
import app.core.ad.data.AdBuilder.AdViewBinder;
import ads.nativead.view.NativeAdView;
import app.storage.view.DensityUtils;
import app.storage.util.LogUtil;
import app.storage.util.NotchHelper;
import app.event.dispatch.loader.ImageCacheManager;
import com.widget.AspectRatioFrameLayout;
import com.ripple.RippleButton;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Extends NativeAdView and relies on inherited state such as adParam, nativeAdData, builder,
 * mClickViewlist, animator and iconBitmap, which are used here but not declared here.
 */
public class AssetReader extends NativeAdView {

    private static final String TAG = null;

    /**
     * Set from adParam in initViewBySubtype and replaced with 3 for an unsupported value. Many
     * branches below treat the range 9 to 26 as one family and single out 15 for a top-anchored
     * layout.
     */
    private int substyle;//模板小类型
    private View closeView;
    /**
     * dialogView is the inflated layout root that gets added to this view; dialogLayout is its
     * drawable22 child, whose width the landscape pre-draw listener rewrites and which the
     * substyle 15 animation moves.
     */
    private View dialogView, dialogLayout;
    private int layoutId;
    /**
     * Pixel size of the default display, filled by setScreanOrientation; screenH is also the start
     * value of the substyle 15 entrance animation.
     */
    private int screenW, screenH;
    /**
     * 0 means landscape (width strictly greater than height) and 1 means portrait, so a square
     * display counts as portrait.
     */
    private int screenOrientation;
    private TextView buttonView;
    private TextView titleView;
    /**
     * Top margin in pixels for the dialog, read from an ad parameter in setShowLayoutParams; it
     * stays 0 when the parameter is absent.
     */
    private int layoutY;
    private TextView descView;

    private FrameLayout closeLayout;
    /**
     * Counts calls of the landscape pre-draw listener; the listener removes itself on the call
     * where the count is already 2, so its body runs at most three times.
     */
    private int preDrawCount;
    private AspectRatioFrameLayout mediaLayout;
    private LinearLayout logoView;

    public AssetReader(Context context, AdConfig adParam) {
        super(context, adParam);
    }

    /**
     * Maps substyle to a layout resource. Several substyles share one layout (9 and 10, 11 and 12,
     * 13 and 14, 19 to 23, 24 to 26) and differ only in later code, for example in close size or
     * whether the content block is hidden.
     */
    private void initViewBySubtype() {
        substyle = adParam.getSubStyle();
        switch (substyle) {
            case 1:
                layoutId = R.layout.ad_dialog_real_4x3;
                break;
            case 2:
                layoutId = R.layout.ad_dialog_real_bottom_1200x627;
                break;
            case 3:
                layoutId = R.layout.ad_dialog_real_bottom;
                break;
            case 4:
                layoutId = R.layout.ad_dialog_real_center_1200x1200;
                break;
            case 5:
                layoutId = R.layout.ad_dialog_real_full;
                break;
            case 6:
                layoutId = R.layout.ad_dialog_real_double;
                break;
            case 7:
                layoutId = R.layout.ad_dialog_real_center_1200x627;
                break;
            case 8:
                layoutId = R.layout.ad_dialog_real_double_300x300;
                break;
            case 9:
            case 10:
                layoutId = R.layout.ad_dialog_real_transparent_center_320x480;
                break;
            case 11:
            case 12:
                layoutId = R.layout.ad_dialog_real_transparent_center_1200x627;
                break;
            case 13:
            case 14:
                layoutId = R.layout.ad_dialog_real_transparent_center_1080x1350;
                break;
            case 15:
                layoutId = R.layout.ad_dialog_real_transparent_top_full_with_icon;
                break;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                layoutId = R.layout.ad_dialog_real_bottom;
                break;
            case 24:
            case 25:
            case 26:
                layoutId = R.layout.ad_dialog_real_transparent_center_1200x627;
                break;
            default:
                // Any value without a case, such as 0 or 16 to 18, is reported through adParam and
                // then handled as substyle 3 so the rest of the class sees a supported value.
                adParam.report(StringDecoder.decode(new byte[]{}, 243), StringDecoder2.decode(new byte[]{}, 25));
                substyle = 3;
                layoutId = R.layout.ad_dialog_real_bottom;
                break;
        }

        // Inflated without a parent, so the XML root's own layout params are not applied;
        // createView later adds dialogView with params it builds itself.
        dialogView = LayoutInflater.from(getContext()).inflate(layoutId, null);
        // The colour string is parsed only when it is non-empty, because Color.parseColor throws
        // on text it cannot read.
        if (!StringDecoder2.decode(new byte[]{}, 230).isEmpty()) setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 230)));
    }

    /**
     * Close button size per substyle: 19 gives 11dp, 20, 23 and 25 give 15dp, 21 and 26 give 20dp,
     * 22 and 24 give 10dp; every other substyle keeps the size from its XML layout.
     */
    private void setCloseViewLayout() {
        int closeSize = 0;

        if (substyle == 19) {
            closeSize = DensityUtils.dpToPx(getContext(), 11);
            LogUtil.debug(StringDecoder2.decode(new byte[]{}, 128), StringDecoder2.decode(new byte[]{}, 120));
        } else if (substyle == 20 || substyle == 23 || substyle == 25) {
            closeSize = DensityUtils.dpToPx(getContext(), 15);
            LogUtil.debug(StringDecoder2.decode(new byte[]{}, 111), StringDecoder.decode(new byte[]{}, 85));
        } else if (substyle == 21 || substyle == 26) {
            closeSize = DensityUtils.dpToPx(getContext(), 20);
            LogUtil.debug(StringDecoder2.decode(new byte[]{}, 69), StringDecoder.decode(new byte[]{}, 214));
        } else if (substyle == 22 || substyle == 24) {
            closeSize = DensityUtils.dpToPx(getContext(), 10);
            LogUtil.debug(StringDecoder2.decode(new byte[]{}, 246), StringDecoder2.decode(new byte[]{}, 20));
        } else {
            LogUtil.debug(StringDecoder2.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 177));
        }
        // Exceptions here are only printed, so a failure leaves the close size or gravity partly
        // applied while the visibility step below still runs.
        try {
            if (closeSize > 0) {
                ViewGroup.LayoutParams layoutParams = closeView.getLayoutParams();
                layoutParams.width = closeSize;
                layoutParams.height = closeSize;
                closeView.setLayoutParams(layoutParams);

                // The close type is compared in lower case; when it matches, closeLayout's gravity
                // is changed on its existing params object, which takes effect when the layout is
                // next measured.
                String type = adParam.getCloseType().toLowerCase();
                if (!TextUtils.isEmpty(type) && StringDecoder.decode(new byte[]{}, 8).equals(type)) {
                    if (closeLayout != null) {
                        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) closeLayout.getLayoutParams();
                        layoutParams1.gravity = Gravity.RIGHT;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (closeLayout != null) {
            // INVISIBLE keeps the close area's space in the layout so the dialog does not shift
            // when addAdView later makes it visible.
            closeLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * Used for substyle 15 media views: it pushes the media down an extra 44dp, makes drawable13
     * wrap its content with zero weight so it no longer claims leftover space, and lets drawable05
     * fill its parent. The casts assume the parent types of that layout and would throw on a
     * different one.
     */
    private void setDialog15TopLayoutParams(final AspectRatioFrameLayout mediaLayout) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mediaLayout.getLayoutParams();
        int dp = DensityUtils.dpToPx(getContext(), 44);
        layoutParams.topMargin += dp;
        mediaLayout.setLayoutParams(layoutParams);

        RelativeLayout relativeLayout1 = (RelativeLayout) dialogView.findViewById(R.id.drawable13);
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) relativeLayout1.getLayoutParams();
        layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams1.weight = 0;
        relativeLayout1.setLayoutParams(layoutParams1);

        RelativeLayout relativeLayout = (RelativeLayout) dialogView.findViewById(R.id.drawable05);
        layoutParams1 = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        layoutParams1.height = ViewGroup.LayoutParams.MATCH_PARENT;
        relativeLayout.setLayoutParams(layoutParams1);
    }

    /**
     * Adds a background image and the white_faded_more overlay behind the media, stretched to fill
     * mediaLayout. With a null bitmap it falls back to the ad's image URL, or to a plain colour
     * when there is no URL.
     */
    private void setMediaBG(final AspectRatioFrameLayout mediaLayout, Bitmap bitmap) {
        if (bitmap != null) {

            float width = (float) bitmap.getWidth();
            float height = (float) bitmap.getHeight();

            if (screenOrientation == 1) {

                // Portrait substyles 9 to 26 always get the background layers, whatever the
                // bitmap's shape.
                if ((substyle >= 9 && substyle <= 26)) {
                    //不要判斷，直接使用自己背景圖
                    ImageView bg_view = createBGImageView(getContext(), bitmap);
                    mediaLayout.addView(bg_view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    ImageView iv = new ImageView(getContext());
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv.setImageResource(R.drawable.white_faded_more);
                    mediaLayout.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    // Other portrait substyles get a background only for images narrower than 5:4
                    // or under 150px on a side, and the frame is forced to 1.25. For example, a
                    // 300x300 bitmap (ratio 1.0) gets a 1.25 frame with the image cropped behind
                    // it, while a 1200x627 bitmap (ratio about 1.91) gets no background at all.
                    if (width / height < (float) 5 / 4 || width < 150.0F || height < 150.0F) {
                        LogUtil.debug(StringDecoder2.decode(new byte[]{}, 10), StringDecoder2.decode(new byte[]{}, 121) + (float) 5 / 4);
                        mediaLayout.setRatio((float) 5 / 4);

                        ImageView bg_view = createBGImageView(getContext(), bitmap);
                        bg_view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        mediaLayout.addView(bg_view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                        ImageView iv = new ImageView(getContext());
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        iv.setImageResource(R.drawable.white_faded_more);
                        mediaLayout.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                }
            } else {
                // In landscape the background layers are always added, since the dialog width is
                // fitted to the media later by the pre-draw listener.
                ImageView bg_view = createBGImageView(getContext(), bitmap);
                mediaLayout.addView(bg_view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setImageResource(R.drawable.white_faded_more);
                mediaLayout.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else {
            final String imgUrl = getImageUrl();
            if (TextUtils.isEmpty(imgUrl)) {
                if (!StringDecoder2.decode(new byte[]{}, 69).isEmpty()) mediaLayout.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 69)));
            } else {
                // Created empty and captured by the callback below, which fills it once the image
                // loads; the overlay is added at once so the stacking order is fixed before the
                // image arrives.
                final ImageView iv = createBGImageView(getContext(), null);
                mediaLayout.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                ImageView iv1 = new ImageView(getContext());
                iv1.setScaleType(ImageView.ScaleType.FIT_XY);
                iv1.setImageResource(R.drawable.white_faded_more);
                mediaLayout.addView(iv1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                loadImage(imgUrl, new ImageCacheManager.ImageCallback() {
                    @Override
                    public void onError(String tag, String msg) {
                        // Both callbacks do nothing but log when adParam has been cleared by the
                        // time the load finishes.
                        if (adParam == null) {
                            LogUtil.debugMessage(StringDecoder.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 90));
                            return;
                        }
                        LogUtil.debug(StringDecoder.decode(new byte[]{}, 142), StringDecoder2.decode(new byte[]{}, 87) + msg);
                        if (!StringDecoder.decode(new byte[]{}, 87).isEmpty()) mediaLayout.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 87)));
                    }

                    @Override
                    public void onSuccess(String tag, Bitmap bitmap) {
                        if (adParam == null) {
                            LogUtil.debugMessage(StringDecoder.decode(new byte[]{}, 224), StringDecoder2.decode(new byte[]{}, 13));
                            return;
                        }
                        if (bitmap == null) {
                            LogUtil.debug(StringDecoder.decode(new byte[]{}, 68), StringDecoder2.decode(new byte[]{}, 185));
                            if (!StringDecoder2.decode(new byte[]{}, 86).isEmpty()) mediaLayout.setBackgroundColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 86)));
                            return;
                        }
                        LogUtil.debug(StringDecoder2.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 46));
                        // A loaded image is stored in nativeAdData as well as shown, so later
                        // readers of getImageBitmap get it without loading it again.
                        nativeAdData.setImageBitmap(bitmap);
                        iv.setImageBitmap(bitmap);
                    }
                });
            }
        }
        LogUtil.debug(StringDecoder2.decode(new byte[]{}, 169), StringDecoder2.decode(new byte[]{}, 236));
    }

    private void setScreanOrientation(AspectRatioFrameLayout mediaLayout, FrameLayout.LayoutParams params) {

        // The window service name falls back to Context.WINDOW_SERVICE when the decoded name is
        // empty.
        String windowService = StringDecoder2.decode(new byte[]{}, 66);
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(windowService.isEmpty() ? Context.WINDOW_SERVICE : windowService);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        screenW = outMetrics.widthPixels;
        screenH = outMetrics.heightPixels;

        if (screenW > screenH) {// 横屏
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 110), StringDecoder2.decode(new byte[]{}, 122));
            screenOrientation = 0;//横屏
            // In landscape the media fills the dialog's height, and its width is derived from its
            // aspect ratio.
            ViewGroup.LayoutParams layoutParams = mediaLayout.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mediaLayout.setLayoutParams(layoutParams);
        } else {// 竖屏
            LogUtil.debug(StringDecoder2.decode(new byte[]{}, 47), StringDecoder.decode(new byte[]{}, 65));
            screenOrientation = 1;
        }

        mediaLayout.setScreenOrientation(screenOrientation);

        // params is the object createView later passes to addView, so these width and height
        // values decide how the dialog root is attached.
        if (screenOrientation == 0) {
            //根据图片大小调整横版
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            LogUtil.debug(StringDecoder2.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 104));
            preDrawCount = 0;

            // Substyles 2 and 5 also let drawable14 wrap its width, so that block does not stretch
            // the dialog beyond what the listener computes.
            if (substyle == 2 || substyle == 5) {
                View view = dialogView.findViewById(R.id.drawable14);
                if (view != null) {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    view.setLayoutParams(layoutParams);
                }
            }

            final AspectRatioFrameLayout finalMediaLayout = mediaLayout;
            // 前几次绘制前根据媒体宽度调整弹窗宽度
            mediaLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {

                    // Removal happens before the body, so the third call still resizes once more;
                    // by then the media has been measured with the sizes set in earlier passes.
                    if (preDrawCount > 1) {
                        finalMediaLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    ViewGroup.LayoutParams dialogViewLayoutParams = dialogLayout.getLayoutParams();
                    if (dialogViewLayoutParams != null) {
                        int layoutPaddingLeft = dialogLayout.getPaddingLeft();
                        int layoutPaddingRight = dialogLayout.getPaddingRight();
                        int width = finalMediaLayout.getWidth();

                        // The dialog's needed width is the media width plus dialogLayout's
                        // horizontal padding, plus 10dp on each side for substyles 9 to 26.
                        int allWidth = width + layoutPaddingLeft + layoutPaddingRight;

                        if (substyle >= 9 && substyle <= 26) {
                            allWidth += DensityUtils.dpToPx(getContext(), 10) * 2;
                        }

                        // The dialog is capped at 90% of the root's height, for example a 1000px
                        // tall root gives a 900px limit.
                        int maxWidth = dialogView.getHeight() * 9 / 10;

                        ViewGroup.LayoutParams layoutParams = finalMediaLayout.getLayoutParams();
                        LogUtil.debug(StringDecoder2.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 214) + allWidth + StringDecoder.decode(new byte[]{}, 63) + finalMediaLayout.getHeight() + StringDecoder2.decode(new byte[]{}, 11) + finalMediaLayout.getRatio());

                        LogUtil.debug(StringDecoder2.decode(new byte[]{}, 111), StringDecoder2.decode(new byte[]{}, 156) + allWidth + StringDecoder2.decode(new byte[]{}, 40) + maxWidth);

                        // A dialog narrower than the limit is widened to it, and the media's ratio
                        // is reset to the new width over its height. For example, media 600px wide
                        // with 20px padding on each side gives 640, below 900, so the media
                        // becomes 860px wide and the dialog 900px.
                        if (allWidth < maxWidth) {
                            if (substyle >= 9 && substyle <= 26) {
                                layoutParams.width = maxWidth - layoutPaddingLeft - layoutPaddingRight - DensityUtils.dpToPx(getContext(), 10) * 2;
                            } else {
                                layoutParams.width = maxWidth - layoutPaddingLeft - layoutPaddingRight;
                            }

                            LogUtil.debug(StringDecoder2.decode(new byte[]{}, 47), StringDecoder2.decode(new byte[]{}, 129) + layoutParams.width);
                            finalMediaLayout.setRatio((float) layoutParams.width / finalMediaLayout.getHeight());

                            finalMediaLayout.setLayoutParams(layoutParams);

                            allWidth = maxWidth;
                        } else {

                            // Otherwise the measured ratio is checked against the stored one; when
                            // they differ by more than 1, the width is recomputed from height
                            // times the stored ratio and the ratio is cleared to 0, so later
                            // passes skip this check.
                            float ratio = (float) finalMediaLayout.getWidth() / finalMediaLayout.getHeight();

                            if (finalMediaLayout.getRatio() != 0) {

                                // For example, with a stored ratio of 1.6 and media measured at
                                // 1600x500 (ratio 3.2), the media width becomes 800px and the
                                // dialog width becomes 800 plus padding.
                                if (ratio > finalMediaLayout.getRatio() + 1 || ratio < finalMediaLayout.getRatio() - 1) {

                                    layoutParams.width = (int) (finalMediaLayout.getHeight() * finalMediaLayout.getRatio());
                                    finalMediaLayout.setRatio(0);
                                    finalMediaLayout.setLayoutParams(layoutParams);

                                    if (substyle >= 9 && substyle <= 26) {
                                        allWidth = layoutParams.width  + layoutPaddingLeft + layoutPaddingRight + DensityUtils.dpToPx(getContext(), 10) * 2;
                                    } else {
                                        allWidth =  layoutParams.width + layoutPaddingLeft + layoutPaddingRight;
                                    }
                                }
                            }
                        }

                        dialogViewLayoutParams.width = allWidth;
                        dialogViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        dialogLayout.setLayoutParams(dialogViewLayoutParams);
                    }
                    preDrawCount++;
                    // Returning false cancels the current draw pass, so a frame is not drawn at
                    // the width that was just replaced.
                    return false;
                }
            });
        }
    }

    /***
     * 设置控件监听点击事件
     */
    private void setViewListener() {

        // Tapping the close view calls closeAd on the base class.
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                closeAd();
            }
        });

        // The call-to-action view gets its download handling from setDownloadListener in the base
        // class.
        setDownloadListener(buttonView);

        //拦截弹窗背景点击
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public String adType() {
        return StringDecoder.decode(new byte[]{}, 78);
    }

    @Override
    public void addAdView(ActivityCallback activityCallback, String sid) {
        super.addAdView(activityCallback, sid);
        // getXDelay gives the time in milliseconds before the close button appears; a value of 0
        // or less shows it at once.
        int delay = getXDelay(adParam);
        if (delay > 0) {
            // new Handler() posts to the looper of the calling thread, so the visibility change
            // runs on that same thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (closeLayout != null) {
                        closeLayout.setVisibility(VISIBLE);
                    }
                }
            }, delay);
        } else {
            if (closeLayout != null) {
                closeLayout.setVisibility(VISIBLE);
            }
        }
        //substyle动画
        if (substyle == 15) {
            // Substyle 15 moves drawable22 from screenH to 0 over 500ms as its entrance.
            animator = ObjectAnimator.ofFloat(dialogView.findViewById(R.id.drawable22), StringDecoder2.decode(new byte[]{}, 4), new float[]{screenH, 0});
            animator.setDuration(500);
            animator.start();
        } else {
            // Every other substyle pulses the action button through 1.0, 0.8 and 1.0 on two
            // properties together, each second, repeating without end; the set is kept in
            // animator.
            AnimatorSet animSet = new AnimatorSet();
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(buttonView, StringDecoder2.decode(new byte[]{}, 14), new float[]{1.0f, 0.8f, 1.0f});
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(buttonView, StringDecoder2.decode(new byte[]{}, 104), new float[]{1.0f, 0.8f, 1.0f});
            scaleX.setRepeatCount(ValueAnimator.INFINITE);
            scaleY.setRepeatCount(ValueAnimator.INFINITE);
            animSet.setDuration(1000);
            animSet.play(scaleX).with(scaleY);
            animator = animSet;
            animSet.start();
        }
    }

    @Override
    public void createView() {

        // Must run first: it picks the layout and inflates dialogView, which every lookup below
        // reads.
        initViewBySubtype();
        //绑定控件
        builder = new AdViewBinder.Builder(dialogView)
                .mediaViewId (R.id.media_layout)
                .logoViewId (R.id.logo_layout)
                .callToActionId (R.id.drawable16)
                .titleId (R.id.drawable17)
                .textId (R.id.drawable30);

        // The later steps depend on this order: views are looked up, then text is filled, then
        // listeners and close size are set, then orientation is measured, and only then is
        // dialogView added with the resulting params.
        titleView = (TextView) dialogView.findViewById(R.id.drawable17);

        closeView = dialogView.findViewById(R.id.drawable23);
        closeLayout = (FrameLayout) dialogView.findViewById(R.id.drawable26);
        mediaLayout = (AspectRatioFrameLayout) dialogView.findViewById(R.id.media_layout);

        descView = (TextView) dialogView.findViewById(R.id.drawable30);

        buttonView = (TextView) dialogView.findViewById(R.id.drawable16);

        // Layouts without a plain drawable16 text view use the RippleButton in drawable27; its
        // inner button is given the drawable16 id so the binder's call-to-action id still matches.
        if (buttonView == null) {
            RippleButton customButton = (RippleButton) dialogView.findViewById(R.id.drawable27);
            buttonView = customButton.getButtonView();
            buttonView.setId(R.id.drawable16);
            if (!StringDecoder2.decode(new byte[]{}, 129).isEmpty()) customButton.setButtonColor(Color.parseColor(StringDecoder2.decode(new byte[]{}, 129)));
            if (!StringDecoder.decode(new byte[]{}, 152).isEmpty()) customButton.setRipplesColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 152)));
        }

        // Built in code with the logo_layout id the binder expects; setImageViewParams or
        // setMediaViewParams add it to the bottom-right of the media.
        logoView = new LinearLayout(getContext());
        logoView.setOrientation(LinearLayout.HORIZONTAL);
        logoView.setId(R.id.logo_layout);

        View contentLayout = dialogView.findViewById(R.id.drawable20);
        dialogLayout = dialogView.findViewById(R.id.drawable22);


        // Views added to mClickViewlist are the ones registered as click targets; the dialog body
        // and the media are always included.
        mClickViewlist.add(dialogLayout);
        mClickViewlist.add(mediaLayout);

        if (contentLayout != null) {
            // Substyles 10, 12 and 14 share layouts with 9, 11 and 13; hiding the content block
            // and clearing the dialog's top margin is what sets them apart.
            if (substyle == 10 || substyle == 12 || substyle == 14) {
                contentLayout.setVisibility(GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dialogLayout.getLayoutParams();
                layoutParams.topMargin = 0;
                dialogLayout.setLayoutParams(layoutParams);
            } else {
                mClickViewlist.add(contentLayout);
            }
        }

        // Only substyle 15 shows an icon, loaded in the background; a failed load leaves the image
        // view visible but empty.
        if (substyle == 15) {
            String iconUrl = nativeAdData.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                final ImageView imageView = (ImageView) dialogView.findViewById(R.id.drawable12);
                imageView.setVisibility(VISIBLE);
                builder.iconId(R.id.drawable12);
                ImageCacheManager.getInstance().loadBitmap(getContext(), iconUrl, new ImageCacheManager.ImageCallback() {
                    @Override
                    public void onError(String url, String error) {

                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (imageView != null) {
                            iconBitmap = bitmap;
                            imageView.setImageBitmap(iconBitmap);
                        }
                    }
                });
            }
        }
        //数据填充
        String description = "";
        // Empty fields from the ad fall back to a blank description and decoded default title and
        // action texts.
        if (!TextUtils.isEmpty(nativeAdData.getDescription())) {
            description = nativeAdData.getDescription();
        }
        String title = StringDecoder2.decode(new byte[]{}, 190);
        if (!TextUtils.isEmpty(nativeAdData.getTitle())) {
            title = nativeAdData.getTitle();
        }

        String actionText = StringDecoder2.decode(new byte[]{}, 69);
        if (!TextUtils.isEmpty(nativeAdData.getActionText())) {
            actionText = nativeAdData.getActionText();
        }

        //填充标题
        if (titleView != null) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            builder.titleId(R.id.drawable17);
        }

        //判断描述和标题
        if ((!TextUtils.isEmpty(description)) || (!TextUtils.isEmpty(title))) {
            // Substyles 3 and 6 show title and description together, joined by a decoded
            // separator; other substyles show the description, or the title when the description
            // is empty.
            if (substyle == 3 || substyle == 6) {
                description = title + StringDecoder.decode(new byte[]{}, 39) + description;
            } else {
                description = TextUtils.isEmpty(description) ? title : description;
            }
            if (descView != null) {
                descView.setVisibility(View.VISIBLE);
                descView.setText(description);
                builder.textId(R.id.drawable30);
            }
        }

        //按钮
        if (buttonView != null) {
            mClickViewlist.add(buttonView);
            buttonView.setText(actionText);
            builder.callToActionId(buttonView.getId());
        }

        // Needs closeView and buttonView, which are assigned above.
        setViewListener();//設置關閉

        setCloseViewLayout();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sets screenOrientation and may rewrite params, so the branch below reads the measured
        // orientation.
        setScreanOrientation(mediaLayout, params);
        // Substyle 15 fills the height and starts below the top inset reported by NotchHelper.
        if (substyle == 15) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.topMargin = NotchHelper.getTopInsetSize(getContext());
        } else {

            params.gravity = Gravity.CENTER;

            // In portrait, some close types add a 10dp margin on each side; if reading the close
            // type throws, the margins stay 0.
            if (screenOrientation == 1) {
                try {
                    String closeType = adParam.getCloseType().toLowerCase();
                    if (TextUtils.equals(closeType, StringDecoder2.decode(new byte[]{}, 81))
                            || TextUtils.equals(closeType, StringDecoder.decode(new byte[]{}, 91))
                            || TextUtils.equals(closeType, StringDecoder.decode(new byte[]{}, 232))
                            || TextUtils.equals(closeType, StringDecoder2.decode(new byte[]{}, 129))) {
                        params.leftMargin = DensityUtils.dpToPx(getContext(), 10);
                        params.rightMargin = DensityUtils.dpToPx(getContext(), 10);
                    }
                } catch (Exception e) {
                }
            }
        }
        addView(dialogView, params);
    }

    @Override
    public void onClick() {
        super.onClick();
        try {
            // After a click, substyles 19 to 21 enlarge the close button to 25dp from their
            // smaller start sizes; exceptions are ignored.
            if (substyle == 19 || substyle == 20 || substyle == 21) {
                int closeSize = DensityUtils.dpToPx(getContext(), 25);
                ViewGroup.LayoutParams layoutParams = closeView.getLayoutParams();
                layoutParams.width = closeSize;
                layoutParams.height = closeSize;
                closeView.setLayoutParams(layoutParams);

                LogUtil.debug(StringDecoder.decode(new byte[]{}, 27), StringDecoder2.decode(new byte[]{}, 217));
            }
        } catch (Exception e) {

        }

    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {

        ImageView imageView = new ImageView(getContext());
        // FIT_CENTER keeps the bitmap's proportions inside the frame.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.drawable07);
        float width = (float) bitmap.getWidth();
        float height = (float) bitmap.getHeight();
        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mediaParams.gravity = Gravity.CENTER;
        // Small square bitmaps are shown at their own pixel size and centred instead of being
        // scaled up; for example, 100x100 stays 100x100.
        if (width == height && (width < 150.0F || height < 150.0F)) {
            mediaParams.width = (int) width;
            mediaParams.height = (int) height;
        }
        // Substyles 9 to 26 keep the frame ratio from their layout, and 15 also gets a padded
        // amour frame; the others take the bitmap's own ratio, for example 1200/627, about 1.91.
        if (substyle >= 9 && substyle <= 26) {
            if (substyle == 15) {
                int pdt = DensityUtils.dpToPx(getContext(), 4);
                int pdl = DensityUtils.dpToPx(getContext(), 2);
                imageView.setPadding(pdl, pdt, pdl, pdt);
                imageView.setBackgroundResource(R.drawable.amour);
            }
        } else {
            mediaLayout.setRatio(width / height);
        }
        LogUtil.debug(StringDecoder2.decode(new byte[]{}, 237), StringDecoder2.decode(new byte[]{}, 121) + substyle + StringDecoder2.decode(new byte[]{}, 171) + mediaLayout.getRatio());

        if (substyle != 15) {
            // The copy uses RGB_565, which has no alpha and takes two bytes per pixel; it is
            // stored in nativeAdData and also drawn as the background.
            Bitmap b = bitmap.copy(Bitmap.Config.RGB_565, true);
            nativeAdData.setImageBitmap(b);
            setMediaBG(mediaLayout, b);
        }
        // Added after setMediaBG so the image sits above the background and overlay, and the logo,
        // added next, sits above the image.
        mediaLayout.addView(imageView, mediaParams);
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mediaLayout.addView(logoView, logoParams);
        setGGLogo(logoView);
    }

    @Override
    public void setMediaViewParams(View mediaView) {

        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mediaParams.gravity = Gravity.CENTER;

        // Media views get a fixed 1.6 frame, for example 1600x1000, regardless of their content.
        mediaLayout.setRatio(1.6f);
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 50), StringDecoder.decode(new byte[]{}, 54) + 1.6f);

        // A null stored bitmap makes setMediaBG load the ad's image URL instead.
        setMediaBG(mediaLayout, nativeAdData.getImageBitmap());

        mediaLayout.addView(mediaView, mediaParams);
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        logoParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mediaLayout.addView(logoView, logoParams);
        setGGLogo(logoView);

        if (substyle == 15) {
            setDialog15TopLayoutParams(mediaLayout);
        }
    }

    /***
     * 设置Y偏移
     */
    @Override
    public boolean setShowLayoutParams() {

        // When the parameter is present, Integer.parseInt reads it; text that is not an integer
        // throws and is not caught here.
        if (!TextUtils.isEmpty(adParam.getParam(StringDecoder.decode(new byte[]{}, 247)))) {
            layoutY = Integer.parseInt(adParam.getParam(StringDecoder.decode(new byte[]{}, 159)));
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // The offset is used only when dialogView is the sole child and layoutY is positive; the
        // dialog is then centred horizontally and placed layoutY pixels from the top, for example
        // 200px down.
        if (getChildCount() == 1 && layoutY > 0) {
            FrameLayout.LayoutParams childLayoutParams = (FrameLayout.LayoutParams) getChildAt(0).getLayoutParams();
            childLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            childLayoutParams.topMargin = layoutY;
        }
        // Setting this view's own params requests a new layout, which also applies the child
        // margin changed in place above.
        setLayoutParams(params);
        return true;
    }
}
