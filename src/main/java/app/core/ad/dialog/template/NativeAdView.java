/*
 * Shows a native ad in one of two layouts and sizes it by the ad's sub-style number. createView
 * reads the sub-style from adParam. Sub-styles 9, 10 and 11 get a bare frame holding the
 * platform's media view and a close icon; every other value inflates a template with title,
 * description, media area, logo and an action button. showAd then sets the view height through
 * setShowLayoutParams. For template sub-styles it loads ad resources, and the media callbacks fill
 * the media area over a background and mask. For the others it registers the binder and adds the
 * view at once. closeAd frees the background bitmap, so createView must run before showAd.
 */
package app.core.ad.dialog.template;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import ad.container.ActivityCallback;
import app.core.ad.data.AdBuilder;
import app.core.ad.data.AdConfig;
import app.event.dispatch.loader.ImageCacheManager;
import app.storage.util.LogUtil;
import app.storage.view.DensityUtils;
import app.res.lib.R;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.widget.AspectRatioFrameLayout;

public class NativeAdView extends ads.nativead.view.NativeAdView {
    private final String TAG = StringDecoder.ByteStringDecoder(new byte[]{}, 228);
    /**
     * Pixel height chosen in setShowLayoutParams from a per-sub-style dp value passed through
     * DensityUtils.dpToPx; for example, sub-style 3 asks for 120dp.
     */
    public int mHeight;//高度

    private ImageView mClose;
    private ViewGroup layout;
    private TextView mTitle;
    private TextView mDesc;
    private AspectRatioFrameLayout mediaLayout;
    private LinearLayout logoView;
    private TextView button;

    /**
     * Copied from adParam in createView; selects the layout, the button variant and the height.
     */
    public int substyle;

    /**
     * Builds no child views; those are created later in createView.
     */
    public NativeAdView(Context context, AdConfig adParam) {
        super(context, adParam);
    }

    /**
     * 默认样式关闭按钮与ICON需要判断配置
     */
    private void defaultStyle() {
        //布局
        layout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.native_ad_template, null);
        // Inflated with a null parent, so these explicit params are what make the template fill
        // this view.
        addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // These lookups search this view's tree, so they only find the template's children because
        // the addView above has already run.
        mTitle = findViewById(R.id.title);
        mDesc = findViewById(R.id.desc);
        mClose = findViewById(R.id.close);
        logoView = findViewById(R.id.logo_layout);
        mediaLayout = findViewById(R.id.media_layout);
        View actionLayout = findViewById(R.id.action_layout);

        // Tells the binder which child ids hold the media and the logo; the action view id is
        // added below once the sub-style is known.
        builder = new AdBuilder.AdViewBinder(layout)
                .setMediaViewId(R.id.media_layout)
                .setLogoViewId(R.id.logo_layout);

        // Fallback button text, replaced by the ad's call-to-action whenever that is non-empty.
        String btnStr = StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 103);
        if (!TextUtils.isEmpty(nativeAdData.getCallToAction())) {
            btnStr = nativeAdData.getCallToAction();
        }

        //标题
        if (!TextUtils.isEmpty(nativeAdData.getTitle())) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(nativeAdData.getTitle());
        } else {
            mTitle.setVisibility(View.GONE);
        }
        //描述
        if (!TextUtils.isEmpty(nativeAdData.getDescription())) {
            mDesc.setVisibility(View.VISIBLE);
            mDesc.setText(nativeAdData.getDescription());
        } else {
            mDesc.setVisibility(View.GONE);
        }
        // An empty title is shown with fixed fallback text instead, so after this block the title
        // view is always visible.
        if (TextUtils.isEmpty(nativeAdData.getTitle())) {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 64));
        }

        ViewGroup.LayoutParams layoutParams = actionLayout.getLayoutParams();

        // Sub-style 4 uses the full-width button and stretches the action layout to match its
        // parent; every other template sub-style uses the compact button with wrap-content width.
        // Only the chosen button is made visible and bound as the action view.
        if (substyle == 4) {
            button = findViewById(R.id.action_button_full);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            builder.setActionViewId(R.id.action_button_full);
        } else {
            button = findViewById(R.id.action_button);
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            builder.setActionViewId(R.id.action_button);
        }
        button.setVisibility(View.VISIBLE);
        button.setText(btnStr);
        actionLayout.setLayoutParams(layoutParams);

        // The close button is right-aligned only when adParam's platform is non-empty and equals
        // the configured platform string.
        String platform = adParam.getPlatform();
        if (!TextUtils.isEmpty(platform)
                && StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 129).equals(platform)) {
            //关闭按钮靠右对齐
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mClose.getLayoutParams();
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, mClose.getId());
        }
    }

    /**
     * Builds only a FrameLayout, the media frame and the close icon. mTitle, mDesc, button,
     * mediaLayout and logoView stay unset here, which is why setViewListener and addAdView check
     * button for null.
     */
    private void newStyle() {
        layout = new FrameLayout(getContext());
        addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        builder = new AdBuilder.AdViewBinder(layout)
                .setMediaViewId(R.id.media_layout);

        // Close icon is 18dp square. The media frame is pushed half that (9dp) right and down, so
        // the icon at the top-left corner overlaps the frame's corner.
        int mCloseSize = DensityUtils.dpToPx(getContext(), 18);
        if (nativeAdData.getMediaView() != null) {
            View adView = nativeAdData.getMediaView();
            try {
                // A View can have only one parent, and adding one that still has a parent throws
                // IllegalStateException, so it is detached first.
                if (adView.getParent() != null) {
                    ((ViewGroup) (adView.getParent())).removeView(adView);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            FrameLayout adLogoLayout = new FrameLayout(getContext());
            // Given the same id the binder was told to use as the media view, so the binder can
            // locate it in this layout.
            adLogoLayout.setId(R.id.media_layout);
            FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            logoParams.gravity = Gravity.LEFT | Gravity.TOP;
            logoParams.leftMargin = logoParams.topMargin = mCloseSize / 2;

            adLogoLayout.addView(adView);
            layout.addView(adLogoLayout, logoParams);
        }

        // Added last, so the close icon draws above the media frame.
        mClose = new ImageView(getContext());
        mClose.setImageResource(R.drawable.ad_close);

        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(mCloseSize, mCloseSize);
        closeParams.gravity = Gravity.LEFT | Gravity.TOP;
        layout.addView(mClose, closeParams);
    }

    /**
     * Holds either the RGB_565 copy made in setImageViewParams or a bitmap loaded asynchronously
     * in setMediaBG; closeAd recycles it.
     */
    private Bitmap bgBitmap;

    //设置媒体布局背景
    private void setMediaBG(final AspectRatioFrameLayout container, Bitmap bitmap1) {
        if (bitmap1 != null) {
            ImageView bg = createBGImageView(getContext(), bitmap1);
            bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            container.addView(bg, bgParams);
            //背景上方的蒙版
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageResource(R.drawable.ad_mask);
            FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            container.addView(view, viewParams);
        } else {
            String url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                final ImageView bgView = createBGImageView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                container.addView(bgView, params);
                ImageView view = new ImageView(getContext());
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                view.setImageResource(R.drawable.ad_mask);
                FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                container.addView(view, params1);

                // The load finishes later, so the callback returns early when adParam has become
                // null. A null bitmap or an error falls back to a container colour. Each
                // Color.parseColor call is guarded by an isEmpty check, because parseColor throws
                // IllegalArgumentException on a string it cannot parse.
                loadImage(url, new ImageCacheManager.ImageCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        if (adParam == null) {
                            LogUtil.debugMessage(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 59)
                                    , StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 66));
                            return;
                        }
                        if (bitmap == null) {
                            LogUtil.debug(StringDecoder.ByteStringDecoder(new byte[]{}, 136)
                                    , StringDecoder.ByteStringDecoder(new byte[]{}, 150));
                            if (!StringDecoder.ByteStringDecoder(new byte[]{}, 147).isEmpty()) container.setBackgroundColor(Color.parseColor(StringDecoder.ByteStringDecoder(new byte[]{}, 147)));
                        } else {
                            LogUtil.debug(StringDecoder.ByteStringDecoder(new byte[]{}, 102)
                                    , StringDecoder.ByteStringDecoder(new byte[]{}, 43));
                            // Kept in bgBitmap so closeAd can recycle the loaded image.
                            bgBitmap = bitmap;
                            bgView.setImageBitmap(bgBitmap);
                        }
                    }

                    @Override
                    public void onError(String url, String error) {
                        if (adParam == null) {
                            LogUtil.debugMessage(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 54)
                                    , StringDecoder.ByteStringDecoder(new byte[]{}, 104));
                            return;
                        }
                        LogUtil.debug(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 233)
                                , StringDecoder.ByteStringDecoder(new byte[]{}, 164) + error);
                        if (!StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 15).isEmpty()) container.setBackgroundColor(Color.parseColor(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 15)));
                    }
                });
            } else {
                if (!StringDecoder.ByteStringDecoder(new byte[]{}, 156).isEmpty()) container.setBackgroundColor(Color.parseColor(StringDecoder.ByteStringDecoder(new byte[]{}, 156)));
            }
        }
        LogUtil.debug(StringDecoder.ByteStringDecoder(new byte[]{}, 93), StringDecoder.ByteStringDecoder(new byte[]{}, 120));

    }

    //设置监听事件
    private void setViewListener() {
        //关闭按钮
        if (mClose != null) {
            mClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAd();
                }
            });
        }
        //容器区域
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //拦截容器区域的点击
            }
        });
        if (button != null) {
            setDownloadListener(button);
        }
    }

    /**
     * The same value is passed as the position argument to addAdView in showAd.
     */
    @Override
    public String adType() {
        return StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 213);
    }

    @Override
    public void addAdView(ActivityCallback callback, String adPosition) {
        super.addAdView(callback, adPosition);
        if (button == null) {
            return;
        }
        // Pulses the action button by running two scale-style animators together, each going 1.0
        // to 0.8 and back to 1.0. The set's 1000ms duration applies to both children, and each
        // repeats indefinitely. The set is stored in animator.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator firstAnimator = ObjectAnimator.ofFloat(button, StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 78), 1.0f, 0.8f, 1.0f);
        ObjectAnimator secondAnimator = ObjectAnimator.ofFloat(button, StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 237), 1.0f, 0.8f, 1.0f);
        firstAnimator.setRepeatCount(ValueAnimator.INFINITE);
        secondAnimator.setRepeatCount(ValueAnimator.INFINITE);
        animatorSet.setDuration(1000);
        animatorSet.play(firstAnimator).with(secondAnimator);
        animator = animatorSet;
        animatorSet.start();
    }

    @Override
    public void closeAd() {
        super.closeAd();
        // The isRecycled check plus nulling the field keeps a second closeAd from recycling the
        // same bitmap twice.
        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            bgBitmap.recycle();
            bgBitmap = null;
        }
    }

    @Override
    public void createView() {
        substyle = adParam.getSubStyle();//获取当前广告样式ID
        if (substyle == 9 || substyle == 10 || substyle == 11) {
            newStyle();
        } else {
            defaultStyle();
        }
        // Registers the whole view as a click target, after the layout has been built.
        mClickViewlist.add(this);
        setViewListener();
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView adImageView = new ImageView(getContext());
        adImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adImageView.setImageBitmap(bitmap);
        adImageView.setId(R.id.ad_image);
        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
        mediaLayout.setRatio(ratio);
        FrameLayout.LayoutParams imageViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        imageViewParams.gravity = Gravity.CENTER;
        bgBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);

        setMediaBG(mediaLayout, bgBitmap);
        mediaLayout.addView(adImageView, imageViewParams);

        setGGLogo(logoView);

    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // Video-style media uses a fixed 16:10 ratio, which is 1.6. The cover bitmap becomes the
        // background when present; otherwise setMediaBG falls back to the image URL.
        mediaLayout.setRatio((float) (16.0 / 10.0));

        FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mediaParams.rightMargin = DensityUtils.dpToPx(getContext(), 4);
        mediaParams.gravity = Gravity.CENTER;

        setMediaBG(mediaLayout, nativeAdData.getCoverBitmap());
        mediaLayout.addView(mediaView, mediaParams);

        setGGLogo(logoView);
    }

    /**
     * 设置不同样式广告展示效果(包括广告类型与广告样式ID)
     *
     * @return 是否需要加载广告资源
     */
    @Override
    public boolean setShowLayoutParams() {
        // Maps the sub-style to a height in dp and to line limits for the text views. Sub-styles
        // 9, 10 and 11 touch no text views, since newStyle creates none, and return false. Every
        // other value returns true, including unlisted ones such as 7, which take the default of
        // one-line title and description at 50dp. The false cases match exactly the sub-styles for
        // which createView builds newStyle.
        int rateHeight;
        boolean setVideoConfig = false;
        switch (substyle) {
            case 1:
                mDesc.setLines(2);
                setVideoConfig = true;
                rateHeight = 80;
                break;
            case 2:
                mDesc.setLines(2);
                setVideoConfig = true;
                rateHeight = 100;
                break;
            case 3:
                mDesc.setLines(3);
                setVideoConfig = true;
                rateHeight = 120;
                break;
            case 4:
                mDesc.setLines(3);
                setVideoConfig = true;
                rateHeight = 150;
                break;
            case 9:
                rateHeight = 50;
                break;
            case 10:
                rateHeight = 80;
                break;
            case 11:
                rateHeight = 100;
                break;
            default:
                mTitle.setLines(1);
                mDesc.setLines(1);
                setVideoConfig = true;
                rateHeight = 50;
                break;
        }
        mHeight = DensityUtils.dpToPx(getContext(), rateHeight);
        // Replaces any earlier layout params with full width and the computed height.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mHeight));

        return setVideoConfig;
    }


    /**
     * 展示广告
     */
    @Override
    public void showAd(ActivityCallback activityCallback) {
        // A view already attached to a parent cannot be added again, so this case is logged and
        // reported and the method returns without showing anything.
        if (getParent() != null) {
            LogUtil.debugMessage(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 174)
                    , StringDecoder.ByteStringDecoder(new byte[]{}, 177) + this);
            adParam.reportEvent(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 211)
                    , StringDecoder.ByteStringDecoder(new byte[]{}, 231)
                    , "", "");
            return;
        }
        // True means the template needs its media loaded through setAdResources. False, the
        // newStyle case, marks resources ready and registers the binder directly before adding the
        // view.
        if (setShowLayoutParams()) {
            setAdResources(activityCallback);
        } else {
            adResourcesReady = true;
            //为自渲染广告添加点击事件
            if (builder != null) {
                registerView(builder.build());
            }
            addAdView(activityCallback, adType());
        }
    }
}
