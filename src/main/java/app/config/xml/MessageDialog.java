/*
 * Builds a message popup from layout resources looked up by name at runtime, and picks one of two
 * layouts. If the first layout ID resolves, it is inflated into a full-screen transparent window,
 * and its parts are placed by a stored layout mode and by screen orientation. If it does not
 * resolve, a second layout is shown in a centered wrap-content window. The constructor runs
 * initView once to fill the view fields, and the listener, title and percent setters then act on
 * whatever views that branch found. Fixed inner click handlers read the listener fields at click
 * time, so listeners may be set after construction.
 */
package app.config.xml;

import app.storage.view.DensityUtils;
import app.storage.util.LogUtil;
import app.storage.util.PrefsHelper;
import app.resource.ids.ResourceIds;
import app.strings.SecondaryStringDecoder;
import app.strings.StringDecoder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * 显示信息提示框
 */
public class MessageDialog extends Dialog {

    /**
     * Shows the formatted percent value; assigned only in the inflated-layout branch of initView.
     */
    public TextView      valueText;
    /**
     * Assigned only in the fallback branch; setPercent makes it visible together with percentText.
     */
    public ImageView     iconImage;
    /**
     * Main body container, resized and centered differently for landscape and portrait screens.
     */
    public LinearLayout  bodyLayout;
    /**
     * Banner view placed above the body by ID rule; in landscape the close button is anchored to
     * its right.
     */
    public ImageView     bannerImage;
    public LinearLayout  middleLayout;
    /**
     * middleLayout and footerLayout are stacked one below the other according to layoutMode, with
     * a 10dp gap.
     */
    public LinearLayout  footerLayout;
    public TextView      messageText;
    /**
     * Resource IDs are kept as ints because RelativeLayout.BELOW rules refer to views by ID, not
     * by reference.
     */
    public int           footerId;
    public int           topAnchorId;
    public View          secondaryButton;
    public ImageView     closeButton;
    /**
     * percentText and titleText are assigned only in the fallback branch, so setPercent and
     * setTitle do nothing after the inflated-layout branch.
     */
    public TextView      percentText;
    public TextView      titleText;
    /**
     * Read from preferences in initView; any value other than 0 or 1 leaves both layouts where the
     * XML puts them.
     */
    public int           layoutMode; // 0: footerLayout 位于 topAnchor 之下，1: middleLayout 位于 footer 之下

    /**
     * A null listener means the matching button is hidden by its setter and its clicks are
     * ignored.
     */
    public View.OnClickListener primaryClickListener = null;

    public View.OnClickListener secondaryClickListener = null;

    public View primaryButton;

    /**
     * message must not be null, since initView calls message.length(); a percent of 0 or less
     * skips the value display.
     */
    public MessageDialog(Context context, int percent, String message) {
        super(context);
        initView(context, percent, message);
    }

    /**
     * 取得内容文本对象
     */
    public static TextView getMessageText(MessageDialog instance) {
        // Static accessors are what the inner click handlers call to reach this instance's current
        // fields.
        return instance.messageText;
    }

    /**
     * 取得主按钮事件监听接口对象
     */
    public static View.OnClickListener getPrimaryClickListener(MessageDialog instance) {
        // Called on every click, so a listener replaced after construction takes effect without
        // rebinding.
        return instance.primaryClickListener;
    }

    /**
     * 设置主按钮事件对象
     */
    public void setPrimaryClickListener(View.OnClickListener listener) {
        // Visibility follows the listener: null gives GONE, non-null gives VISIBLE. primaryButton
        // must already have been found by initView.
        primaryButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        this.primaryClickListener = listener;
    }

    /**
     * 取得次按钮事件监听接口对象
     */
    public static View.OnClickListener getSecondaryClickListener(MessageDialog instance) {
        return instance.secondaryClickListener;
    }

    /**
     * 设置次按钮事件监听接口
     */
    public void setSecondaryClickListener(View.OnClickListener listener) {
        // Same rule as the primary setter: null hides the secondary button, non-null shows it.
        secondaryButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        secondaryClickListener = listener;
    }

    /**
     * 设置标题内容
     */
    @Override
    public void setTitle(CharSequence value) {
        // Empty text is ignored, and nothing happens when titleText was not found; Dialog's own
        // window title is never set here.
        if (value.length() > 0 && titleText != null) {
            titleText.setText(value);
        }
    }

    public void setPercent(float percent) {
        // Expects a fraction: 0.5f gives (int)(50.0f) = 50, placed between two decoded strings.
        // The cast truncates, so 0.999f shows 99. Values of 0 or less leave both views as they
        // were.
        if (percent > 0 && percentText != null) {
            percentText.setText(SecondaryStringDecoder.decode(new byte[]{}, 130) + ((int) (percent * 100)) + SecondaryStringDecoder.decode(new byte[]{}, 253));
            percentText.setVisibility(View.VISIBLE);
            iconImage.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 对话框初始化
     */
    public void initView(Context context, int percent, String message) {
        // getIdentifier returns 0 when no resource matches, which sends initView to the fallback
        // else-branch instead of this layout.
        int layoutId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 182), SecondaryStringDecoder.decode(new byte[]{}, 204), getContext().getPackageName());
        // The layout mode comes from PrefsHelper.getInt with 0 as the last argument; it is logged
        // together with percent below.
        this.layoutMode = PrefsHelper.getInt(StringDecoder.decode(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 174), 0);
        LogUtil.debugMessage(StringDecoder.decode(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 54) + this.layoutMode + SecondaryStringDecoder.decode(new byte[]{}, 142) + percent);
        if (layoutId > 0) {
            // Inflating with a null parent drops the root's XML layout params; setContentView
            // later supplies MATCH_PARENT params instead.
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(layoutId, null);
            // bodyId and iconId are kept because the landscape rules anchor the banner above the
            // body and the close button to the right of the banner.
            int bodyId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 249), SecondaryStringDecoder.decode(new byte[]{}, 88), getContext().getPackageName());
            int iconId = getContext().getResources().getIdentifier(SecondaryStringDecoder.decode(new byte[]{}, 136), SecondaryStringDecoder.decode(new byte[]{}, 119), getContext().getPackageName());
            bodyLayout = (LinearLayout) layout.findViewById(bodyId);
            bannerImage = (ImageView) layout.findViewById(iconId);
            messageText = (TextView) layout.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 45), getContext().getPackageName()));
            valueText = (TextView) layout.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 15), SecondaryStringDecoder.decode(new byte[]{}, 29), getContext().getPackageName()));
            primaryButton = layout.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 211), SecondaryStringDecoder.decode(new byte[]{}, 164), getContext().getPackageName()));
            secondaryButton = layout.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 39), SecondaryStringDecoder.decode(new byte[]{}, 150), getContext().getPackageName()));
            closeButton = (ImageView) layout.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 216), getContext().getPackageName()));
            topAnchorId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 254), SecondaryStringDecoder.decode(new byte[]{}, 32), getContext().getPackageName());
            footerId = getContext().getResources().getIdentifier(SecondaryStringDecoder.decode(new byte[]{}, 44), StringDecoder.decode(new byte[]{}, 37), getContext().getPackageName());
            /** 根据布局模式重新定义相关位置 **/
            this.middleLayout = (LinearLayout) layout.findViewById(topAnchorId);
            // Both containers must exist in this layout, because one of them receives new layout
            // params below whenever layoutMode is 0 or 1.
            this.footerLayout = (LinearLayout) layout.findViewById(footerId);
            RelativeLayout.LayoutParams layoutParams = null;
            // Mode 0 puts footerLayout below the topAnchor view; mode 1 puts middleLayout below
            // the footer view. Each replaces that view's params wholesale, dropping any XML rules
            // it had.
            if (this.layoutMode == 0) {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, topAnchorId);
                layoutParams.topMargin = DensityUtils.dpToPx(context, 10);
                this.footerLayout.setLayoutParams(layoutParams);
            } else if (this.layoutMode == 1) {
                // Mirror of mode 0 with the roles swapped, again with a 10dp top gap.
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.BELOW, footerId);
                layoutParams.topMargin = DensityUtils.dpToPx(context, 10);
                this.middleLayout.setLayoutParams(layoutParams);

            }
            // percent is an int on a 0–100 scale: 85 becomes 0.85, is formatted with a decoded
            // pattern, and gets a decoded suffix appended.
            if (percent > 0) {
                DecimalFormat df = new DecimalFormat(StringDecoder.decode(new byte[]{}, 82));
                if (valueText != null) {
                    valueText.setText(df.format((double) percent / 100) + StringDecoder.decode(new byte[]{}, 98));
                }
            }
            // A TextView marquee scrolls only while the view is focused or selected, so focus is
            // requested here and again on every click. A repeat limit of -1 repeats indefinitely.
            if (message.length() > 0 && messageText != null) {
                messageText.setText(message);
                messageText.setHorizontallyScrolling(true);
                messageText.setMarqueeRepeatLimit(-1);
                messageText.setClickable(true);
                messageText.setFocusableInTouchMode(true);
                messageText.requestFocus();
                messageText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Re-applies clickable and focusable state and takes focus back, so a tap
                        // restarts the scrolling after focus moved elsewhere.
                        MessageDialog.getMessageText(MessageDialog.this).setClickable(true);
                        MessageDialog.getMessageText(MessageDialog.this).setFocusableInTouchMode(true);
                        MessageDialog.getMessageText(MessageDialog.this).requestFocus();
                    }
                });
            }
            // 关闭按钮事件初始化
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the dialog without calling either button listener.
                    dismiss();
                }
            });
            // 主按钮事件处理
            primaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Forwards to whichever listener is stored when the click happens; a null
                    // listener makes the click do nothing.
                    if (getPrimaryClickListener(MessageDialog.this) != null) {
                        getPrimaryClickListener(MessageDialog.this).onClick(view);
                    }
                }
            });
            // 次按钮事件初始化
            secondaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same forwarding for the secondary button, using the listener stored at click
                    // time.
                    if (getSecondaryClickListener(MessageDialog.this) != null) {
                        getSecondaryClickListener(MessageDialog.this).onClick(view);
                    }
                }
            });
            // 需求使用屏幕信息(判断横版)
            DisplayMetrics outMetrics = new DisplayMetrics();
            // Orientation is decided purely by comparing the default display's pixel width and
            // height, read before any content is set.
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            int screenWidth = outMetrics.widthPixels;
            int screenHeight = outMetrics.heightPixels;
            // Worked example, assuming 2px per dp: bodyBottomMargin is 120px and bodyAutoHeight is
            // 700px.
            int bodyBottomMargin = DensityUtils.dpToPx(getContext(), 60);
            int bodyAutoHeight = DensityUtils.dpToPx(getContext(), 350);
            LogUtil.debugMessage(SecondaryStringDecoder.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 146) + bodyAutoHeight + StringDecoder.decode(new byte[]{}, 114) + screenWidth + StringDecoder.decode(new byte[]{}, 76) + screenHeight);
            // Landscape: on a 1920x1080 screen, 700 stays below 1080. The body is then 700-120 =
            // 580px wide and 580-20 = 560px tall, centered.
            if (screenWidth > screenHeight) { // 横版处理
                // Clamping keeps the body from exceeding the screen height on short landscape
                // displays.
                if (bodyAutoHeight > screenHeight) {
                    bodyAutoHeight = screenHeight;
                }
                layoutParams = new RelativeLayout.LayoutParams(bodyAutoHeight - bodyBottomMargin, bodyAutoHeight - bodyBottomMargin - DensityUtils.dpToPx(getContext(), 10));
                // The bottom margin is the negative of bodyBottomMargin, for example -120px in the
                // worked example.
                layoutParams.bottomMargin = bodyBottomMargin * -1;
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                bodyLayout.setLayoutParams(layoutParams);
                LogUtil.debugMessage(StringDecoder.decode(new byte[]{}, 240), StringDecoder.decode(new byte[]{}, 60) + bodyAutoHeight);
                LogUtil.debugMessage(SecondaryStringDecoder.decode(new byte[]{}, 17), StringDecoder.decode(new byte[]{}, 200) + bodyBottomMargin);
                final int margin = DensityUtils.dpToPx(getContext(), 70);
                // Banner width is bodyAutoHeight minus two 70dp margins (700-280 = 420px in the
                // example), and its height is bodyBottomMargin.
                layoutParams = new RelativeLayout.LayoutParams(bodyAutoHeight - margin * 2, bodyBottomMargin);
                // With the ABOVE rule on the body, a -34dp bottom margin lets the banner overlap
                // the body's top edge.
                layoutParams.bottomMargin = DensityUtils.dpToPx(getContext(), -34);
                layoutParams.topMargin = DensityUtils.dpToPx(getContext(), 10);
                layoutParams.addRule(RelativeLayout.ABOVE, bodyId);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bannerImage.setLayoutParams(layoutParams);
                int closeWidth = DensityUtils.dpToPx(getContext(), 40);
                // A 40dp square close button sits right of the banner, 10dp to its side and 18dp
                // from the top; in portrait it keeps its XML params.
                layoutParams = new RelativeLayout.LayoutParams(closeWidth, closeWidth);
                layoutParams.addRule(RelativeLayout.RIGHT_OF, iconId);
                layoutParams.leftMargin = DensityUtils.dpToPx(getContext(), 10);
                layoutParams.topMargin = DensityUtils.dpToPx(getContext(), 18);
                closeButton.setLayoutParams(layoutParams);
            } else {
                // 正常处理方式
                final int margin = DensityUtils.dpToPx(getContext(), 30);
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bodyAutoHeight);
                layoutParams.rightMargin = margin;
                layoutParams.leftMargin = margin;
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                bodyLayout.setLayoutParams(layoutParams);
                // The banner spans the width minus 70dp on each side, is 60dp tall, and overlaps
                // the body by 22dp through its negative bottom margin.
                int adjMargin = DensityUtils.dpToPx(getContext(), 70);
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bodyBottomMargin);
                layoutParams.rightMargin = adjMargin;
                layoutParams.leftMargin = adjMargin;
                layoutParams.bottomMargin = DensityUtils.dpToPx(getContext(), -22);
                layoutParams.addRule(RelativeLayout.ABOVE, bodyId);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bannerImage.setLayoutParams(layoutParams);
            }
            // A window feature must be requested before content is set, so this call has to stay
            // ahead of setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            Window win = getWindow();
            // A transparent background, zero padding, no dimming and a full-screen size let the
            // layout's own rules place the body against the whole screen.
            if (win != null) {
                win.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                win.getDecorView().setPadding(0, 0, 0, 0);
                win.setBackgroundDrawable(new ColorDrawable(0));
                win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                win.setDimAmount(0.0f);
            }
        } else {
            // Fallback used when the first layout name does not resolve; the view fields are
            // filled by ID lookups on the dialog itself.
            int titleId = 0;
            int backgroundId = 0;
            String pack = context.getPackageName();
            // 兼容无样式文件的情况
            Window win = getWindow();
            // The window wraps its content and is centered, unlike the full-screen window of the
            // other branch.
            WindowManager.LayoutParams p = win.getAttributes();
            win.setGravity(Gravity.CENTER);
            p.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            win.setAttributes(p);
            // The result of this lookup is not checked, so inflation relies on this second layout
            // existing.
            layoutId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 11), StringDecoder.decode(new byte[]{}, 68), context.getPackageName());
            ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null);
            // The header is found by a compiled ID from ResourceIds, while the other views are
            // found by name.
            TextView header = (TextView) layout.findViewById(ResourceIds.header);
            header.setText(StringDecoder.decode(new byte[]{}, 103));
            // Content must be set before the lookups below, because Dialog.findViewById searches
            // only the view installed here.
            setContentView(layout);
            backgroundId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 9), SecondaryStringDecoder.decode(new byte[]{}, 196), pack);
            getWindow().setBackgroundDrawableResource(backgroundId);
            if (percent > 0) {
                // Same percent scaling as the other branch, for example 85 → 0.85, but with its
                // own decoded pattern and suffix.
                DecimalFormat df = new DecimalFormat(SecondaryStringDecoder.decode(new byte[]{}, 50));
                int valueId = context.getResources().getIdentifier(SecondaryStringDecoder.decode(new byte[]{}, 111), SecondaryStringDecoder.decode(new byte[]{}, 20), context.getPackageName());
                TextView textView = (TextView) findViewById(valueId);
                if (textView != null) {
                    textView.setText(df.format((double) percent / 100) + SecondaryStringDecoder.decode(new byte[]{}, 9));
                }
            }
            // Unlike the other branch, the message view gets no click handler, so focus is
            // requested only once.
            if (message.length() > 0) {
                int messageId = context.getResources().getIdentifier(SecondaryStringDecoder.decode(new byte[]{}, 181), SecondaryStringDecoder.decode(new byte[]{}, 41), context.getPackageName());
                TextView textMessage = (TextView) findViewById(messageId);
                if (textMessage != null) {
                    textMessage.setHorizontallyScrolling(true);
                    textMessage.setMarqueeRepeatLimit(-1);
                    textMessage.setClickable(true);
                    textMessage.setFocusableInTouchMode(true);
                    textMessage.requestFocus();
                    textMessage.setText(message);
                }
            }
            // titleId is reused as a scratch variable for each of the following view lookups.
            titleId = context.getResources().getIdentifier(SecondaryStringDecoder.decode(new byte[]{}, 114), StringDecoder.decode(new byte[]{}, 173), context.getPackageName());
            percentText = (TextView) findViewById(titleId);
            titleId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 127), SecondaryStringDecoder.decode(new byte[]{}, 124), context.getPackageName());
            iconImage = (ImageView) findViewById(titleId);
            titleId = context.getResources().getIdentifier(SecondaryStringDecoder.decode(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 162), context.getPackageName());
            // Here the close control is cast to ImageButton and is wired only if found.
            ImageButton close = (ImageButton) findViewById(titleId);
            if (close != null) {
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }
            titleId = context.getResources().getIdentifier(SecondaryStringDecoder.decode(new byte[]{}, 38), SecondaryStringDecoder.decode(new byte[]{}, 13), context.getPackageName());
            primaryButton = findViewById(titleId);
            if (primaryButton != null) {
                primaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getPrimaryClickListener(MessageDialog.this) != null) {
                            getPrimaryClickListener(MessageDialog.this).onClick(view);
                        }
                    }
                });
                // Both buttons start hidden in this branch; setPrimaryClickListener and
                // setSecondaryClickListener make them visible.
                primaryButton.setVisibility(View.GONE);
            }
            titleId = context.getResources().getIdentifier(SecondaryStringDecoder.decode(new byte[]{}, 116), SecondaryStringDecoder.decode(new byte[]{}, 153), context.getPackageName());
            secondaryButton = findViewById(titleId);
            if (secondaryButton != null) {
                secondaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getSecondaryClickListener(MessageDialog.this) != null) {
                            getSecondaryClickListener(MessageDialog.this).onClick(view);
                        }
                    }
                });
                secondaryButton.setVisibility(View.GONE);
            }
            titleId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 101), context.getPackageName());
            // The only place titleText is assigned, which is what lets setTitle take effect.
            titleText = (TextView) findViewById(titleId);

        }

    }

}
