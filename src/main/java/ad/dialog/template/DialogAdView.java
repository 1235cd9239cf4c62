/*
 * Builds and places a dialog-style native ad whose look depends on the ad style that adParam
 * reports. createView must run first: it picks one of two view trees, fills the fields and adds
 * dialogView to this view. The base class then puts content into mediaLayout through
 * setImageViewParams or setMediaViewParams. setShowLayoutParams sizes and positions this view from
 * the ad's numbers and the screen size, and returns false when that fails.
 */
package ad.dialog.template;

import ads.config.SplashConfig;
import app.storage.view.DensityUtils;
import app.storage.util.ScreenUtils;
import app.storage.util.LogUtil;
import app.storage.util.ScreenSize;
import ad.container.ActivityCallback;
import ad.container.AdManager2;
import app.ad.util.AdLayoutUtils;
import app.core.ad.data.AdBuilder.AdViewBinder;
import app.core.ad.data.AdConfig;
import ads.nativead.view.NativeAdView;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.res.DrawableIds;
import app.res.generated.ids.LayoutIds;
import app.res.generated.ids.ViewIds;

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
import android.widget.RelativeLayout;

import com.widget.AspectRatioFrameLayout;

public class DialogAdView extends NativeAdView {

    /**
     * Set only when createView inflates the layout resource; the code-built branch leaves it null.
     */
    private RelativeLayout adLayout;
    /**
     * Like closeView2, null in the code-built branch, which is why setViewListener checks both
     * before attaching listeners.
     */
    private ImageView closeView1; //小图标
    private ImageView closeView2; //小图标
    private ViewGroup dialogView;


    private AspectRatioFrameLayout mediaLayout;

    /**
     * Set from adParam in createView; setShowLayoutParams may overwrite it in its last branch.
     */
    private String msgType;//消息形式

    private ActivityCallback adContainer;
    private String TAG=StringDecoder2.decode(new byte[]{}, 171);

    public DialogAdView(Context context, AdConfig adConfig) {
        super(context, adConfig);
    }

    private void setViewListener(){
        if(closeView1!=null) {
            closeView1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAd();
                }
            });
        }
        if(closeView2!=null) {
            closeView2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeAd();
                }
            });
        }
        // 拦截点击，避免穿透到下层
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public String adType() {
        // Reads the style from adParam on every call, not the msgType field, so the overwrite in
        // setShowLayoutParams does not change this value.
        return adParam.getAdStyle();
    }

    @Override
    public void createView() {
        FrameLayout.LayoutParams params;

        msgType=adParam.getAdStyle();
        // This style gets a code-built white frame holding only an aspect-ratio media container,
        // with no close buttons or ad layout.
        if(TextUtils.equals(msgType,StringDecoder.decode(new byte[]{}, 27))){
            dialogView = new FrameLayout(getContext());
            dialogView.setBackgroundColor(Color.WHITE);

            mediaLayout = new AspectRatioFrameLayout(getContext());
            dialogView.addView(mediaLayout);

            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        }else{
            // Inflated with no parent, so the root carries no layout params of its own until
            // addView below supplies params.
            dialogView = (ViewGroup) LayoutInflater.from(getContext()).inflate(LayoutIds.dialogAd, null);

            adLayout = dialogView.findViewById(ViewIds.adLayout);
            mediaLayout = dialogView.findViewById(ViewIds.mediaContainer);
            closeView1 = dialogView.findViewById(ViewIds.closeView1);
            closeView2 = dialogView.findViewById(ViewIds.closeView2);

            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }


        builder = new AdViewBinder(dialogView)
                .setMediaId(ViewIds.mediaContainer);

        setViewListener();

        mClickViewlist.add(adLayout);
        mClickViewlist.add(mediaLayout);

        // Centers dialogView inside this view along both axes.
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        addView(dialogView, params);
    }



    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);

        // Full width with wrapped height, so the FIT_CENTER bitmap scales to the container's
        // width.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        mediaLayout.addView(imageView, params);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        mediaLayout.addView(mediaView, params);

        // Hands the media view to AdLayoutUtils.listenLayoutWidth only after it is attached to
        // mediaLayout.
        AdLayoutUtils.listenLayoutWidth(mediaView);
    }

    /**
     * 广告展示
     */
    @Override
    public boolean setShowLayoutParams() {
        // Below, getFirst is checked against x and width and getSecond against y and height, so
        // they serve as the screen's horizontal and vertical sizes.
        ScreenSize screenSize = ScreenUtils.getScreenSize(AdManager2.getInstance().getApplication());

        int width = adParam.getInt(StringDecoder2.decode(new byte[]{}, 228));
        int height = adParam.getInt(StringDecoder.decode(new byte[]{}, 94));
        int x = adParam.getInt(StringDecoder.decode(new byte[]{}, 40));
        int y = adParam.getInt(StringDecoder.decode(new byte[]{}, 219));

        // Default of full width and wrapped height; each style branch below keeps, changes or
        // replaces it.
        FrameLayout.LayoutParams dialogParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        LogUtil.debug(TAG,StringDecoder2.decode(new byte[]{}, 255)+adParam.getAdId());

        try {
            //显示的位置
            String showPosition = "";

            // Lowercased so it compares without case against the decoded position values; left
            // empty when absent, so no position check matches.
            if (!TextUtils.isEmpty(adParam.getShowPosition())) {
                showPosition = adParam.getShowPosition().toLowerCase();
            }

            // Full-screen style: this view takes the whole parent height, and the position picks
            // the ad layout's size, padding and close button.
            if (msgType.equals(StringDecoder2.decode(new byte[]{}, 238))) {
                int margin = DensityUtils.dpToPx(getContext(), 10.0F);

                dialogParam.height=ViewGroup.LayoutParams.MATCH_PARENT;

                // Color.parseColor throws on a malformed color string; the catch below then
                // reports the error and returns false.
                if (!StringDecoder.decode(new byte[]{}, 234).isEmpty()) setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 234)));

                if(TextUtils.equals(showPosition, StringDecoder2.decode(new byte[]{}, 39))){
                    ViewGroup.LayoutParams lp = adLayout.getLayoutParams();
                    // Makes the ad layout a square as wide as the screen, e.g. 1080 by 1080 on a
                    // 1080-pixel-wide screen.
                    lp.width = screenSize.getFirst();
                    lp.height = lp.width;
                    adLayout.setLayoutParams(lp);
                }
                if(TextUtils.equals(showPosition, StringDecoder.decode(new byte[]{}, 99)) ||
                        TextUtils.equals(showPosition, StringDecoder2.decode(new byte[]{}, 241))||
                        TextUtils.equals(showPosition, StringDecoder.decode(new byte[]{}, 125))) {
                    adLayout.setPadding(margin, margin, margin, margin);
                    adLayout.setBackgroundResource(DrawableIds.adBackground);
                    // Orientation 0 shows only closeView2; any other value reveals the close area
                    // and closeView1 instead.
                    if(SplashConfig.getInstance().getOrientation()==0) {
                        closeView2.setVisibility(View.VISIBLE);
                    }else{
                        dialogView.findViewById(ViewIds.closeArea).setVisibility(View.VISIBLE);
                        closeView1.setVisibility(View.VISIBLE);
                    }
                }

            } else if (msgType.equals(StringDecoder2.decode(new byte[]{}, 215))) {
                // Centered style: full width and wrapped height; the width, height, x and y read
                // above are ignored.
                dialogParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dialogParam.gravity = Gravity.CENTER;

            } else {
                // From here on msgType holds this decoded value instead of the original style.
                msgType = StringDecoder2.decode(new byte[]{}, 46);
                // When the box would run past the bottom of the screen, its width becomes the
                // vertical room left below y and x re-centers it. Example: on 1080 by 1920, y 1200
                // and height 800 give 2000 > 1920, so width = 1920 - 1200 = 720 and x = (1080 -
                // 720) / 2 = 180. The height stays 800.
                if (y + height > screenSize.getSecond()) {
                    width = screenSize.getSecond() - y;
                    x=(screenSize.getFirst()-width)/2;
                } else if (y > screenSize.getSecond()) {
                    adParam.reportError(StringDecoder2.decode(new byte[]{}, 150), StringDecoder.decode(new byte[]{}, 54), "", "");
                    return false;
                }

                // Absolute placement: the parent FrameLayout offsets this view by the top and left
                // margins.
                dialogParam.width = width;
                dialogParam.height = height;
                dialogParam.topMargin = y;
                dialogParam.leftMargin = x;

                if(TextUtils.equals(showPosition, StringDecoder.decode(new byte[]{}, 114))) {
                    //设置等比例的高度
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) dialogView.getLayoutParams();
                    dialogParam.height = lp.height = (int) (width * 0.9);
                    dialogView.setLayoutParams(lp);
                }

                // Writes the final values back into adParam as strings. The height written is the
                // local value, not the 0.9-scaled height set just above.
                adParam.setParam(StringDecoder.decode(new byte[]{}, 22), width + "");
                adParam.setParam(StringDecoder2.decode(new byte[]{}, 211), height + "");
                adParam.setParam(StringDecoder2.decode(new byte[]{}, 116), x + "");
                adParam.setParam(StringDecoder2.decode(new byte[]{}, 82), y + "");

                if(TextUtils.equals(showPosition, StringDecoder.decode(new byte[]{}, 64)) || TextUtils.equals(showPosition, StringDecoder2.decode(new byte[]{}, 225))){
                    // These positions get a 5 dp padded frame with the background drawable and the
                    // closeView2 button.
                    int margin = DensityUtils.dpToPx(getContext(), 5.0F);
                    adLayout.setPadding(margin, margin, margin, margin);
                    adLayout.setBackgroundResource(DrawableIds.adBackground);
                    closeView2.setVisibility(View.VISIBLE);
                }
                // Stretches the media container to the ad's width so the media fills the computed
                // box.
                ViewGroup.LayoutParams lp = mediaLayout.getLayoutParams();
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mediaLayout.setLayoutParams(lp);
            }

            setLayoutParams(dialogParam);
            return true;
        }catch (Exception e){
            // Any exception thrown in the steps above ends here: the error is reported and logged
            // with the ad id, and false is returned in place of applying layout params.
            adParam.reportError(StringDecoder.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 27), "", "");
            LogUtil.debugError(TAG,StringDecoder2.decode(new byte[]{}, 157)+adParam.getAdId()+StringDecoder2.decode(new byte[]{}, 228),e);
            return false;
        }
    }

}
