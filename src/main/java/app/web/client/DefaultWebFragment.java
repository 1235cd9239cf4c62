package app.web.client;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.web.fragment.UrlLoader;
import app.web.fragment.WebClientProvider;
import app.web.fragment.WebViewFragment;
import app.strings.StringDecoder2;

public class DefaultWebFragment extends WebViewFragment implements WebClientProvider {


   public static DefaultWebFragment newInstance(String url){

       Bundle bundle = new Bundle();
       bundle.putString(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 115), url);

       DefaultWebFragment fragment = new DefaultWebFragment();
       fragment.setArguments(bundle);

       return fragment;
   }

    @Override
    public void onViewReady(Bundle savedInstanceState, View rootView) {


        if(getUrl() != null){

            UrlLoader.getDefault().loadForFragment(this, getUrl());
        }
    }


    @Override
    public void clearViewState() {

    }

    @Override
    public WebClientProvider getClientFactory() {
        return this;
    }

    @Override
    public Object getLayout() {
        return getWebView();
    }

    @Override
    public WebViewClient createWebViewClient() {

        FragmentWebViewClient client = new FragmentWebViewClient(this);
        client.setListener(null);

        return client;
    }

    @Override
    public WebView configureWebView(WebView webView) {
        return new WebViewConfigurator().configure(webView);
    }


    @Override
    public WebChromeClient createChromeClient() {
        return new ChromeClient();
    }


    @Override
    public View.OnKeyListener createKeyListener() {

        return new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if(keyCode == KeyEvent.KEYCODE_BACK){

                    if(getWebView().canGoBack()){
                        getWebView().goBack();
                        return true;
                    }
                }

                return false;
            }
        };
    }


    @Override
    public DownloadListener createDownloadListener() {
        return new DownloadHandler(getActivity());
    }

}
