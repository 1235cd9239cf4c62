package com.selnobex;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import app.resource.ids2.ResourceIds;
import app.strings.ByteStringDecoder;
import app.strings.ByteStringDecoderAlt;
import app.web.loader.WebLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static final String PAGE = "http://127.0.0.1:8080/event.html";

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the page the way the app does (WebLoader), with the close flag or without. */
    private WebViewActivity open(boolean closeFlag) {
        WebLoader.load(app, PAGE);
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (closeFlag) {
            intent.putExtra(ByteStringDecoder.decode(new byte[]{}, 223) + 1, "1");
        }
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

        WebViewActivity.JsBridge js = (WebViewActivity.JsBridge) web.getJavascriptInterface(ByteStringDecoderAlt.decode(new byte[]{}, 224));
        js.giveReward("gold");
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
        assertTrue(shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, "tel:10086"));
        Intent handed = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("tel:10086"), handed.getData());
    }
}
