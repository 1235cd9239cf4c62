package app.web.fragment;

import android.webkit.URLUtil;
import android.webkit.WebView;

import app.strings.StringDecoder2;

public class UrlLoader {

    public static class UrlLoaderHolder {
        public final static UrlLoader INSTANCE = new UrlLoader();

        public static UrlLoader getInstance() {
            return INSTANCE;
        }
    }


    public UrlLoader(){

    }


    public static UrlLoader getDefault(){
        return UrlLoaderHolder.getInstance();
    }


    public final void loadForFragment(WebViewFragment fragment, String url){
        loadAny(fragment.getWebView(), url);
    }


    public final void loadScript(WebView webView, String url){

        final String javaScript = StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 104)
                + url;

        loadUrlDirect(webView, javaScript);
    }


    public final void loadUrlDirect(WebView webView, String url){
        if(webView == null)
            throw new NullPointerException(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 39));

        webView.loadUrl(url);
    }


    // Network and asset URLs load directly; anything else goes through the prefixed form.
    public final void loadAny(WebView webView, String url){

        if(URLUtil.isNetworkUrl(url) || URLUtil.isAssetUrl(url))
            loadUrlDirect(webView, url);
        else loadScript(webView, url);
    }

}
