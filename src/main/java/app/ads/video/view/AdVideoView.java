package app.ads.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The ad template's video view ({@code app.ads.template.view.AdTemplateView#getVideoView}): the frame the
 * template's video plays in.
 */
public class AdVideoView extends FrameLayout {

    public AdVideoView(Context context) {
        super(context);
    }

    public AdVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
