/*
 * Fetches the first image of an ad's native data, keeps the bitmap on that data, and records its
 * width and height in the request's extra params. Without image URLs, a bitmap that is already set
 * has its size recorded at once. If there is no bitmap and no usable material either, an error is
 * reported. The work is asynchronous when a download happens, so the size only appears once the
 * callback succeeds.
 */
package app.ad.util;

import ad.container.AdManager2;
import ad.container.AdRequest;
import app.event.dispatch.loader.ImageCacheManager;
import app.storage.util.LogUtil;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.core.ad.data.NativeAdData;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * 图片广告加载
 */
public class AdImageLoader {
    /**
     * A null adItem does nothing. Success and failure are signalled only through adItem's report
     * methods and the extra-params map.
     */
    public static void loadAdImage(AdRequest adItem) {
        if (adItem != null) {
            NativeAdData adData = AdManager2.getInstance().getNativeAdData(adItem);
            // Without native data nothing can load, so a failure is reported and the method stops.
            if (adData == null) {
                adItem.reportFailure(StringDecoder2.decode(new byte[]{}, 148), StringDecoder2.decode(new byte[]{}, 237), "", "");
                return;
            }

            if (adData.getImageUrls() != null && adData.getImageUrls().size() > 0) {
                String imgUrl = adData.getImageUrls().get(0);
                // The callback runs later, and it captures adData and adItem from this call.
                ImageCacheManager.getInstance().loadImage(AdManager2.getInstance().getApplication(), imgUrl, new ImageCacheManager.ImageCallback() {
                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {

                        if (bitmap != null) {
                            // The first bitmap wins. A later success for the same data does not
                            // replace it and does not record the size again.
                            if (adData.getBitmap() == null) {
                                adData.setBitmap(bitmap);

                                // The size goes to the request linked to adData, which may not be
                                // the same object as adItem.
                                AdRequest adRequest = adData.getAdRequest();
                                if (adRequest != null) {
                                    // 使用 HashMap 保存广告数据
                                    HashMap<String, String> adDimensionsMap = adRequest.getExtraParams();

                                    if (adDimensionsMap != null) {
                                        // 保存广告宽度和高度
                                        adDimensionsMap.put(StringDecoder2.decode(new byte[]{}, 147), String.valueOf(bitmap.getWidth()));
                                        adDimensionsMap.put(StringDecoder.decode(new byte[]{}, 199), String.valueOf(bitmap.getHeight()));
                                        // 记录成功日志
                                        String logMessage = StringDecoder2.decode(new byte[]{}, 192) + adItem.getAdType() + StringDecoder.decode(new byte[]{}, 66) + adItem.getPlatform();
                                        LogUtil.debug(StringDecoder.decode(new byte[]{}, 60), logMessage);
                                        String dimensionsLog = StringDecoder.decode(new byte[]{}, 186) + bitmap.getWidth() + StringDecoder.decode(new byte[]{}, 47) + bitmap.getHeight();
                                        LogUtil.debug(StringDecoder.decode(new byte[]{}, 57), dimensionsLog);

                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(String url, String error) {
                        // The error report includes the failed URL and the loader's error text.
                        adItem.reportError(StringDecoder.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 251) + url + StringDecoder.decode(new byte[]{}, 67) + error, "", "");

                    }
                });

            } else {
                // There are no image URLs but a bitmap is already present, so its size is recorded
                // at once and nothing is logged.
                if (adData.getBitmap() != null) {
                    AdRequest adRequest = adData.getAdRequest();
                    if (adRequest != null) {
                        // 使用 HashMap 保存广告数据
                        HashMap<String, String> adDimensionsMap = adRequest.getExtraParams();

                        if (adDimensionsMap != null) {
                            // 保存广告宽度和高度
                            adDimensionsMap.put(StringDecoder2.decode(new byte[]{}, 19), String.valueOf(adData.getBitmap().getWidth()));
                            adDimensionsMap.put(StringDecoder.decode(new byte[]{}, 86), String.valueOf(adData.getBitmap().getHeight()));

                        }
                    }

                } else if (TextUtils.isEmpty(adData.getMaterialUrl()) && adData.getMaterial() == null && !TextUtils.equals(adData.getMaterialType(), StringDecoder2.decode(new byte[]{}, 104))) {
                    // Reported only when the material URL is empty, there is no material object,
                    // and the material type differs from the compared value.
                    adItem.reportError(StringDecoder.decode(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 201), "", "");
                }
            }
        }

    }
}
