/*
 * Downloads images over HTTP with OkHttp, shrinks large ones, writes the resulting bytes into an
 * app-private directory and records each URL's file path in an LRU map so later requests are
 * decoded from disk. loadImage and load both lead to loadBitmap, which either hands a recorded URL
 * to LoadFromDiskTask or starts one download per URL. Every caller's callback waits in
 * pendingCallbacks until the response arrives. The response is decoded with a sample size from
 * calculateInSampleSize, then saved either raw or recompressed through saveBytesToDisk.
 * notifySuccess or notifyFailure then posts the outcome to the main thread and clears the URL's
 * pending entry.
 */
package app.event.dispatch.loader;

import app.core.base.InstanceCache;
import app.storage.util.MainThreadRunner;
import app.storage.util.HashUtil;
import app.storage.util.LogUtil;
import app.strings.StringDecoder;
import app.strings.TextDecoder;
import app.task.TaskExecutor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ImageCacheManager extends InstanceCache {

    /**
     * Maps a URL to the absolute path of its cached file, not to a bitmap. It is the only index of
     * the disk directory: saveBytesToDisk fills it, and isInMemory, loadFromDisk and
     * LoadFromDiskTask read it.
     */
    public LruCache<String, String> memoryCache;
    /**
     * Entry limit for memoryCache. The map stores path strings with LruCache's default size of one
     * per entry, so it holds 500 URLs before the least recently used one is evicted.
     */
    private final static int MAX_USEMEMORY_SIZE = 500;
    public OkHttpClient httpClient = new OkHttpClient();
    /**
     * URLs with a download in flight, each mapped to the callbacks waiting for it. An entry exists
     * from the moment the request is enqueued until notifySuccess or notifyFailure removes it on
     * the main thread, so concurrent requests for one URL share a single download.
     */
    public ConcurrentHashMap<String, Set<ImageCallback>> pendingCallbacks;
    /**
     * This class and LoadFromDiskTask post results to the main thread, except the immediate
     * onError in loadFromDisk, which runs on the caller's thread.
     */
    public interface ImageCallback {
        void onSuccess(String url, Bitmap bitmap);
        void onError(String url, String errorMsg);
    }
    public void loadImage(Context context, final String url, final ImageCallback callback) {
        // The priority value 2 is passed on, but load does not use it.
        load(context, url, 2, callback);
    }
    
    
    
    /**
     * Creates the path map and the pending-callback map. Both must exist before any load call,
     * because loadBitmap dereferences pendingCallbacks without a null check.
     */
    @Deprecated
    public ImageCacheManager() {
        memoryCache = new LruCache<String, String>(MAX_USEMEMORY_SIZE);
        new LruCache<String, String>(MAX_USEMEMORY_SIZE);
        pendingCallbacks=new ConcurrentHashMap<String, Set<ImageCallback>>();
    }
    /**
     * point is ignored; every call goes straight to loadBitmap.
     */
    public void load(Context context, String url, int point, final ImageCallback callback){
        loadBitmap(context, url, callback);
    }
    /**
     * True when a file path is recorded for the key, which says nothing about whether the file
     * still exists; LoadFromDiskTask checks that separately.
     */
    public final boolean isInMemory(String key){
        return memoryCache.get(key) != null;
    }
    /**
     * With no recorded path, the callback fails at once on the calling thread. Otherwise
     * LoadFromDiskTask decodes the file off this thread and posts the result.
     */
    public final void loadFromDisk(final String key, final ImageCallback callback) {
        if (memoryCache == null || memoryCache.get(key) == null) {
            callback.onError(key, StringDecoder.decode(new byte[]{}, 154));
            return;
        }

        TaskExecutor.get().executeCached(new LoadFromDiskTask(this, key, callback));
    }
    /**
     * Picks one of three paths for a URL. A recorded file goes to loadFromDisk. A URL already
     * downloading only adds the callback to its waiting set, so a second caller never starts a
     * second request. Otherwise one GET is enqueued. Because the set is a HashSet, the same
     * callback object added twice for one URL is notified once.
     */
    public void loadBitmap(final Context context ,final String key,final ImageCallback callback) {
        if (isInMemory(key)) {
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 11) + key);
            loadFromDisk(key, callback);
            return;
        }
        if(pendingCallbacks.containsKey(key)){
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 135), StringDecoder.decode(new byte[]{}, 14) + key);
            Set<ImageCallback> callbacks = pendingCallbacks.get(key);
            if (callbacks == null) {
                callbacks = new HashSet<>();
            }
            callbacks.add(callback);
            return;
        }
        try {
            Request.Builder builder = new Request.Builder();
            builder.get();
            builder.url(key);
            Request request = builder.build();
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 170), StringDecoder.decode(new byte[]{}, 224) + key);
            Set<ImageCallback> callbacks = new HashSet<>();
            callbacks.add(callback);
            // Registered before enqueue so that callers arriving during the download join this set
            // and the response handlers find the key.
            pendingCallbacks.put(key, callbacks);

            // 发起请求
            httpClient.newCall(request)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // A network error fails every callback waiting on this URL.
                            deliverFailure(key, StringDecoder.decode(new byte[]{}, 205) + e.getMessage());
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            try {
                                // The whole body is kept in memory because it is read up to three
                                // times: for bounds, for the real decode and for the disk copy.
                                byte[] imageData = response.body().bytes();

                                // 先解码边界
                                BitmapFactory.Options boundsOpts = new BitmapFactory.Options();
                                // Only width and height are filled in here; no pixel memory is
                                // allocated.
                                boundsOpts.inJustDecodeBounds = true;
                                ByteArrayInputStream boundsStream = new ByteArrayInputStream(imageData);
                                BitmapFactory.decodeStream(boundsStream, null, boundsOpts);
                                boundsStream.close();
                                // Size class in 80 KiB steps, minus one. 50,000 bytes gives 0 - 1
                                // = -1, and 200,000 bytes gives 2 - 1 = 1; a negative value marks
                                // a body under 81,920 bytes.
                                int scaleFactor = imageData.length / (81920) - 1;
                                // 计算采样率
                                boundsOpts.inSampleSize = calculateInSampleSize(boundsOpts, -1, 262144);
                                if (boundsOpts.inSampleSize > 1) {
                                    // Recomputed against the sampled pixel count: the 200,000-byte
                                    // example with sample size 2 gives 200000 / 4 / 81920 - 1 =
                                    // -1.
                                    scaleFactor = imageData.length / (boundsOpts.inSampleSize * boundsOpts.inSampleSize) / (81920) - 1;
                                }
                                LogUtil.debug(TextDecoder.decode(new byte[]{}, 255), TextDecoder.decode(new byte[]{}, 244) + formatByteSize(imageData.length));
                                if (scaleFactor > 1) {
                                    LogUtil.debug(StringDecoder.decode(new byte[]{}, 18), TextDecoder.decode(new byte[]{}, 133) + boundsOpts.inSampleSize);
                                }

                                // 正式解码
                                boundsOpts.inJustDecodeBounds= false;
                                // Small images that need no sampling are stored byte for byte and
                                // decoded at full size. All others are decoded with the sample
                                // size and re-encoded by compressBitmap before storage.
                                if(boundsOpts.inSampleSize < 2 && scaleFactor < 0){
                                    LogUtil.debug(StringDecoder.decode(new byte[]{}, 222), TextDecoder.decode(new byte[]{}, 251));

                                    saveBytesToDisk(context,key, imageData);
                                    // Reading the just-written file back only feeds the log; the
                                    // bitmap handed out is decoded from the bytes below.
                                    Bitmap memoryDecode = BitmapFactory.decodeFile(getMemoryCache().get(key));
                                    if (memoryDecode == null) {
                                        LogUtil.debug(TextDecoder.decode(new byte[]{}, 169), StringDecoder.decode(new byte[]{}, 202));
                                    }
                                    ByteArrayInputStream imageStream = new ByteArrayInputStream(imageData);
                                    Bitmap bitmap = BitmapFactory.decodeStream(imageStream, null, new BitmapFactory.Options());
                                    imageStream.close();
                                    if (bitmap != null) {
                                        deliverSuccess(key, bitmap);
                                        return;
                                    }

                                }else{
                                    ByteArrayInputStream imageStream = new ByteArrayInputStream(imageData);
                                    Bitmap bitmap = BitmapFactory.decodeStream(imageStream, null, boundsOpts);
                                    imageStream.close();
                                    if (bitmap != null) {
                                        LogUtil.debug(TextDecoder.decode(new byte[]{}, 191), StringDecoder.decode(new byte[]{}, 187));

                                        // The re-encoded bytes go to disk, while the bitmap
                                        // delivered is the sampled decode itself.
                                        compressBitmap(context, 90, key, bitmap);
                                        if (bitmap != null) {
                                            deliverSuccess(key, bitmap);
                                            return;
                                        }

                                    }
                                }

                                // Reached when either decode returned null.
                                deliverFailure(key, StringDecoder.decode(new byte[]{}, 151));
                            } catch (Throwable e) {
                                e.printStackTrace();
                                // Any failure while reading, decoding or saving, including an
                                // Error, fails all waiters instead of leaving them in
                                // pendingCallbacks.
                                deliverFailure(key, TextDecoder.decode(new byte[]{}, 193) + e.getMessage());
                            }
                        }
                    });
        } catch (Throwable e) {
            // Covers failures while building or enqueueing the request; notifyFailure acts only if
            // the key was already registered in pendingCallbacks.
            notifyFailure(key, StringDecoder.decode(new byte[]{}, 112) + e.getMessage());
        } finally {
        }
    }
    /**
     * Re-encodes a bitmap toward an 80 KiB target and saves the bytes under key. Opaque bitmaps
     * become JPEG with falling quality. Bitmaps with alpha stay PNG and, when too large, are
     * downsampled and encoded once more. It returns the argument unless that PNG resample replaced
     * it.
     */
    public final Bitmap compressBitmap(Context context, int quality,String key,Bitmap bitmap){
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            if(!bitmap.hasAlpha()){
                LogUtil.debug(TextDecoder.decode(new byte[]{}, 151), TextDecoder.decode(new byte[]{}, 239));
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                // A starting quality of 90 forces the first pass while the buffer is still empty;
                // the only caller here passes 90. Later passes run while the output exceeds 81,920
                // bytes and quality stays above 5. Over the limit at 90, 85 and 80 but not at 75
                // means four passes; the lowest quality tried is 10.
                while ((baos.toByteArray().length > 80 * 1024 && quality > 5) || quality == 90) {
                    baos.reset();
                    bitmap.compress(format, quality, baos);
                    quality -= 5;
                }
            }else{
                LogUtil.debug(StringDecoder.decode(new byte[]{}, 143), TextDecoder.decode(new byte[]{}, 114));
                Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                bitmap.compress(format, quality, baos);
                if (baos.toByteArray().length > 80 * 1024) {
                    LogUtil.debug(StringDecoder.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 29) + formatByteSize(baos.toByteArray().length));

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);
                    // 计算采样率
                    options.inSampleSize = calculateInSampleSize(options, -1, 64 * 1024);

                    // 再次解码
                    options.inJustDecodeBounds = false;
                    options.inPreferredConfig = Bitmap.Config.RGB_565; // 节省内存
                    bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);

                    baos.reset();
                    bitmap.compress(format, quality, baos);
                }
            }

            // Both branches end here, so the file holds the last encoding produced.
            saveBytesToDisk(context,key, baos.toByteArray());
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    /**
     * Rounds the raw value from computeSampleSize. Values up to 8 go up to the next power of two
     * (3 becomes 4, 5 becomes 8); larger ones go up to a multiple of 8 (10 becomes 16). Values of
     * 1 or less yield 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        final int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
        if (initialSize <= 8) {
            int roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
            return roundedSize;
        } else {
            return (initialSize + 7) / 8 * 8;
        }
    }public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels){

        // computeSampleSize takes lowerBound, the smallest factor keeping w*h/factor² within
        // maxNumOfPixels, and upperBound, the largest keeping both sides at least minSideLength. A
        // value of -1 disables either limit, with 128 as the unlimited upper bound. When the two
        // bounds conflict, lowerBound wins.
        final double w = options.outWidth;
        final double h = options.outHeight;

        // Example: 2000 x 1500 with a 262,144-pixel cap gives ceil(sqrt(3000000 / 262144)) =
        // ceil(3.38) = 4.
        final int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        final int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(
                Math.floor(w / minSideLength),
                Math.floor(h / minSideLength)
        );

        if (upperBound < lowerBound) {
            return lowerBound;
        }

        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        }

        if (minSideLength == -1) {
            return lowerBound;
        }
        return upperBound;
    }
    /**
     * Writes the bytes to a file named by a hash of the key, then records the path in memoryCache.
     * Only a completed write and close lead to that record; an IOException is just logged and
     * leaves the key unindexed.
     */
    public final void saveBytesToDisk(Context context, String key, byte[] bytes) {

        File cacheDirectory = context.getDir(StringDecoder.decode(new byte[]{}, 252), Context.MODE_PRIVATE);
        // Runs before every write and may empty the directory; see prepareDirectory.
        prepareDirectory(cacheDirectory);
        FileOutputStream fos = null;
        try {
            File file = new File(cacheDirectory.getAbsolutePath(), HashUtil.hashString(key));
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 105), TextDecoder.decode(new byte[]{}, 82) + file.getAbsolutePath());
            fos = new FileOutputStream(file);
            fos.write(bytes);

            LogUtil.debug(TextDecoder.decode(new byte[]{}, 165), TextDecoder.decode(new byte[]{}, 40) + formatSize(file.length()));
            fos.flush();
            fos.close();

            // A 501st key evicts the least recently used path from the map, but its file stays on
            // disk.
            memoryCache.put(key, file.getAbsolutePath());
        } catch (IOException e) {
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 119), TextDecoder.decode(new byte[]{}, 51) + e.getMessage());
        }

    }
    /**
     * Posts an error to every callback waiting on key, then drops the key so the next request
     * starts a fresh download. Nothing is posted if the key is not pending.
     */
    public final void notifyFailure(final String key, final String errorMsg) {
        if (pendingCallbacks.containsKey(key)) {
            MainThreadRunner.getMainHandler().post(
                new Runnable() {
                     @Override
                     public void run() {
                         Set<ImageCallback> callbacks = pendingCallbacks.get(key);
                         if (callbacks != null && callbacks.size() > 0) {
                             for (ImageCallback callback : callbacks) {
                                 callback.onError(key, errorMsg);
                             }
                             callbacks.clear();
                         }
                         removePending(key);
                     }
                     }
            );
        }
    }
    /**
     * Gives each waiting callback its own mutable RGB_565 copy, so the shared bitmap can be
     * recycled after the loop. A copy that throws or returns null becomes onError for that
     * callback only. Callers must not use the passed bitmap after this runs.
     */
    public final void notifySuccess(final String key, final Bitmap bitmap) {
        if (pendingCallbacks.containsKey(key)) {
            MainThreadRunner.getMainHandler().post(
                    new Runnable() {
                        @Override
                        public void run() {
                            Set<ImageCallback> callbacks = pendingCallbacks.get(key);
                            if (callbacks != null && callbacks.size() > 0) {

                                for (ImageCallback callback : callbacks) {
                                    try {
                                        Bitmap newBm = bitmap.copy(Bitmap.Config.RGB_565, true);
                                        if(newBm != null)
                                            callback.onSuccess(key, newBm);
                                        else
                                            callback.onError(key, StringDecoder.decode(new byte[]{}, 181));
                                    }catch (Exception e ){
                                        callback.onError(key, StringDecoder.decode(new byte[]{}, 104));
                                    }

                                }
                                callbacks.clear();
                                if(bitmap != null && !bitmap.isRecycled()){
                                    bitmap.recycle();
                                }
                            }
                            // Removed even when no callbacks were found, so the key does not stay
                            // marked as downloading.
                            removePending(key);
                        }
                    }
            );
        }
    }
    private void deliverFailure(String key, String errorMsg) {
        notifyFailure(key, errorMsg);
    }

    private void deliverSuccess(final String key, final Bitmap bitmap) {
        notifySuccess(key, bitmap);
    }

    public final void removePending(final String key) {
        pendingCallbacks.remove(key);
    }
    /**
     * Same result as formatSize.
     */
    public static String formatByteSize(long byteSize) {
        return formatSize(byteSize);
    }
    /**
     * Divides a byte count by 1024, 1024² or 1024³ depending on its range and appends that range's
     * suffix; 1536 becomes 1536 / 1024 = 1.5 with the second suffix. Zero returns the preset
     * string unchanged.
     */
    public static String formatSize(long byteSize) {
        DecimalFormat df = new DecimalFormat(StringDecoder.decode(new byte[]{}, 254));
        String formatted = TextDecoder.decode(new byte[]{}, 248);
        if (byteSize == 0) {
            return formatted;
        }
        if (byteSize < 1024) {
            formatted = new StringBuilder().append(df.format((double) byteSize)).append(TextDecoder.decode(new byte[]{}, 43)).toString();
        } else if (byteSize < 1048576) {
            formatted = new StringBuilder().append(df.format((double) byteSize / 1024)).append(StringDecoder.decode(new byte[]{}, 169)).toString();
        } else if (byteSize < 1073741824) {
            formatted = new StringBuilder().append(df.format((double) byteSize / 1048576)).append(StringDecoder.decode(new byte[]{}, 95)).toString();
        } else {
            formatted = new StringBuilder().append(df.format((double) byteSize / 1073741824)).append(TextDecoder.decode(new byte[]{}, 96)).toString();
        }
        return formatted;
    }

    public LruCache<String, String> getMemoryCache() {
        return memoryCache;
    }

    /**
     * Creates the directory if it is missing. If it exists while memoryCache is empty, every file
     * in it is deleted, since files without a recorded path cannot be reached through the map.
     * This happens on the first write after the map starts empty.
     */
    public final void prepareDirectory(File directory) {
        if (!directory.exists()) {
            directory.mkdirs();
        } else {
            if (getMemoryCache().size() == 0) {
                File[] files = directory.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Returns what InstanceCache holds for this class, cast to ImageCacheManager.
     */
    public static ImageCacheManager getInstance() {
        return (ImageCacheManager) getInstance(ImageCacheManager.class);
    }
}
