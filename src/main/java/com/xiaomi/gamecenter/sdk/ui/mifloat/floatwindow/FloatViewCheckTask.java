/*
 * Runnable that re-attaches the shared float view to the manager's container when FloatCheckUtils
 * allows the float for the container's Context, and otherwise only records a page-view event. Each
 * branch reports through DataCollectFactory, with one extra event when the Context is a
 * NativeActivity.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.app.NativeActivity;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatCheckUtils;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

public class FloatViewCheckTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager floatManager;

    public FloatViewCheckTask(MiFloatManager miFloatManager) {
        this.floatManager = miFloatManager;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1259, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The Context is read from the container at run time, so a null container here would
        // throw.
        if (FloatCheckUtils.canShowFloat(MiFloatManager.getFloatContainer(this.floatManager).getContext())) {
            // Detaching first lets addView below succeed, since an Android View can belong to only
            // one parent at a time.
            ViewUtils.removeFromParent(MiFloatManager.mFloatView);
            if (MiFloatManager.getFloatContainer(this.floatManager).getContext() instanceof NativeActivity) {
                DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(StringDecoder2.decode(new byte[]{}, 208)).curpageEventName(StringDecoder.decode(new byte[]{}, 48)).curpageEventId(StringDecoder2.decode(new byte[]{}, 3)).build());
            }
            DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(StringDecoder2.decode(new byte[]{}, 141)).curpageEventName(StringDecoder.decode(new byte[]{}, 201)).curpageEventId(StringDecoder.decode(new byte[]{}, 255)).build());
            MiFloatManager.getFloatContainer(this.floatManager).addView(MiFloatManager.mFloatView);
            return;
        }
        // Reached only when the float may not be shown; the view is neither removed nor added on
        // this path.
        DataCollectFactory.getInstance().trackPV(new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[]{}, 31)).curpageEventName(StringDecoder2.decode(new byte[]{}, 66)).curpageEventId(StringDecoder.decode(new byte[]{}, 180)).build());
    }
}
