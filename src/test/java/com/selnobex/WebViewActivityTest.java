/*
 * Drives WebViewActivity under Robolectric the way the app opens it. open lets WebLoader start the
 * activity, takes the recorded intent off the shadow application, optionally adds the close-flag
 * extra and builds the activity through setup. Each test then works on the activity's webView
 * through its ShadowWebView. The tests cover the loaded URL and its settings, and the JavaScript
 * bridge whose calls set the activity's result or finish it. They also cover back-key handling
 * against the page history, links of other schemes, a failed sub-resource and the download prompt.
 */
package com.selnobex;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.DownloadListener;
import android.webkit.WebResourceRequest;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;
import java.util.Map;

import app.resource.ids2.ResourceIds;
import app.strings.ByteStringDecoder;
import app.strings.ByteStringDecoderAlt;
import app.web.loader.WebLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    /**
     * Only ever compared with what the shadow WebView recorded or pushed as a history entry, so
     * nothing has to answer at this address.
     */
    private static final String PAGE = "http://127.0.0.1:8080/event.html";

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the page the way the app does (WebLoader), with the close flag or without. */
    private WebViewActivity open(boolean closeFlag) {
        // Robolectric records the start instead of running it, so the next line pops that intent;
        // getNextStartedActivity gives null if WebLoader started nothing.
        WebLoader.load(app, PAGE);
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (closeFlag) {
            // The extra's name is the decoded string with the digit 1 appended by string
            // concatenation; with it set, backGoesBackInTheHistoryThenCloses expects no close
            // button.
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, 223) + 1, "1");
        }
        // setup() takes the activity through create, start and resume, so the page load and the
        // title are in place before any assertion.
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void pageOpensAndItsJsCallsReachTheResult() {
        WebViewActivity activity = open(false);
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals(PAGE, web.getLastLoadedUrl());
        assertFalse("a file page's scripts may read no other local file", activity.webView.getSettings().getAllowFileAccessFromFileURLs());
        // the title's hidden key is the url's here, so the url is the title
        assertEquals(PAGE, ((TextView) activity.findViewById(ResourceIds.Id.titleTextId)).getText().toString());
        assertNotNull(activity.findViewById(ResourceIds.Id.closeButtonId));

        // The bridge object is fetched by the name it was registered under and called directly
        // from Java, so each call's effect is checked without any script running.
        WebViewActivity.JsBridge js = (WebViewActivity.JsBridge) web.getJavascriptInterface(ByteStringDecoderAlt.decode(new byte[]{}, 224));
        js.giveReward("gold");
        // giveReward answers with RESULT_REWARD and puts the reward name into the result intent;
        // jumpTo then replaces the code with RESULT_JUMP, and goback finishes the activity.
        assertEquals(WebViewActivity.RESULT_REWARD, shadowOf(activity).getResultCode());
        assertEquals("gold", shadowOf(activity).getResultIntent().getStringExtra(ByteStringDecoder.decode(new byte[]{}, 55)));
        js.jumpTo("shop");
        assertEquals(WebViewActivity.RESULT_JUMP, shadowOf(activity).getResultCode());
        js.goback();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backGoesBackInTheHistoryThenCloses() {
        WebViewActivity activity = open(true);
        assertNull(activity.findViewById(ResourceIds.Id.closeButtonId));
        // Two entries give the page an earlier one to return to: the first back press is spent on
        // one goBack and leaves the activity open, the second finds nothing left to go back to and
        // finishes it.
        shadowOf(activity.webView).pushEntryToHistory(PAGE);
        shadowOf(activity.webView).pushEntryToHistory(PAGE + "#rules");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linkWithAnotherSchemeIsHandedToTheSystem() {
        WebViewActivity activity = open(false);
        // A true return means the WebView does not load the tel: link itself; the activity instead
        // starts an intent carrying the same URI as its data, which the shadow application
        // recorded.
        assertTrue(shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, "tel:10086"));
        Intent handed = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("tel:10086"), handed.getData());
    }

    @Test
    public void aFailedImageLeavesThePage() {
        WebViewActivity activity = open(false);
        // A request that is not for the main frame, as an image on the page would be; the error
        // passed along with it is null.
        WebResourceRequest image = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://127.0.0.1:8080/a.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
        shadowOf(activity.webView).getWebViewClient().onReceivedError(activity.webView, image, null);
        // The last loaded URL is still the page, so the failed image made the activity load
        // nothing else.
        assertEquals(PAGE, shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void aDownloadBackedOutOfLeavesTheNextOneAsked() {
        WebViewActivity activity = open(false);
        DownloadListener downloads = shadowOf(activity.webView).getDownloadListener();
        // An APK download raises a dialog; the first one is kept to compare with the next.
        downloads.onDownloadStart("http://127.0.0.1:8080/a.apk", "", "", "application/vnd.android.package-archive", 0);
        Dialog first = ShadowDialog.getLatestDialog();
        // The dialog is backed out of and the main looper idled so its dismissal runs before the
        // second download arrives; that one must raise a new, showing dialog, so a cancelled
        // prompt does not stop later ones.
        first.onBackPressed();
        ShadowLooper.idleMainLooper();
        downloads.onDownloadStart("http://127.0.0.1:8080/b.apk", "", "", "application/vnd.android.package-archive", 0);
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
