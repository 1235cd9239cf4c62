// Stand-in for the ad SDK's template view (com.miui.zeus.mimo.sdk.view): the template's ad mark; a plain FrameLayout.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MimoTemplateMarkView extends FrameLayout {
    public MimoTemplateMarkView(Context context) {
        super(context);
    }

    public MimoTemplateMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
