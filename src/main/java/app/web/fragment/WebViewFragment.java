package app.web.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public abstract class WebViewFragment extends Fragment {

    public static final String TAG = null;
    public WebView webView = null;
    public boolean webViewAttached = false;
    public String url = null;
    public final ReferenceQueue<WebView> webViewQueue = new ReferenceQueue<>();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        url = getArguments().getString(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 182));

        initWebView();
    }



    @SuppressLint("JavascriptInterface")
    public final void initWebView() {
        if(webView != null){
            webView.removeAllViews();
            webView.destroy();
        }
        else {

            final WebClientProvider factory = getClientFactory();
            if (factory == null)
                throw new NullPointerException(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 164));

            webView = new WeakReference<WebView>(new WebView(getContext()), webViewQueue).get();
            webView = factory.configureWebView(webView);
            webView.setWebViewClient(factory.createWebViewClient());
            webView.setWebChromeClient(factory.createChromeClient());
            webView.setOnKeyListener(factory.createKeyListener());
            webView.setDownloadListener(factory.createDownloadListener());

            webView.addJavascriptInterface(new JsBridge(WebViewFragment.this), StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 135));
            webViewAttached = true;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webViewAttached = true;

        final Object layout = getLayout();
        View view = null;

        if(layout instanceof Integer)
            view = inflater.inflate((int)layout, container, false);
        else if(layout instanceof View)
            view = (View) layout;

        if(view != null)
            onViewReady(savedInstanceState, view);

        return view;
    }


    public abstract void onViewReady(Bundle savedInstanceState, View view);


    public abstract void clearViewState();


    // Either a layout resource id (Integer) or a ready View.
    public abstract Object getLayout();


    public WebView getWebView(){

        if(webView == null)
            throw new NullPointerException(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 248));

        if(!webViewAttached)
            return null;

        return webView;
    }


    public String getUrl() {

        if(url == null)
            throw new NullPointerException(StringDecoder.ByteStringDecoder(new byte[]{}, 84));

        return url;
    }


    public abstract WebClientProvider getClientFactory();

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(webView != null){
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewState();
        webViewAttached = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if(webView != null)
            webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(webView != null)
            webView.onResume();
    }
}
