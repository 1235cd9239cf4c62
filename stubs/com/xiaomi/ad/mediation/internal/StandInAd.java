// Stand-in for the ad mediation SDK's ad network (com.xiaomi.ad.mediation): it fills every request that
// names an ad unit with a plain ad (a placeholder image and words) and answers through the main looper,
// as the SDK does. A request without an ad unit gets the SDK's error. Shown ads are plain views: the
// placeholder (clicking it is the ad's click) and a "Close" button.
package com.xiaomi.ad.mediation.internal;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdError;

public final class StandInAd {

    /** How long a stand-in video plays, in ms. */
    public static final long VIDEO_MS = 15000L;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private StandInAd() {
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long ms) {
        MAIN.postDelayed(r, ms);
    }

    public static void cancel(Runnable r) {
        MAIN.removeCallbacks(r);
    }

    /** The SDK's error for a request it can't fill, or null when it fills it. */
    public static MMAdError check(Object context, String unitId) {
        if (context == null) {
            return new MMAdError(MMAdError.LOAD_NO_ACTIVITY, "no context");
        }
        if (TextUtils.isEmpty(unitId)) {
            return new MMAdError(MMAdError.LOAD_NO_UNIT, "no ad unit");
        }
        return null;
    }

    public static String title(String unitId) {
        return "Ad " + unitId;
    }

    /** A plain ad: placeholder image with the ad's words (clicks), and a Close button. */
    public static ViewGroup adView(Context context, String unitId, final Runnable onClick, final Runnable onClose,
                                   boolean fullScreen) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(fullScreen ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(fullScreen ? Color.argb(230, 0, 0, 0) : Color.DKGRAY);
        TextView image = new TextView(context);
        image.setText(title(unitId));
        image.setTextColor(Color.WHITE);
        image.setGravity(Gravity.CENTER);
        image.setBackgroundColor(Color.rgb(40, 90, 160));
        image.setMinHeight(fullScreen ? 400 : 80);
        image.setMinWidth(fullScreen ? 600 : 300);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick != null) {
                    onClick.run();
                }
            }
        });
        root.addView(image);
        Button close = new Button(context);
        close.setText("Close");
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(Color.LTGRAY);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClose != null) {
                    onClose.run();
                }
            }
        });
        root.addView(close);
        return root;
    }

    /** Puts a full-screen ad over the activity's content. */
    public static void addOver(android.app.Activity activity, View view) {
        activity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
