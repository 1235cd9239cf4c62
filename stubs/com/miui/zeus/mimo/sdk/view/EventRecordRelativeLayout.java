// Stand-in for the ad SDK's template view (com.miui.zeus.mimo.sdk.view): the template's ad container, which records the touches on it; a plain RelativeLayout.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class EventRecordRelativeLayout extends RelativeLayout {
    public EventRecordRelativeLayout(Context context) {
        super(context);
    }

    public EventRecordRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
