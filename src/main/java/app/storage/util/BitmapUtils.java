/*
 * Static helpers that fetch files or images over HTTP, decode bitmaps from files, resources and
 * streams, scale them, and encode them as PNG. The two download methods hand the request to a new
 * single-thread executor and block the caller on a CountDownLatch until the worker counts it down,
 * then read a one-element array the worker filled in. downloadBitmap also stores each decoded
 * result in the shared static cachedBitmap field through cacheBitmap. compressToLimit re-scales
 * its source until the PNG encoding fits in 32768 bytes.
 */
package app.storage.util;

import app.strings.ii11Ii1_2;
import app.strings.i1I1I11;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.TypedValue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BitmapUtils {

  /**
   * 下载文件
   *
   * @param url 下载地址
   * @param nativePath 本地存储路径
   *
   * @return 路径，下载失败时为 null
   */
  public static String downloadFile(final String url, final String nativePath) {

    // Counted down once on both the success and the exception path of the worker, so await below
    // returns after the request ends or fails; the latch also makes the worker's write to saved
    // visible to this thread.
    final CountDownLatch latch = new CountDownLatch(1);

    ExecutorService executor = Executors.newSingleThreadExecutor();
    final File file = new File(nativePath);
    // One-element array so the anonymous Runnable can set the flag; it turns true only after the
    // whole body of a 200 response has been copied.
    final boolean[] saved = {false};

    executor.execute(new Runnable() {
      @Override
      public void run() {
        FileOutputStream fos = null;
        try {
          // Opening the stream creates or truncates the file at nativePath before any request is
          // made, so a failed or non-200 download can still leave that file behind.
          fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
          e.printStackTrace();
        }
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
          URL urlObj = new URL(url);

          conn = (HttpURLConnection) urlObj.openConnection();
          conn.setReadTimeout(10000);
          conn.setConnectTimeout(10000);
          conn.setRequestMethod(i1I1I11.i1I1I11(new byte[]{}, 172));

          // Any status other than 200, such as 206 or 404, skips the copy and leaves saved false,
          // giving a null return.
          if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

            is = conn.getInputStream();
            byte[] buffer = new byte[1024];
            int len;
            // read returns -1 at end of stream, which ends the loop; each pass writes only the len
            // bytes just read.
            while ((len = is.read(buffer)) > 0) {
              fos.write(buffer, 0, len);
            }
            saved[0] = true;
          }
          latch.countDown();
        } catch (Exception e) {
          e.printStackTrace();
          latch.countDown();
        } finally {
          if (null != conn) {
            conn.disconnect();
          }
          if (null != is) {
            try {
              is.close();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
          if (null != fos) {
            try {
              fos.close();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }
      }
    });
    try {
      // Blocks the calling thread for the whole download, where connect and each read can wait up
      // to 10 seconds; if interrupted, the method returns from here without waiting further.
      latch.await();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }
    return saved[0] ? file.getAbsolutePath() : null;
  }

  /**
   * Returns src itself when its PNG encoding is already at most 32768 bytes; otherwise returns a
   * new scaled copy and leaves src as is.
   */
  public static Bitmap compressToLimit(final Bitmap src) {

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    LogUtil.debug(i1I1I11.i1I1I11(new byte[]{}, 170),
        ii11Ii1_2.i1I1I11(new byte[]{}, 197));

    Bitmap result = src;
    final int origW = src.getWidth();
    final int origH = src.getHeight();

    float sizeRate = 1;
    final int maxSize = 32768;

    baos.reset();
    result.compress(Bitmap.CompressFormat.PNG, 100, baos); // 缩放之前的图片大小

    double expectSize = maxSize;
    byte[] bytes = baos.toByteArray();
    // Byte size follows area, which scales with the square of the side factor, so the first guess
    // is the square root of the size ratio: a 131072-byte PNG gives sqrt(32768/131072) = 0.5,
    // halving each side and aiming for a quarter of the bytes.
    sizeRate = (float) Math.sqrt(expectSize / bytes.length);

    // Tests the most recent encoding; each pass scales from src, not from the previous result, so
    // sizeRate is always relative to the original dimensions.
    while (baos.toByteArray().length > maxSize) {
      // 缩放比例不大于0时终止
      if (sizeRate <= 0) {
        break;
      }
      // 缩放图片
      Matrix matrix = new Matrix();
      matrix.postScale(sizeRate, sizeRate);
      result = Bitmap.createBitmap(src, 0, 0, origW, origH, matrix, true);
      // The size logged here is that of the previous pass, since baos is reset only after this
      // call.
      LogUtil.debug(ii11Ii1_2.i1I1I11(new byte[]{}, 92),
          ii11Ii1_2.i1I1I11(new byte[]{}, 173) + sizeRate
              + i1I1I11.i1I1I11(new byte[]{}, 71) + origW
              + ii11Ii1_2.i1I1I11(new byte[]{}, 174) + origH
              + i1I1I11.i1I1I11(new byte[]{}, 181) + baos.toByteArray().length);
      baos.reset();
      result.compress(Bitmap.CompressFormat.PNG, 100, baos);
      // After a miss the factor drops in steps of 0.1 (0.5, 0.4, 0.3, ...); once it is at or below
      // 0.1 it is halved instead, so it stays positive and each pass still shrinks the image.
      if (sizeRate > 0.1f) {
        sizeRate -= 0.1f;
      } else {
        sizeRate *= 0.5f;
      }
    }

    LogUtil.debug(ii11Ii1_2.i1I1I11(new byte[]{}, 171),
        ii11Ii1_2.i1I1I11(new byte[]{}, 175));
    return result;
  }

  /**
   * Holds the last bitmap passed to cacheBitmap, which downloadBitmap calls on every 200 response;
   * each such call replaces it, possibly with null.
   */
  public static Bitmap cachedBitmap;

  /**
   * 缓存图片
   */
  public static Bitmap cacheBitmap(Bitmap bitmap) {
    cachedBitmap = bitmap;
    return bitmap;
  }

  /**
   * 下载图片
   */
  public static Bitmap downloadBitmap(final String url) {

    final CountDownLatch latch = new CountDownLatch(1);

    ExecutorService executor = Executors.newSingleThreadExecutor();
    // Stays null when the status is not 200, the request throws, or BitmapFactory cannot decode
    // the body.
    final Bitmap[] result = {null};

    executor.execute(new Runnable() {
      @Override
      public void run() {


        HttpURLConnection conn = null;
        InputStream is = null;
        try {
          URL urlObj = new URL(url);

          conn = (HttpURLConnection) urlObj.openConnection();
          conn.setReadTimeout(10000);
          conn.setConnectTimeout(10000);
          conn.setRequestMethod(ii11Ii1_2.i1I1I11(new byte[]{}, 121));

          if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {

            is = conn.getInputStream();
            // decodeStream returns null for data it cannot decode, and that null is still stored
            // in cachedBitmap.
            result[0] = cacheBitmap(BitmapFactory.decodeStream(is));
          }
          latch.countDown();
        } catch (Exception e) {
          e.printStackTrace();
          latch.countDown();
        } finally {
          if (null != conn) {
            conn.disconnect();
          }
          if (null != is) {
            try {
              is.close();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }
      }
    });
    try {
      // Blocks the caller until the worker counts down, as in downloadFile.
      latch.await();
    } catch (InterruptedException e) {
      e.printStackTrace();
    }

    return result[0];
  }

  /**
   * Encoding finishes into os before any recycling, so the returned bytes stay valid when
   * recycleImage releases the bitmap; the caller must not use that bitmap afterwards.
   */
  public static byte[] toPngBytes(Bitmap bitmap, boolean recycleImage) {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.PNG, /*ignored for PNG*/100, os);

    if (recycleImage) {
      bitmap.recycle();
    }

    byte[] bytes = os.toByteArray();
    try {
      os.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return bytes;
  }



  public static Bitmap decodeResource(Resources res, int id) {
    InputStream inputStream = null;
    Bitmap bitmap = null;
    try {
      // The TypedValue receives the resource's metadata; any exception while opening or decoding
      // leaves bitmap null, as does a stream that cannot be decoded.
      inputStream = res.openRawResource(id, new TypedValue());
      bitmap = BitmapFactory.decodeStream(inputStream);
    } catch (Exception e) {
      // 解码失败时返回当前结果
    } finally {
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException e) {/* Ignore */}
      }
    }

    return bitmap;
  }

  public static Bitmap scaleBitmap(Bitmap bitmap, int newWidth, int newHeight) {
    final int w = bitmap.getWidth();
    final int h = bitmap.getHeight();

    final Matrix matrix = new Matrix();

    // Each axis gets its own factor, so the aspect ratio follows the requested size: a 200x100
    // bitmap scaled to 100x100 uses 0.5 horizontally and 1.0 vertically.
    matrix.postScale(newWidth / (float) w, newHeight / (float) h);

    return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
  }

  /**
   * Returns null for a null path, a file that cannot be opened, or contents that BitmapFactory
   * cannot decode.
   */
  public static Bitmap decodeFile(String path) {//本地文件路径

    if (path == null) {
      return null;
    }
    FileInputStream fis = null;
    Bitmap dst = null;
    try {
      fis = new FileInputStream(path);
      dst = BitmapFactory.decodeStream(fis);
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } finally {
      if (fis != null) {
        try {
          fis.close();
        } catch (IOException e) {
        }
      }
    }

    return dst;
  }
}
