package app.web.client;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.storage.util.MainThreadRunner;
import app.web.fragment.WebViewFragment;
import app.strings.StringDecoder;

public class FragmentWebViewClient extends WebViewClient {

    public interface Listener{

        void onFinished();

        void onStarted();
    }

    public final WebViewFragment fragment;

    public Listener listener = null;

    public void setListener(Listener listener) {
        this.listener = listener;
    }



    public FragmentWebViewClient(WebViewFragment fragment) {
        MainThreadRunner.getMainHandler();
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        if(listener != null)
            listener.onStarted();
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if(listener != null)
            listener.onFinished();
    }

    // URLs with the prefix stay in the WebView; any other URL is handed to an external activity.
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String webUrl) {

        String prefix = StringDecoder.ByteStringDecoder(new byte[]{}, 18);

        if(!prefix.isEmpty() && webUrl.startsWith(prefix))
            return false;
        try {
            Uri url = Uri.parse(webUrl);

            Intent intent =  new Intent(StringDecoder.ByteStringDecoder(new byte[]{}, 120),url);
            fragment.getActivity().startActivity(intent);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }


}
