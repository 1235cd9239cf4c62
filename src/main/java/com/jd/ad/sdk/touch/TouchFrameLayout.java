/*
 * Frame layout that lets one listener see every touch event dispatched into it before normal
 * dispatch to its children, without changing how the event is handled.
 */
package com.jd.ad.sdk.touch;

import lib.widget.event.touch.position.TouchPositionListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchFrameLayout extends FrameLayout {

    /**
     * Optional; while null the callback is skipped.
     */
    public TouchPositionListener mTouchPositionListener;

    public TouchFrameLayout(Context context) {
        super(context);
    }

    public TouchFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TouchFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setTouchPositionListener(TouchPositionListener listener) {
        this.mTouchPositionListener = listener;
    }

    /**
     * Because the listener runs before super, it also sees events that a child later consumes or
     * that an intercept takes; the result is still whatever standard dispatch returns.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mTouchPositionListener != null) {
            mTouchPositionListener.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }
}
