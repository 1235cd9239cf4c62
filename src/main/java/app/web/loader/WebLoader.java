package app.web.loader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selnobex.WebViewActivity;

import app.strings.ByteStringDecoder;

/**
 * Opens a page in the app's web page screen.
 */
public final class WebLoader {

    private WebLoader() {
    }

    public static void load(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // the url, under the key WebViewActivity reads it by
        intent.putExtra(ByteStringDecoder.decode(new byte[]{}, 223), url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
