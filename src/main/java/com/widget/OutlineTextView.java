/*
 * Draws text with a black outline by placing a second internal TextView, whose paint strokes
 * glyphs 2px wide, under this view's normal fill. Measurement, layout and layout params are passed
 * on to the inner view, and its text is brought in line during onMeasure. onDraw paints the stroke
 * first, so the fill covers its inner half.
 */
package com.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

public class OutlineTextView extends TextView {
    private TextView innerView;

    public OutlineTextView(Context context) {
        super(context);
        innerView = new TextView(context);
        init();
    }

    public OutlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        innerView = new TextView(context, attrs);
        init();
    }

    public OutlineTextView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        innerView = new TextView(context, attrs, defStyle);
        init();
    }

    /**
     * Gravity is copied once here; later setGravity calls on this view do not reach the inner
     * view.
     */
    public void init() {
        TextPaint innerPaint = innerView.getPaint();
        innerPaint.setStrokeWidth(2);
        innerPaint.setStyle(Paint.Style.STROKE);
        innerView.setTextColor(0xff000000);
        innerView.setGravity(getGravity());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The stroke is drawn before super.onDraw so the regular fill lands on top of it.
        innerView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        innerView.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence existingText = innerView.getText();
        // Text is copied only when it differs, so a setText on this view reaches the inner view at
        // the next measure pass; postInvalidate then redraws with the new outline.
        if (existingText == null || !existingText.equals(getText())) {
            innerView.setText(getText());
            postInvalidate();
        }
        innerView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        innerView.setLayoutParams(params);
    }
}
