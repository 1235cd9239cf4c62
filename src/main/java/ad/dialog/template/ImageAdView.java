/*
 * Shows an image ad as a fixed-size box at a position taken from the ad's string parameters, with
 * a logo, an animated border and a close button. createView only builds an empty frame, gives the
 * media and logo containers their ids and sets up the view binder. The base class fills the media
 * container through setImageViewParams or setMediaViewParams. setShowLayoutParams then attaches
 * every child to the frame and sets this view's size and offsets. Each call adds the children
 * again.
 */
package ad.dialog.template;

import app.storage.view.DensityUtils;
import app.core.ad.data.AdBuilder.AdViewBinder;
import app.core.ad.data.AdConfig;
import ads.nativead.view.NativeAdView;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.res.DrawableIds;
import app.res.generated.ids.ViewIds;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.widget.AspectRatioFrameLayout;

import pl.droidsonroids.gif.GifImageView;

public class ImageAdView extends NativeAdView {

    private AspectRatioFrameLayout mMediaViewContainer;
    private FrameLayout layout;
    private LinearLayout logoView;

    private static final String TAG = null;

    public ImageAdView(Context context, AdConfig adConfig) {
        super(context, adConfig);
    }


    @Override
    public String adType() {
        // Returns a fixed decoded type, not the style held in adParam.
        return StringDecoder2.decode(new byte[]{}, 31);
    }

    /**
     * 创建视图
     */
    @Override
    public void createView() {
        layout = new FrameLayout(getContext());
        mMediaViewContainer = new AspectRatioFrameLayout(getContext());
        logoView=new LinearLayout(getContext());
        logoView.setOrientation(LinearLayout.HORIZONTAL);

        // The ids let AdViewBinder find the media and logo containers, but those containers join
        // layout only in setShowLayoutParams.
        layout.setId(ViewIds.adLayout);
        mMediaViewContainer.setId(ViewIds.mediaContainer);
        logoView.setId(ViewIds.logoContainer);

        addView(layout);

        // Registers the whole frame as the ad's click area.
        mClickViewlist.add(layout);

        builder = new AdViewBinder(layout)
                .setMediaId(ViewIds.mediaContainer)
                .setLogoId(ViewIds.logoContainer);
    }

    /**
     * 设置图片视图参数
     * @param bitmap
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView=new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);

        mMediaViewContainer.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置显示的媒体图片
     * @param imageView
     */
    @Override
    public void setMediaViewParams(View imageView) {
        mMediaViewContainer.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 广告展示
     */
    @Override
    public boolean setShowLayoutParams() {
        // Integer.parseInt throws on a missing or non-numeric value, and this method does not
        // catch it, so the exception reaches the caller.
        int x = Integer.parseInt(adParam.getParam(StringDecoder.decode(new byte[]{}, 67)));
        int y = Integer.parseInt(adParam.getParam(StringDecoder2.decode(new byte[]{}, 61)));
        int width = Integer.parseInt(adParam.getParam(StringDecoder.decode(new byte[]{}, 144)));
        int height = Integer.parseInt(adParam.getParam(StringDecoder2.decode(new byte[]{}, 160)));

        // A 2 dp inset around the close button and a 15 dp square size for that button.
        int margin=DensityUtils.dpToPx(getContext(),2.0F);
        int buttonWidth= DensityUtils.dpToPx(getContext(),15.0F);

        //图片
        FrameLayout.LayoutParams imageLp = new FrameLayout.LayoutParams(width, width*6/5);
        imageLp.gravity= Gravity.CENTER;

        imageLp.setMargins(margin,margin,margin,margin);
        layout.addView(mMediaViewContainer);

        //Logo标识
        FrameLayout.LayoutParams logoLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Pins the logo to the bottom-right corner; setGGLogo is then given logoView to fill.
        logoLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        layout.addView(logoView, logoLp);

        setGGLogo(logoView);

        // Added after the media container and the logo, so the border is drawn over them; FIT_XY
        // stretches it across the whole frame.
        GifImageView gifBorder=new GifImageView(getContext());
        gifBorder.setScaleType(ImageView.ScaleType.FIT_XY);
        gifBorder.setBackgroundResource(DrawableIds.gifBorder);
        layout.addView(gifBorder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));


        //关闭按钮
        ImageView closeView=new ImageView(getContext());

        closeView.setImageResource(DrawableIds.closeIcon);

        FrameLayout.LayoutParams closeLp=new FrameLayout.LayoutParams(buttonWidth, buttonWidth);
        closeLp.gravity = Gravity.TOP | Gravity.RIGHT;
        closeLp.setMargins(margin, margin, margin, margin);

        // Added last, so the close button is drawn on top and gets touches before the border and
        // the media under it.
        layout.addView(closeView, closeLp);

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd();
            }
        });


        //设置展示的位置
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        // The width and height from adParam size this view, and the margins offset it to x and y
        // inside its FrameLayout parent. The method always returns true.
        params.topMargin = y;
        params.leftMargin = x;
        setLayoutParams(params);
        setBackgroundColor(Color.WHITE);
        return true;
    }
}
