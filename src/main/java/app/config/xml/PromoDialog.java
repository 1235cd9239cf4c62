/*
 * Builds a full-screen promotional dialog from a layout and child views looked up by resource name
 * at runtime, then sizes its content panel, decoration image and close button from the screen
 * metrics. All setup runs once from the constructor, and if the layout name does not resolve,
 * nothing is inflated and the view fields stay null. A stored integer mode chooses the vertical
 * order of the two inner layouts. Button clicks go through listener fields that callers set
 * afterwards, and the left and right buttons are shown only while a listener is set.
 */
package app.config.xml;

import app.storage.view.DensityUtils;
import app.storage.util.LogUtil;
import app.storage.util.PrefsHelper;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * A Dialog whose window is made transparent, undimmed and screen-sized, so only the inflated
 * layout is visible.
 */
public class PromoDialog extends Dialog {
    public LinearLayout contentLayout;
    /**
     * Read at click time through the static getters, so a listener set after construction still
     * takes effect; null makes a click do nothing, apart from dismissal for close.
     */
    public View.OnClickListener leftListener = null;
    public View.OnClickListener rightListener = null;
    public View.OnClickListener closeListener = null;

    public ImageView closeButton;

    public ImageView decorImage;
    public View leftButton;
    public View rightButton;

    public LinearLayout topLayout;
    public LinearLayout bottomLayout;

    /**
     * Resource ids of the top and bottom layouts, kept because the mode 0 and mode 1 rules use
     * them as anchors.
     */
    public int topViewId;
    public int bottomViewId;
    /**
     * Read from preferences in setupViews and 0 when nothing is stored; only 0 and 1 change the
     * layout.
     */
    public int layoutMode;

    public PromoDialog(Context context) {
        super(context);
        setupViews(context);
    }

    /**
     * Runs from the constructor before any setter, and assigns the button fields that the listener
     * setters use.
     */
    public void setupViews(Context context) {

        // getIdentifier returns 0 when no layout of that name exists in the package, which makes
        // the guard below skip all setup.
        int layoutResId = context.getResources().getIdentifier(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 130),
                StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 187), context.getPackageName());

        layoutMode = PrefsHelper.getInt(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 134),
                StringDecoder.ByteStringDecoder(new byte[]{}, 97), 0);

        // Without a layout nothing below runs: no content view is set and no view field is
        // assigned.
        if (layoutResId > 0) {
            RelativeLayout promoLayout = (RelativeLayout) LayoutInflater.from(context).inflate(layoutResId, null);

            int frame_content_id = context.getResources().getIdentifier(StringDecoder.ByteStringDecoder(new byte[]{}, 17),
                    StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 101), context.getPackageName());
            int frame_decor_id = context.getResources().getIdentifier(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 220),
                    StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 178), context.getPackageName());

            contentLayout = promoLayout.findViewById(frame_content_id);
            decorImage = promoLayout.findViewById(frame_decor_id);

            leftButton = promoLayout.findViewById(context.getResources().getIdentifier(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 126),
                    StringDecoder.ByteStringDecoder(new byte[]{}, 189), context.getPackageName()));
            rightButton = promoLayout.findViewById(context.getResources().getIdentifier(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 19),
                    StringDecoder.ByteStringDecoder(new byte[]{}, 43), context.getPackageName()));
            closeButton = promoLayout.findViewById(context.getResources().getIdentifier(StringDecoder.ByteStringDecoder(new byte[]{}, 18),
                    StringDecoder.ByteStringDecoder(new byte[]{}, 175), context.getPackageName()));

            topViewId = getContext().getResources().getIdentifier(StringDecoder.ByteStringDecoder(new byte[]{}, 34),
                    StringDecoder.ByteStringDecoder(new byte[]{}, 118), getContext().getPackageName());

            bottomViewId = getContext().getResources().getIdentifier(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 56),
                    StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 83), getContext().getPackageName());

            topLayout = promoLayout.findViewById(topViewId);
            bottomLayout = promoLayout.findViewById(bottomViewId);

            // The stored mode decides which of the two layouts is placed below the other
            if (layoutMode == 0) {
                // Mode 0 anchors the bottom layout under the top one with a 20dp gap; the new
                // params replace the bottom layout's params from the XML.
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                param.addRule(RelativeLayout.BELOW, topViewId);
                param.topMargin = DensityUtils.dpToPx(context, 20);
                bottomLayout.setLayoutParams(param);
            } else if (layoutMode == 1) {
                // Mode 1 swaps the order, anchoring the top layout under the bottom one; any other
                // stored value leaves both as inflated.
                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                param.addRule(RelativeLayout.BELOW, bottomViewId);
                param.topMargin = DensityUtils.dpToPx(context, 20);
                topLayout.setLayoutParams(param);
            }

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fades the clicked view from transparent to opaque over 300 ms; the close
                    // listener then runs, and the dialog is dismissed whether or not a listener is
                    // set.
                    ObjectAnimator animator = ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f);
                    animator.setDuration(300);
                    animator.start();
                    if (getCloseListener(PromoDialog.this) != null) {
                        getCloseListener(PromoDialog.this).onClick(v);
                    }
                    dismiss();
                }
            });

            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getLeftListener(PromoDialog.this) != null)
                        getLeftListener(PromoDialog.this).onClick(v);
                }
            });

            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getRightListener(PromoDialog.this) != null)
                        getRightListener(PromoDialog.this).onClick(v);
                }
            });

            // The raw screen size in pixels drives every size below.
            DisplayMetrics dm = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;

            // Base sizes in pixels: defaultPadding is the decor height and the gap between dialog
            // width and content width, while defaultWidth is the dialog width in landscape or the
            // content height in portrait.
            int defaultPadding = DensityUtils.dpToPx(context, 60);
            int defaultWidth = DensityUtils.dpToPx(context, 340);

            LogUtil.debugMessage(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 245),
                    StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 31) + defaultWidth
                    + StringDecoder.ByteStringDecoder(new byte[]{}, 42) + screenWidth
                    + StringDecoder.ByteStringDecoder(new byte[]{}, 168) + screenHeight);

            // Orientation is inferred from the metrics, not the configuration; a square screen
            // counts as portrait.
            boolean landScape = screenWidth > screenHeight;

            if (landScape) {
                // In landscape the dialog size is bounded by the screen height
                if (defaultWidth > screenHeight) {
                    defaultWidth = screenHeight;
                }

                // Example: if defaultWidth is 680px and screenHeight is 600px, the clamp makes it
                // 600, so with a 120px padding contentWidth is 480, and the content is 480 wide
                // and 480 minus the 10dp value tall.
                int contentWidth = defaultWidth - defaultPadding;

                RelativeLayout.LayoutParams contentParam = new RelativeLayout.LayoutParams(contentWidth, (contentWidth - DensityUtils.dpToPx(context, 10)));
                contentParam.bottomMargin = -1 * defaultPadding;
                contentParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(contentParam);

                LogUtil.debugMessage(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 103),
                        StringDecoder.ByteStringDecoder(new byte[]{}, 52) + defaultWidth);
                LogUtil.debugMessage(StringDecoder.ByteStringDecoder(new byte[]{}, 27),
                        StringDecoder.ByteStringDecoder(new byte[]{}, 160) + defaultPadding);

                int decorMargin = DensityUtils.dpToPx(context, 70);
                // The decor is narrower than the dialog by twice the 70dp margin and as tall as
                // defaultPadding; placed above the content, its negative bottom margin pulls it
                // down over the content's top edge.
                RelativeLayout.LayoutParams decorParam = new RelativeLayout.LayoutParams(defaultWidth - (decorMargin * 2), defaultPadding);
                decorParam.bottomMargin = DensityUtils.dpToPx(context, -34);
                decorParam.topMargin = DensityUtils.dpToPx(context, 10);
                decorParam.addRule(RelativeLayout.ABOVE, frame_content_id);
                decorParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                decorImage.setLayoutParams(decorParam);

                int closeSize = DensityUtils.dpToPx(context, 40);
                RelativeLayout.LayoutParams closeParam = new RelativeLayout.LayoutParams(closeSize, closeSize);
                // Places the close button to the right of the decor image, so it depends on the
                // decor params set just above.
                closeParam.addRule(RelativeLayout.RIGHT_OF, frame_decor_id);
                closeParam.leftMargin = DensityUtils.dpToPx(context, 10);
                closeParam.topMargin = DensityUtils.dpToPx(context, 18);
                closeButton.setLayoutParams(closeParam);
            } else {
                // In portrait the content spans the width less 30dp on each side and is
                // defaultWidth tall, with no clamp to the screen.
                int contentH_offset = DensityUtils.dpToPx(context, 30);
                RelativeLayout.LayoutParams contentParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, defaultWidth);
                contentParam.rightMargin = contentH_offset;
                contentParam.leftMargin = contentH_offset;
                contentParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(contentParam);

                int decorSideMargin = DensityUtils.dpToPx(context, 70);
                RelativeLayout.LayoutParams decorParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, defaultPadding);
                decorParam.rightMargin = decorSideMargin;
                decorParam.leftMargin = decorSideMargin;
                // As in landscape, the decor overlaps the content top, here by 22dp, and spans the
                // width less 70dp on each side.
                decorParam.bottomMargin = DensityUtils.dpToPx(context, -22);
                decorParam.addRule(RelativeLayout.ABOVE, frame_content_id);
                decorParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                decorImage.setLayoutParams(decorParam);
            }

            // Has to come before setContentView, because Android rejects window feature requests
            // once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(promoLayout, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            Window win = getWindow();
            // Removes dimming, background and decor padding, and stretches the window to the whole
            // screen, so only the inflated layout shows.
            if (null != win) {
                win.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                win.getDecorView().setPadding(0, 0, 0, 0);
                win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                win.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                win.setDimAmount(0.0f);
            }
        }
    }

    /**
     * Hides the left button when the listener is null and shows it otherwise, so callers control
     * which action buttons appear.
     */
    public void setLeftListener(View.OnClickListener listener) {
        leftButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        this.leftListener = listener;
    }

    public void setRightListener(View.OnClickListener listener) {
        rightButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        this.rightListener = listener;
    }

    /**
     * Unlike the other two setters, leaves the close button visible whatever the value.
     */
    public void setCloseListener(View.OnClickListener listener) {
        this.closeListener = listener;
    }

    /**
     * Static accessors that the click handlers use to read the given dialog's current listener.
     */
    public static View.OnClickListener getLeftListener(PromoDialog dialog) {
        return dialog.leftListener;
    }

    public static View.OnClickListener getRightListener(PromoDialog dialog) {
        return dialog.rightListener;
    }

    public static View.OnClickListener getCloseListener(PromoDialog dialog) {
        return dialog.closeListener;
    }
}
