/*
 * Stretches a bitmap to an exact width and height, scaling each axis on its own.
 */
package app.ad.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapScaler {

    public static Bitmap scaleBitmap(Bitmap originalBitmap, int newWidth, int newHeight) {
        // 获取原始 Bitmap 的宽高
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();

        // 计算缩放比例
        float scaleX = (float) newWidth / width;
        // The two ratios are independent, so the aspect ratio can change. For example, 200x100
        // scaled to 100x100 gives 0.5 and 1.0.
        float scaleY = (float) newHeight / height;

        // 设置缩放矩阵
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);

        // 创建缩放后的 Bitmap
        return Bitmap.createBitmap(originalBitmap, 0, 0, width, height, matrix, true);
    }
}
