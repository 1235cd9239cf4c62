/*
 * Shows a message passed in the launching intent inside a window pinned to the top of the screen,
 * which closes from a button or from a touch outside it. onCreate sets the orientation, window
 * flags and window position before super.onCreate and setContentView. It then reads the message,
 * restyles the text for landscape and stores a true flag in preferences. getTopOffset supplies the
 * portrait vertical offset, and onTouchEvent handles the outside touches that the window flags
 * enable.
 */
package com.message;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.storage.util.PrefsHelper;
import app.storage.util.LogUtil;
import app.storage.view.DensityUtils;
import app.resource.ids2.ResourceIds;
import ads.config.SplashConfig;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MessageActivity extends Activity {

    public TextView messageView;
    public String message;

	/**
	 * Looks up a dimension resource by name; falls back to 30dp if the lookup fails.
	 */
	public int getTopOffset() {
		// Stays 0 when getIdentifier returns 0 for an unknown name; only an exception thrown
		// during the lookup gives the 30dp fallback.
		int result = 0;
		try {
			int resId = getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 214),
					StringDecoder2.decode(new byte[]{}, 58),
					StringDecoder.decode(new byte[]{}, 17));
			if (resId > 0) {
				result = getResources().getDimensionPixelSize(resId);
			}
		} catch (Exception e) {
			result = DensityUtils.dpToPx(this, 30);
		}
		return result;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int targetSdkVersion = getApplicationInfo().targetSdkVersion;
        int orientation = SplashConfig.getInstance().getOrientation();
        // When the app targets API 28 or higher but runs on API 26 or 27, no orientation is
        // requested and only a debug message is logged; on every other combination the configured
        // orientation is applied.
        if (targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            LogUtil.debugMessage(StringDecoder2.decode(new byte[]{}, 245),
                    StringDecoder2.decode(new byte[]{}, 186));
        } else {
            setRequestedOrientation(orientation);
        }
        Window window = getWindow();
        // NOT_TOUCH_MODAL lets touches outside this window reach the windows behind it, and
        // WATCH_OUTSIDE_TOUCH sends this activity an ACTION_OUTSIDE event, which onTouchEvent uses
        // to close it.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        // With TOP gravity, params.y is a downward offset from the top edge in pixels.
        params.gravity = Gravity.TOP;
        params.horizontalMargin = 0;

        int topOffset = 0;
        // Landscape gets a full-width window at y = 0; any other orientation keeps the default
        // width and drops by getTopOffset.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.verticalMargin = 0;
        } else {
            topOffset = getTopOffset();
        }
        params.y = topOffset;
        window.setAttributes(params);
        // The window attributes are set before super.onCreate and setContentView, so the content
        // is laid out in the already positioned window.
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.Layout.activity_message);
        findViewById(ResourceIds.Id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A missing extra gives null, and setText(null) leaves the view empty.
        message = getIntent().getStringExtra(StringDecoder2.decode(new byte[]{}, 143));
        messageView = (TextView) findViewById(ResourceIds.Id.tv_message);
        // In landscape the text becomes 10sp and left-aligned, with new RelativeLayout params
        // (full width, 10dp side margins, 2dp top margin) replacing whatever the layout file set.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            LogUtil.debug(StringDecoder2.decode(new byte[]{}, 208),
                    StringDecoder.decode(new byte[]{}, 143));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            messageView.setGravity(Gravity.LEFT);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DensityUtils.dpToPx(this, 10);
            layoutParams.rightMargin = DensityUtils.dpToPx(this, 10);
            layoutParams.topMargin = DensityUtils.dpToPx(this, 2);
            messageView.setLayoutParams(layoutParams);
        }
        messageView.setText(message);

        // Written on every onCreate, including recreation, not just the first display.
        PrefsHelper.putBoolean(StringDecoder2.decode(new byte[]{}, 243),
                StringDecoder.decode(new byte[]{}, 62), true);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_OUTSIDE only arrives because of FLAG_WATCH_OUTSIDE_TOUCH; the event is consumed
        // and the activity finishes.
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
