package lib.widget.event.touch.position;

import android.view.MotionEvent;

/**
 * Hears each touch that {@code com.jd.ad.sdk.touch.TouchFrameLayout} dispatches.
 */
public interface TouchPositionListener {
    void onTouch(MotionEvent event);
}
