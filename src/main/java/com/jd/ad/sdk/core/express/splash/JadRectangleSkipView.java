/*
 * Skip button for a splash ad: it inflates a layout holding a count label and runs a
 * once-per-second countdown on the view's own message queue. A caller first calls setup or
 * setTotalCount to store the start count and the listener, then startCountdown, which clamps the
 * count and posts the countdown task. Each tick rewrites the label, decrements only while the
 * window has focus, and either reposts itself a second later or, once the count drops below zero,
 * reports onSkip. A tap anywhere on the view is forwarded to the listener's onClick.
 */
package com.jd.ad.sdk.core.express.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.mimonew.R;

import java.util.Locale;

/**
 * 开屏矩形广告跳过按钮
 */
public class JadRectangleSkipView extends FrameLayout {
    /**
     * Gets both the end of the countdown and taps on the button; onSkip receives this view,
     * onClick the view that was clicked.
     */
    public interface SkipListener {
        void onSkip(View view);
        void onClick(View view);
    }

    public TextView countText;
    public Runnable countdownTask;
    /**
     * Set by setup, forced into 1..30 (otherwise 5) by startCountdown, then lowered by the
     * countdown task.
     */
    public int remainingSeconds;
    /**
     * Follows window focus; it starts true so the count runs even before any focus callback
     * arrives.
     */
    public boolean focused;
    public SkipListener skipListener;

    public JadRectangleSkipView(Context context) {
        super(context);
        this.focused = true;
        // Traced with a start of 3 and constant focus: ticks at 0, 1, 2 and 3 seconds write counts
        // 3, 2, 1 and 0 to the label, and the fourth tick takes the count to -1, so onSkip fires
        // about three seconds after the start.
        this.countdownTask = new Runnable() {
            @Override
            public void run() {
                // When inflation left no label, the tick returns without reposting, so the chain
                // ends and onSkip never fires.
                if (countText == null) {
                    return;
                }
                countText.setText(String.format(Locale.getDefault(), "", remainingSeconds));
                // Without focus the count is held but the task still reposts, so the countdown
                // pauses instead of stopping.
                if (focused) {
                    remainingSeconds--;
                }
                // The chain ends only here: after onSkip, or when no listener is set, nothing is
                // posted again.
                if (remainingSeconds < 0) {
                    if (skipListener != null) {
                        skipListener.onSkip(JadRectangleSkipView.this);
                    }
                } else {
                    postDelayed(countdownTask, 1000L);
                }
            }
        };
        this.initView(context);
    }


    public JadRectangleSkipView(Context context, AttributeSet set) {
        super(context, set);
        this.focused = true;
        // Same tick logic as the one-argument constructor; each of the four constructors builds
        // its own copy, so any change to the tick must be made in all of them.
        this.countdownTask = new Runnable() {
            @Override
            public void run() {
                if (countText == null) {
                    return;
                }
                countText.setText(String.format(Locale.getDefault(), "", remainingSeconds));
                if (focused) {
                    remainingSeconds--;
                }
                if (remainingSeconds < 0) {
                    if (skipListener != null) {
                        skipListener.onSkip(JadRectangleSkipView.this);
                    }
                } else {
                    postDelayed(countdownTask, 1000L);
                }
            }
        };
        this.initView(context);
    }

    public JadRectangleSkipView(Context context, AttributeSet set, int defStyleAttr) {
        super(context, set, defStyleAttr);
        this.focused = true;
        this.countdownTask = new Runnable() {
            @Override
            public void run() {
                if (countText == null) {
                    return;
                }
                countText.setText(String.format(Locale.getDefault(), "", remainingSeconds));
                if (focused) {
                    remainingSeconds--;
                }
                if (remainingSeconds < 0) {
                    if (skipListener != null) {
                        skipListener.onSkip(JadRectangleSkipView.this);
                    }
                } else {
                    postDelayed(countdownTask, 1000L);
                }
            }
        };
        this.initView(context);
    }

    public JadRectangleSkipView(Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
        super(context, set, defStyleAttr, defStyleRes);
        this.focused = true;
        this.countdownTask = new Runnable() {
            @Override
            public void run() {
                if (countText == null) {
                    return;
                }
                countText.setText(String.format(Locale.getDefault(), "", remainingSeconds));
                if (focused) {
                    remainingSeconds--;
                }
                if (remainingSeconds < 0) {
                    if (skipListener != null) {
                        skipListener.onSkip(JadRectangleSkipView.this);
                    }
                } else {
                    postDelayed(countdownTask, 1000L);
                }
            }
        };
        this.initView(context);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // 更新 Window 是否处于焦点状态
        focused = hasWindowFocus;
    }

    /**
     * Inflated with no parent, so the layout root's own layout attributes are dropped and addView
     * gives it the FrameLayout's default params.
     */
    private void initView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.jad_skip_btn, null);
        countText = (TextView) inflate.findViewById(R.id.tv_count);
        addView(inflate);
    }

    /**
     * Always starts from five seconds; only the listener comes from the caller.
     */
    public void setTotalCount(SkipListener listener) {
        setup(5, listener);
    }

    /**
     * Must run before startCountdown: otherwise the count is 0 and becomes 5, and with no listener
     * the end is never reported. It also replaces any click listener set earlier on this view.
     */
    public void setup(int n, SkipListener listener) {
        this.remainingSeconds = n;
        this.skipListener = listener;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (skipListener != null) {
                    skipListener.onClick(v);
                }
            }
        });
    }

    public void startCountdown() {
        // Out-of-range values such as 0 or 45 become 5, while 1 and 30 are kept.
        if (this.remainingSeconds < 1 || this.remainingSeconds > 30) {
            this.remainingSeconds = 5;
        }
        // The first tick runs on the UI thread right away, not after a second; calling this twice
        // starts two chains that both lower the same count.
        post(countdownTask);
    }

    /**
     * Returns the last window-focus value, which is true until the first focus change.
     */
    public boolean isFocusReported() {
        return focused;
    }
}
