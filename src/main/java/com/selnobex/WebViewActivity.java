/*
 * Shows one web page in a WebView, set up from the launching intent's extras (page address, title,
 * a close-button flag), and reports back to the caller through activity results. WebClient moves
 * between the loading and error views, using the shared loadState flag to remember a failed load
 * across the later page callbacks. ChromeClient tracks progress, updates the title, sends
 * file-chooser requests to openFileChooser and shows page alerts as native dialogs. The chooser's
 * callback is held in fileCallback until onActivityResult answers it. Downloads ask for
 * confirmation in DownloadHandler before TaskManager queues them, and JsBridge lets page script
 * close the activity or set its reward and jump results.
 */
package com.selnobex;

import app.strings.ByteStringDecoder;
import app.strings.ByteStringDecoderAlt;
import app.download.work.TaskManager;
import app.launcher.ItemInfo;
import app.resource.ids2.ResourceIds;
import app.storage.util.LogUtil;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;

public class WebViewActivity extends Activity {

    /**
     * Assigned in onCreate and used by the back-key handling, the retry listener and the error
     * handlers.
     */
    public WebView webView;
    /**
     * Latest load progress reported by ChromeClient, 0 to 100.
     */
    public int progress;
    /**
     * Callback from onShowFileChooser that is still waiting for an answer; it is set to null after
     * each answer so the page is never answered twice.
     */
    public ValueCallback<Uri[]> fileCallback;
    /**
     * 0 while the current load has no main-frame error, 1 after one; onPageFinished shows the
     * error layout only when it is 1, and the retry button resets it to 0 before reloading.
     */
    public int loadState = 0;

    public RelativeLayout errorLayout;
    public TextView retryButton;
    /**
     * May be null, so every use below checks it first.
     */
    public View loadingView = null;

    // JS 通信结果码
    public static final int RESULT_REWARD = 2;
    /**
     * Both codes go to setResult; they differ from RESULT_OK (-1), RESULT_CANCELED (0) and
     * RESULT_FIRST_USER (1), so the caller can tell a reward or a jump apart from a plain close.
     */
    public static final int RESULT_JUMP   = 3;

    /**
     * 打开选择器，结果在 onActivityResult 中回传给网页
     */
    public final void openFileChooser() {
        // The chooser's action, category and MIME type are all decoded at run time.
        Intent intent = new Intent(ByteStringDecoderAlt.decode(new byte[]{}, 108));
        intent.addCategory(ByteStringDecoder.decode(new byte[]{}, 59));
        intent.setType(ByteStringDecoderAlt.decode(new byte[]{}, 204));
        // The picked file comes back in onActivityResult under request code 36865, which is the
        // only code that method answers on success.
        startActivityForResult(Intent.createChooser(intent, ByteStringDecoder.decode(new byte[]{}, 159)), 36865);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d(ByteStringDecoder.decode(new byte[]{}, 133),
                ByteStringDecoderAlt.decode(new byte[]{}, 181) + requestCode
                + ByteStringDecoderAlt.decode(new byte[]{}, 225));
        // The result code is checked first, so a cancel from any request still releases a pending
        // callback.
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode != 36865) // 若不等于定义的常量值，不是待处理的请求
                    break;
                switch (requestCode) {
                    case 36865:

                        if (fileCallback != null) {
                            // The picker can return no data intent; the page then gets an array
                            // holding one null entry instead of a crash.
                            Uri result = intent == null ? null : intent.getData();
                            fileCallback.onReceiveValue(new Uri[]{result});
                            fileCallback = null;
                        }
                        break;
                }
                break;
            // A cancelled picker answers with null, which the WebView treats as no file chosen, so
            // the page's file input can be used again.
            case RESULT_CANCELED:
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                    fileCallback = null;
                }
                break;
            // Any other result code leaves fileCallback pending.
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always closes the activity; web history is walked in onKeyDown before this is
        // reached.
        finish();
    }

    /**
     * 用于返回的方法
     */
    public void onCloseButtonClick(View view){
        // Goes through onBackPressed so this button closes the activity the same way the back key
        // does.
        onBackPressed();
    }

    /**
     * 用于领取奖励的方法
     */
    public void onFreegetButtonClick(View view){
        // Sets the reward result without a data intent, unlike giveReward, which attaches the mark
        // name.
        setResult(RESULT_REWARD);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Back first steps through the page history and closes the activity only when there is
            // none left; returning true keeps the superclass from handling the key too.
            if (webView != null && webView.canGoBack()) webView.goBack(); else
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getPackageName();

        int webViewId          = ResourceIds.Id.webViewId;
        // The layout must be set before any findViewById call below, or every lookup returns null.
        setContentView(ResourceIds.Layout.activityLayout);
        loadingView = findViewById(ResourceIds.Id.loadingViewId);
        errorLayout = findViewById(ResourceIds.Id.errorLayoutId);
        retryButton = findViewById(ResourceIds.Id.retryButtonId);
        // The error screen starts hidden and is shown only by the error handlers or by
        // onPageFinished.
        errorLayout.setVisibility(View.GONE);

        // 非指定语言时替换标题文字
        TextView titleTextView = findViewById(ResourceIds.Id.titleId);
        // The header title is replaced when the system language differs from one decoded language
        // code.
        if (titleTextView != null && !getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(ByteStringDecoder.decode(new byte[]{}, 221))) {
            titleTextView.setText(ByteStringDecoder.decode(new byte[]{}, 164));
        }

        webView = findViewById(webViewId);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must stay on for page script to reach JsBridge.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 基础内容访问
        webSettings.setAllowContentAccess(true);
        // 文件访问
        webSettings.setAllowFileAccess(true);
        // Files may be loaded, but script in a file URL cannot read other file URLs.
        webSettings.setAllowFileAccessFromFileURLs(false);
        // 视口适配与缩放控制
        webSettings.setUseWideViewPort(true);
        // With the wide viewport and overview mode below, the page is laid out to the screen
        // width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadWithOverviewMode(true);
        // The on-screen zoom buttons stay hidden even when pinch zoom is turned on below.
        webSettings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed-content control exists from Lollipop; compatibility mode lets a secure page
            // load some insecure content.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 安全浏览功能
            webSettings.setSafeBrowsingEnabled(true);
        }

        Intent intent = getIntent();
        String url = intent.getStringExtra(ByteStringDecoder.decode(new byte[]{}, 223));
        // The close-button key is the page-address key with the digit 1 appended; only whether
        // this extra is present is checked later, never its value.
        String closeButton = intent.getStringExtra(ByteStringDecoder.decode(new byte[]{}, 223) + 1);
        String title = intent.getStringExtra(ByteStringDecoder.decode(new byte[]{}, 101));

        // 特定标题时允许放大缩小
        if(!TextUtils.isEmpty(title)&&(title.equals(ByteStringDecoderAlt.decode(new byte[]{}, 49)) || title.equals(ByteStringDecoder.decode(new byte[]{}, 26))))
            webSettings.setBuiltInZoomControls(true);
        else
            webSettings.setBuiltInZoomControls(false);

        // 竖屏且为特定标题时，按屏幕宽度调整文字缩放
        int orientation = getResources().getConfiguration().orientation;
        // 横屏
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) { }
        // 竖屏
        else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Text zoom grows with screen width against an 860-pixel base; for example, 1080 px
            // gives 1080 / 860 = 1.2558, rounded half-up to 1.26, times 250 = 315 percent.
            if(!TextUtils.isEmpty(title)&&title.equals(ByteStringDecoderAlt.decode(new byte[]{}, 90))){
                DisplayMetrics dm = getResources().getDisplayMetrics();
                float rodio = dm.widthPixels / 860.0F;
                BigDecimal b = new BigDecimal(rodio);
                int textSize = (int) (b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() * 250.0);
                webSettings.setTextZoom(textSize);
            }
        }

        // When no address is given, a toast is shown and finish is called, but finish does not
        // leave onCreate, so the rest of the setup still runs.
        if (url != null) {
            webView.loadUrl(url);
        } else {
            Toast.makeText(this, getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(ByteStringDecoderAlt.decode(new byte[]{}, 155)) ? ByteStringDecoderAlt.decode(new byte[]{}, 86) : ByteStringDecoderAlt.decode(new byte[]{}, 238), Toast.LENGTH_SHORT).show();
            finish();
        }

        LogUtil.debugMessage(ByteStringDecoderAlt.decode(new byte[]{}, 251), ByteStringDecoder.decode(new byte[]{}, 246) + url);

        // Retry fades the button in over 300 ms and reloads the address captured from the intent,
        // hiding the error layout and showing the loading view first.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f);
                alphaAnimator.setDuration(300);
                alphaAnimator.start();
                if(webView!=null) {
                    errorLayout.setVisibility(View.GONE);
                    if(!TextUtils.isEmpty(url)) {
                        if(loadingView!=null)
                            loadingView.setVisibility(View.VISIBLE);
                        // Clearing the flag before reloading means the error screen returns only
                        // if this new load fails too.
                        loadState = 0;
                        webView.loadUrl(url);
                    }
                }
            }
        });
        webView.setWebViewClient(new WebClient());
        webView.setWebChromeClient(new ChromeClient());
        webView.setDownloadListener(new DownloadHandler());
        // Page script reaches the JsBridge methods through a global object with this decoded name.
        webView.addJavascriptInterface(new JsBridge(), ByteStringDecoderAlt.decode(new byte[]{}, 224));

        if (title != null) {
            TextView textView = findViewById(ResourceIds.Id.titleTextId);
            // This text may be replaced later by onReceivedTitle unless the hidden-title extra is
            // set.
            textView.setText(title);
        }

        // When the flag is present, the close button is removed and the WebView is stretched to
        // fill the space below the toolbar with no margins.
        if (closeButton != null) {
            ImageButton buttonView = findViewById(ResourceIds.Id.closeButtonId);
            if (buttonView != null) {
                // 获取按钮的父容器
                ViewGroup parentView = (ViewGroup) buttonView.getParent();
                // 移除按钮
                if (parentView != null) {
                    parentView.removeView(buttonView);
                }
                // 更新WebView的布局参数
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT
                );
                layoutParams.addRule(RelativeLayout.BELOW, ResourceIds.Id.toolbarId);
                layoutParams.setMargins(0, 0, 0, 0);
                webView.setLayoutParams(layoutParams);
            }
        }
    }

    public class WebClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // The error handlers load other addresses, which also call this and hide the error
            // layout; onPageFinished brings it back while loadState is 1.
            super.onPageStarted(view, url, favicon);
            Log.d(ByteStringDecoder.decode(new byte[]{}, 53), ByteStringDecoderAlt.decode(new byte[]{}, 233));
            errorLayout.setVisibility(View.GONE);
            if(loadingView!=null)
                loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.d(ByteStringDecoder.decode(new byte[]{}, 126), ByteStringDecoderAlt.decode(new byte[]{}, 109));
            if(loadingView!=null)
                loadingView.setVisibility(View.GONE);
            if(loadState == 1 && errorLayout!=null)
                errorLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(ByteStringDecoder.decode(new byte[]{}, 55), ByteStringDecoderAlt.decode(new byte[]{}, 58));
            errorLayout.setVisibility(View.GONE);
            // Addresses starting with either decoded prefix stay in the WebView (false); each
            // prefix is first checked for being non-empty because startsWith with an empty string
            // is true for every address.
            if (!ByteStringDecoderAlt.decode(new byte[]{}, 199).isEmpty() && url.startsWith(ByteStringDecoderAlt.decode(new byte[]{}, 199)) || !ByteStringDecoder.decode(new byte[]{}, 66).isEmpty() && url.startsWith(ByteStringDecoder.decode(new byte[]{}, 66))) {
                return false;
            }
            // Any other address goes to an external activity with a decoded action; if none can
            // take it, startActivity throws, and returning false lets the WebView load it itself.
            try {
                Uri uri = Uri.parse(url);
                Intent launchIntent = new Intent(ByteStringDecoderAlt.decode(new byte[]{}, 29), uri);
                startActivity(launchIntent);
                return true;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String url) {
            Log.d(ByteStringDecoderAlt.decode(new byte[]{}, 247), ByteStringDecoder.decode(new byte[]{}, 35) + description);
            // Marks the failure so the onPageFinished calls for the pages loaded below keep the
            // error layout visible.
            loadState = 1;
            if(loadingView!=null)
                loadingView.setVisibility(View.GONE);
            if (view != null) {
                view.loadUrl(ByteStringDecoderAlt.decode(new byte[]{}, 123));
                webView.loadUrl(ByteStringDecoderAlt.decode(new byte[]{}, 111) + ByteStringDecoderAlt.decode(new byte[]{}, 77));
            }
            if(errorLayout!=null)
                errorLayout.setVisibility(View.VISIBLE);
        }

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            Log.d(ByteStringDecoderAlt.decode(new byte[]{}, 161), ByteStringDecoder.decode(new byte[]{}, 8) + error);
            // Errors from subresources such as images or scripts are ignored, so only a failing
            // main document brings up the error screen.
            if (!request.isForMainFrame())
                return;
            loadState = 1;
            if(loadingView!=null)
                loadingView.setVisibility(View.GONE);
            if (view != null) {
                view.loadUrl(ByteStringDecoder.decode(new byte[]{}, 66));
                webView.loadUrl(ByteStringDecoder.decode(new byte[]{}, 170) + ByteStringDecoder.decode(new byte[]{}, 77));
            }
            if(errorLayout!=null)
                errorLayout.setVisibility(View.VISIBLE);
        }
    }

    public class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            Log.d(ByteStringDecoderAlt.decode(new byte[]{}, 116), ByteStringDecoderAlt.decode(new byte[]{}, 233) + newProgress);
            progress = newProgress;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d(ByteStringDecoderAlt.decode(new byte[]{}, 38), ByteStringDecoder.decode(new byte[]{}, 145) + title);
            // A non-empty hidden-title extra keeps the title set in onCreate instead of showing
            // the page's own title.
            String titleHidden = getIntent().getStringExtra(ByteStringDecoderAlt.decode(new byte[]{}, 214));
            TextView textView = findViewById(ResourceIds.Id.titleTextId);
            if (titleHidden == null || titleHidden.length() == 0) {
                textView.setText(title);
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Log.d(ByteStringDecoder.decode(new byte[]{}, 7), ByteStringDecoderAlt.decode(new byte[]{}, 178));
            // Returning true tells the WebView that the app will call this callback; the answer
            // comes later from onActivityResult.
            fileCallback = filePathCallback;
            WebViewActivity.this.openFileChooser();
            return true;
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.d(ByteStringDecoder.decode(new byte[]{}, 141), ByteStringDecoder.decode(new byte[]{}, 46) + message);

            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());

            String title = ByteStringDecoder.decode(new byte[]{}, 248);
            String OKButton = ByteStringDecoder.decode(new byte[]{}, 141);

            // The dialog title and button text switch to a second decoded pair when the system
            // language differs from the decoded code.
            if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(ByteStringDecoderAlt.decode(new byte[]{}, 165))) {
                title = ByteStringDecoderAlt.decode(new byte[]{}, 202);
                OKButton = ByteStringDecoderAlt.decode(new byte[]{}, 170);
            }

            builder.setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(OKButton, null);

            // The listener consumes every key, back included, so with setCancelable(false) the OK
            // button is the only way to close the dialog.
            builder.setOnKeyListener(new DialogInterface.OnKeyListener(){
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,  KeyEvent event) {
                    Log.v(ByteStringDecoder.decode(new byte[]{}, 87), ByteStringDecoderAlt.decode(new byte[]{}, 215) + keyCode + ByteStringDecoder.decode(new byte[]{}, 73) + event);
                    return true;
                }
            });

            builder.setCancelable(false);  //点击对话框以外的区域是否让对话框消失

            AlertDialog dialog = builder.create();
            dialog.show();
            // The alert is confirmed right after being shown, so page script continues without
            // waiting for the OK tap.
            result.confirm();

            // Returning true stops the WebView from showing its own alert dialog as well.
            return true;
        }
    }

    // File download event handling
    public class DownloadHandler implements DownloadListener {

        /**
         * Address of the latest download request; it is read when the user confirms.
         */
        public String downloadUrl;
        /**
         * Not null while a confirmation dialog is open, which keeps a second dialog from stacking
         * on top.
         */
        public Dialog downloadDialog;

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Only the address is used; user agent, content disposition, MIME type and length are
            // ignored.
            confirmDownload(url);
        }

        /**
         * 确认下载对化框
         *
         * @param url 文件链接
         */
        public final void confirmDownload(String url) {
            // The address is updated even while a dialog is already open, so confirming downloads
            // the most recent request.
            this.downloadUrl = url;
            if (downloadDialog == null) {
                String title = ByteStringDecoder.decode(new byte[]{}, 139);
                String content = ByteStringDecoderAlt.decode(new byte[]{}, 2);
                String leftButton = ByteStringDecoderAlt.decode(new byte[]{}, 203);
                String rightButton = ByteStringDecoder.decode(new byte[]{}, 204);
                if (!getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(ByteStringDecoderAlt.decode(new byte[]{}, 13))) {
                    title = ByteStringDecoder.decode(new byte[]{}, 253);
                    content = ByteStringDecoder.decode(new byte[]{}, 108);
                    leftButton = ByteStringDecoderAlt.decode(new byte[]{}, 175);
                    rightButton = ByteStringDecoder.decode(new byte[]{}, 104);
                }
                // Every way the dialog closes (confirm, decline, cancel) sets downloadDialog back
                // to null so the next request builds a fresh dialog.
                downloadDialog = new AlertDialog.Builder(WebViewActivity.this)
                        .setTitle(title)
                        .setMessage(content)
                        .setPositiveButton(leftButton,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startDownload(downloadUrl);
                                        downloadDialog = null;
                                    }
                                })
                        .setNegativeButton(rightButton,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        downloadDialog = null;
                                    }
                                })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                downloadDialog = null;
                            }
                        }).show();
                // Touches outside the dialog do not close it; the back key still cancels it
                // through the cancel listener.
                downloadDialog.setCanceledOnTouchOutside(false);
            }
        }

        public final void startDownload(String url) {
            // Of these fields, only link and description are passed on to TaskManager below.
            ItemInfo info = new ItemInfo();
            info.size = 0;
            info.flags = 0;
            info.mode = 1;
            boolean languageMatch = getResources().getConfiguration().locale.getLanguage().equalsIgnoreCase(ByteStringDecoderAlt.decode(new byte[]{}, 182));
            // The description, chosen by system language, becomes the saved file's name.
            info.description = languageMatch ? ByteStringDecoderAlt.decode(new byte[]{}, 253) : ByteStringDecoderAlt.decode(new byte[]{}, 118);
            info.link = url;
            info.priority = 0;

            TaskManager manager = TaskManager.getInstance(WebViewActivity.this);
            TaskManager.TaskInfo taskInfo = new TaskManager.TaskInfo(info.link);
            taskInfo
                    .setFileName(info.description)
                    .setTitle(ByteStringDecoder.decode(new byte[]{}, 126) + System.currentTimeMillis());
            manager.addTask(taskInfo);
        }
    }

    public final class JsBridge {
        @JavascriptInterface
        public void goback() {
            onBackPressed();
        }

        @JavascriptInterface
        public void giveReward(String markName) {
            // 领取奖励
            Intent data = new Intent();
            data.putExtra(ByteStringDecoder.decode(new byte[]{}, 55), markName);
            // The result is only set, not delivered; the caller receives it when the activity
            // later finishes.
            setResult(RESULT_REWARD, data);
        }

        @JavascriptInterface
        public void jumpTo(String markName) {
            // 将跳转目标作为结果返回
            Intent data = new Intent();
            data.putExtra(ByteStringDecoder.decode(new byte[]{}, 176), markName);
            // As with giveReward, the activity stays open; the jump target reaches the caller only
            // after it finishes.
            setResult(RESULT_JUMP, data);
        }
    }
}
