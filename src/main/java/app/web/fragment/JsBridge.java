package app.web.fragment;

import android.util.Log;
import android.webkit.JavascriptInterface;

import app.strings.StringDecoder;

public class JsBridge {

    public JsBridge(WebViewFragment webViewFragment) {
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void showSource(String html) {
        System.out.println(StringDecoder.ByteStringDecoder(new byte[]{}, 91) + html);
    }


    @SuppressWarnings("unused")
    @JavascriptInterface
    public void log(String message){

        Log.d(StringDecoder.ByteStringDecoder(new byte[]{}, 191), message);
    }

}
