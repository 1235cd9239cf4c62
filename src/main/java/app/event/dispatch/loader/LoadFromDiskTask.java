/*
 * Decodes an image that ImageCacheManager saved earlier, using the file path recorded for its key.
 * It hands the bitmap, or an error, to one callback on the main thread.
 * ImageCacheManager.loadFromDisk creates it and queues it through TaskExecutor.
 */
package app.event.dispatch.loader;

import app.storage.util.MainThreadRunner;
import app.storage.util.LogUtil;
import app.strings.StringDecoder;
import app.strings.TextDecoder;
import app.task.PriorityTask;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class LoadFromDiskTask extends PriorityTask {
    private final ImageCacheManager manager;
    private final String key;
    private final ImageCacheManager.ImageCallback callback;

    public LoadFromDiskTask(ImageCacheManager manager, String key, ImageCacheManager.ImageCallback callback) {
        this.manager = manager;
        this.key = key;
        this.callback = callback;
    }
    @Override
    public void doWork() {

        // The path is read from the manager's map when the task runs, not when it was queued.
        File cacheFile = new File(manager.getMemoryCache().get(key));
        if (cacheFile.exists()) {
            try {
                LogUtil.debug(StringDecoder.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 148) + manager.getMemoryCache().get(key));
                // Decoded at full size with no sampling, since the stored file was either already
                // reduced or small when saved.
                Bitmap bitmap = BitmapFactory.decodeFile(manager.getMemoryCache().get(key));
                LogUtil.debug(TextDecoder.decode(new byte[]{}, 23),
                        StringDecoder.decode(new byte[]{}, 214) + bitmap.getByteCount() + StringDecoder.decode(new byte[]{}, 242)
                                + ImageCacheManager.formatByteSize(bitmap.getByteCount()));
                if (bitmap != null) {
                    MainThreadRunner.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The bitmap goes to this single callback as is, without the
                                // copy-and-recycle done in notifySuccess. Exceptions thrown by the
                                // callback are caught and printed.
                                callback.onSuccess(key, bitmap);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }
            } catch (Throwable e) {
                MainThreadRunner.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(key, TextDecoder.decode(new byte[]{}, 3));
                    }
                });
                e.printStackTrace();
            }
        } else {
            // A recorded path whose file no longer exists reports an error; the entry stays in the
            // map.
            MainThreadRunner.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(key, StringDecoder.decode(new byte[]{}, 242));
                }
            });
        }
    }

}
