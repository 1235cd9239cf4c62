/*
 * Wraps ImageCacheManager.loadBitmap behind this class's own Callback interface. The instance
 * comes from InstanceCache by class key. Each load method issues the same cache-manager request
 * and forwards success or error with the url unchanged.
 */
package app.event.dispatch.loader;

import android.content.Context;
import android.graphics.Bitmap;

import app.core.base.InstanceCache;

public class ImageLoader extends InstanceCache {
    /**
     * The cast only works if InstanceCache returns an ImageLoader for this class key.
     */
    public static ImageLoader shared() {
        return (ImageLoader) InstanceCache.getInstance(ImageLoader.class);
    }

    public interface Callback {
        void onBitmapLoaded(String url, Bitmap bitmap);

        void onLoadFailed(String url, String error);
    }

    /**
     * The callback is dereferenced only when the cache manager reports a result, so a null
     * callback fails at that point, not here.
     */
    public void load(Context context, String url, final Callback callback) {
        ImageCacheManager.getInstance().loadBitmap(context, url, new ImageCacheManager.ImageCallback() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                callback.onBitmapLoaded(url, bitmap);
            }

            @Override
            public void onError(String url, String error) {
                callback.onLoadFailed(url, error);
            }
        });
    }

    public void loadWithType(Context context, String url, int type, final Callback callback) {
        ImageCacheManager.getInstance().loadBitmap(context, url, new ImageCacheManager.ImageCallback() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                callback.onBitmapLoaded(url, bitmap);
            }

            @Override
            public void onError(String url, String error) {
                callback.onLoadFailed(url, error);
            }
        });
    }

    public void loadDefault(Context context, String url, final Callback callback) {
        // Example: loadDefault(ctx, url, cb) becomes loadWithType(ctx, url, 2, cb).
        loadWithType(context, url, 2, callback);
    }
}
