package com.solletix.bridge;

import android.app.Activity;

import com.game.unitybridge.UnityGameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.splash.SplashAdManager;
import app.promo.dialog.PromoDialog;
import app.promo.dialog.UpdateFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The native side's update map: kept while the game activity is not in front, offered by PromoDialog once it is. */
@RunWith(RobolectricTestRunner.class)
public class SdkBridgeTest {

    private final List<String> responses = new ArrayList<String>();

    @Before
    public void setUp() {
        SplashAdManager.getInstance().resetState();
        SdkBridge.setResponseListener(new SdkBridge.ResponseListener() {
            @Override
            public void onResponse(String response) {
                responses.add(response);
            }
        });
    }

    @Test
    public void updateMapWaitsForTheGameActivityAndIsOffered() {
        Robolectric.buildActivity(Activity.class).setup();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(UpdateFile.KEY_APP_ID, "game");
        params.put(UpdateFile.KEY_URL, "http://127.0.0.1/game-2.0.apk");
        params.put(UpdateFile.KEY_VERSION, "2.0");
        SdkBridge.reportMap(params);
        ShadowLooper.idleMainLooper();
        assertTrue("not offered outside the game", responses.isEmpty());

        org.robolectric.android.controller.ActivityController<UnityGameActivity> game = Robolectric.buildActivity(UnityGameActivity.class).setup();
        ShadowLooper.idleMainLooper();
        assertEquals(1, responses.size());
        assertTrue(responses.get(0).contains("2.0"));
        // PromoDialog's offer, which comes up a second later (its view lookups use hidden names, see the README)
        assertEquals("2.0", PromoDialog.accessInfo(PromoDialog.getInstance()).getVersion());
        // A destroyed game activity hears no more messages (EventBus outlives the test)
        game.pause().stop().destroy();
    }

    @After
    public void tearDown() {
        SdkBridge.setResponseListener(null);
    }
}
