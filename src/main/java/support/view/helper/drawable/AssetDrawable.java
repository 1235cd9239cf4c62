/*
 * Wraps an app asset as a BitmapDrawable. The bitmap comes from a static helper because it must be
 * ready as an argument to super, before the constructor can run any other code.
 */
package support.view.helper.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.InputStream;

/**
 * A picture read from the app's assets; empty when the asset can't be read.
 */
public class AssetDrawable extends BitmapDrawable {

    public AssetDrawable(Context context, String assetName) {
        super(context.getResources(), read(context, assetName));
    }

    private static Bitmap read(Context context, String assetName) {
        try {
            InputStream in = context.getAssets().open(assetName);
            try {
                // The finally block closes the stream whether decoding returns or throws.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Every failure, from opening a missing asset to decoding, ends here as a null bitmap.
            return null;
        }
    }
}
