package app.web.fragment;

import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public interface WebClientProvider {

    WebChromeClient createChromeClient();

    WebViewClient createWebViewClient();

    View.OnKeyListener createKeyListener();

    DownloadListener createDownloadListener();

    WebView configureWebView(WebView webView);
}
