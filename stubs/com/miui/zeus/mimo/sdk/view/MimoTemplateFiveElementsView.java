// Stand-in for the ad SDK's template view (com.miui.zeus.mimo.sdk.view): the template's five required app facts; a plain LinearLayout.
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MimoTemplateFiveElementsView extends LinearLayout {
    public MimoTemplateFiveElementsView(Context context) {
        super(context);
    }

    public MimoTemplateFiveElementsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
