// Stand-in for a ripple-effect button library's view (com.ripple): a plain layout holding a text button,
// with the button's and the ripples' colours kept.
package com.ripple;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class RippleButton extends FrameLayout {
    private final TextView button;
    private int ripplesColor;

    public RippleButton(Context context) {
        this(context, null);
    }

    public RippleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        button = new TextView(context);
        addView(button);
    }

    public TextView getButtonView() {
        return button;
    }

    public void setButtonColor(int color) {
        button.setBackgroundColor(color);
    }

    public void setRipplesColor(int color) {
        ripplesColor = color;
    }

    public int getRipplesColor() {
        return ripplesColor;
    }
}
