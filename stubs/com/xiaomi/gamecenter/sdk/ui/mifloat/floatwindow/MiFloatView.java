// Stand-in for the game-centre SDK's float view: a plain round-cornered square that the user drags about and clicks,
// and that is pushed half off the left or right edge when left alone. Its touches go to a FloatEventListener
// (the app's FloatEventHandler).
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MiFloatView extends View {

    public enum STATUS { NORMAL, LEFT_HIDE, RIGHT_HIDE, DISABLE, NOTHING_CAN_DO }

    private static final int COLOR_NORMAL = Color.rgb(255, 103, 0);
    private static final int COLOR_EDGE = Color.rgb(128, 128, 128);

    public STATUS status = STATUS.NORMAL;
    private final int size;
    private final int touchSlop;
    private FloatEventListener listener;
    private int floatX;
    private int floatY;
    private boolean expanded;
    private float downRawX;
    private float downRawY;
    private int downX;
    private int downY;
    private boolean moved;

    public MiFloatView(Context context) {
        super(context);
        size = Math.round(48 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setLayoutParams(new FrameLayout.LayoutParams(size, size));
        setClickable(true);
        resetState();
    }

    public void setFloatEventListener(FloatEventListener listener) {
        this.listener = listener;
    }

    public int getFloatX() {
        return floatX;
    }

    public int getFloatY() {
        return floatY;
    }

    public int getFloatWidth() {
        return size;
    }

    public int getFloatHeight() {
        return size;
    }

    public boolean isRightSide() {
        return floatX + size / 2 >= edgeWidth() / 2;
    }

    public void moveTo(int x, int y) {
        floatX = x;
        floatY = y;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.leftMargin = x;
        params.topMargin = y;
        setLayoutParams(params);
    }

    /** Back to a plain, whole float on screen. */
    public void resetState() {
        status = STATUS.NORMAL;
        expanded = false;
        refreshState();
    }

    /** Draws the float for its state: whole and coloured, or grey while pushed against an edge. */
    public void refreshState() {
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(size / 4f);
        shape.setColor(status == STATUS.LEFT_HIDE || status == STATUS.RIGHT_HIDE ? COLOR_EDGE : COLOR_NORMAL);
        setBackground(shape);
    }

    /** Pushes the float half off the edge it is nearest. */
    public void hideToEdge() {
        boolean right = isRightSide();
        status = right ? STATUS.RIGHT_HIDE : STATUS.LEFT_HIDE;
        moveTo(right ? edgeWidth() - size / 2 : -size / 2, floatY);
        refreshState();
    }

    public void showFromLeft() {
        status = STATUS.NORMAL;
        moveTo(0, floatY);
        refreshState();
    }

    public void showFromRight() {
        status = STATUS.NORMAL;
        moveTo(edgeWidth() - size, floatY);
        refreshState();
    }

    public void expand() {
        expanded = true;
    }

    public void fold() {
        expanded = false;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isFolded() {
        return !expanded;
    }

    public void stopAnimation() {
        clearAnimation();
    }

    public void clearCache() {
        destroyDrawingCache();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener == null || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = floatX;
                downY = floatY;
                moved = false;
                listener.onTouchStart();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    if (!moved && (status == STATUS.LEFT_HIDE || status == STATUS.RIGHT_HIDE)) {
                        // Dragging a float pushed against its edge brings it out first.
                        listener.onEdgeTouch();
                    }
                    moved = true;
                    moveTo(downX + Math.round(dx), downY + Math.round(dy));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    // Dropped near the bottom edge, the float asks to be hidden; elsewhere it snaps to its side.
                    if (floatY + size >= edgeHeight() - size) {
                        listener.onHideRequested();
                    } else {
                        moveTo(isRightSide() ? edgeWidth() - size : 0, floatY);
                        listener.onPositionChanged(floatX, floatY);
                    }
                } else {
                    listener.onFloatClick();
                }
                listener.onTouchEnd();
                return true;
            default:
                return false;
        }
    }

    private int edgeWidth() {
        View parent = getParent() instanceof ViewGroup ? (View) getParent() : null;
        return parent != null && parent.getWidth() > 0 ? parent.getWidth()
                : getResources().getDisplayMetrics().widthPixels;
    }

    private int edgeHeight() {
        View parent = getParent() instanceof ViewGroup ? (View) getParent() : null;
        return parent != null && parent.getHeight() > 0 ? parent.getHeight()
                : getResources().getDisplayMetrics().heightPixels;
    }
}
