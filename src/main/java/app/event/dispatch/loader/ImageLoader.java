package app.event.dispatch.loader;

import android.content.Context;
import android.graphics.Bitmap;

import app.core.base.InstanceCache;

public class ImageLoader extends InstanceCache {
    public static ImageLoader shared() {
        return (ImageLoader) InstanceCache.getInstance(ImageLoader.class);
    }

    public interface Callback {
        void onBitmapLoaded(String url, Bitmap bitmap);

        void onLoaded(String type, String image);
    }

    public void load(Context context, String avatar, final Callback callback) {
        ImageCacheManager.getInstance().loadBitmap(context, avatar, new ImageCacheManager.ImageCallback() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                callback.onBitmapLoaded(url, bitmap);
            }

            @Override
            public void onError(String url, String error) {
                callback.onLoaded(url, error);
            }
        });
    }

    public void loadWithType(Context context, String data, int type, final Callback callback) {
        ImageCacheManager.getInstance().loadBitmap(context, data, new ImageCacheManager.ImageCallback() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                callback.onBitmapLoaded(url, bitmap);
            }

            @Override
            public void onError(String url, String error) {
                callback.onLoaded(url, error);
            }
        });
    }

    public void loadDefault(Context context, String data, final Callback callback) {
        loadWithType(context, data, 2, callback);
    }
}
