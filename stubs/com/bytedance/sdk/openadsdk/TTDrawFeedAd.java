// Stand-in for the Pangle ad SDK's draw (vertical video feed) ad (com.bytedance.sdk.openadsdk), with the
// listener of its video's clicks.
package com.bytedance.sdk.openadsdk;

public interface TTDrawFeedAd extends TTNativeAd {
    interface DrawVideoListener {
        void onClick();

        void onClickRetry();
    }
}
