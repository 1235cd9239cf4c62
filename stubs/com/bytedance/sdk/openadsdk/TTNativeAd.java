// Stand-in for the Pangle ad SDK's native ad (com.bytedance.sdk.openadsdk): its icon and images, and the
// listener of its show and clicks.
package com.bytedance.sdk.openadsdk;

import android.view.View;

import java.util.List;

public interface TTNativeAd {
    TTImage getIcon();

    List<TTImage> getImageList();

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
