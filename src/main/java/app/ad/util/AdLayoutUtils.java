/*
 * Tracks the screen width in dp. It starts at 320, loadScreenWidth can replace it with a stored
 * value, and listenLayoutWidth replaces it after measuring a view once it is laid out and then
 * stores the result. isKeyMatch hashes a parameter string and compares the hash with keyOne and
 * keyTwo.
 */
package app.ad.util;

import ad.container.AdManager2;
import app.storage.view.DensityUtils;
import app.storage.util.HashUtil;
import app.storage.util.PrefsHelper;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

public class AdLayoutUtils {
     /**
      * The width in dp. It stays at 320 until loadScreenWidth finds a stored value or a layout
      * pass measures one.
      */
     public static  int screenWidth = 320 ;

    public static int loadScreenWidth(){
        int localWidth = PrefsHelper.getInt(StringDecoder.decode(new byte[]{}, 13), StringDecoder2.decode(new byte[]{}, 105), 0);
        // A stored 0 means nothing was saved, so the current width is kept.
        if (localWidth != 0) {
            screenWidth = localWidth;
        }
        return screenWidth;
    }
    public static String keyTwo = "";
    public static    void listenLayoutWidth(View view){
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so each call measures only one layout pass.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The view's pixel width is turned into dp using the density of the current
                // activity.
                screenWidth = DensityUtils.pxToDp(AdManager2.getInstance().getCurrentActivity(), view.getWidth());
                PrefsHelper.putInt(StringDecoder.decode(new byte[]{}, 91), StringDecoder2.decode(new byte[]{}, 176), screenWidth);

            }
        });
    }
    /**
     * Empty input is never hashed. Otherwise the hash must equal keyOne or keyTwo.
     */
    public static boolean isKeyMatch(String params) {
        if (TextUtils.isEmpty(params)) {
            return false;
        }
        // 参数摘要与 keyOne / keyTwo 进行匹配
        String hashParams = HashUtil.hashString(params);
        if (keyOne.equals(hashParams) || keyTwo.equals(hashParams)) {
            return true;
        }
        return false;
    }
    public static String keyOne = "";
}
