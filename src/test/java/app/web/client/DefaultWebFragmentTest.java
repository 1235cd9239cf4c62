/*
 * Adds a DefaultWebFragment for a loopback URL to an activity and checks that its view is the
 * WebView that loaded that URL, carrying a JsBridge interface, a DownloadHandler and a
 * WebViewClient that passes market links to another activity. It then covers the fragment with
 * another one and pops the back stack to check the same WebView comes back.
 */
package app.web.client;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import app.strings.StringDecoder2;
import app.web.fragment.JsBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DefaultWebFragmentTest {

    @Test
    public void showsThePageWithItsJsBridgeAndDownloadHandler() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DefaultWebFragment fragment = DefaultWebFragment.newInstance("http://127.0.0.1:8080/help.html");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        WebView webView = fragment.getWebView();
        assertSame(webView, fragment.getView());
        ShadowWebView web = shadowOf(webView);
        assertEquals("http://127.0.0.1:8080/help.html", web.getLastLoadedUrl());
        assertTrue(web.getJavascriptInterface(StringDecoder2.ByteStringDecoderAlt(new byte[]{}, 135)) instanceof JsBridge);
        assertTrue(web.getDownloadListener() instanceof DownloadHandler);
        // A true return means the client takes the link away from the WebView; the next started
        // activity shows it was handed on as an intent with the same URI.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(webView, "market://details?id=game"));
        Intent handed = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=game"), handed.getData());

        // Covered by another fragment and back from the back stack, its view comes back with the same page.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        // commit only queues the replace; executing pending transactions applies it first, so the
        // pop undoes a transaction that has already run.
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertSame(webView, fragment.getView());
    }
}
