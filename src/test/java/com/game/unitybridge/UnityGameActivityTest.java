/*
 * Runs UnityGameActivity against a LocalGameServer whose URL is written into the ConfigOverrides
 * preferences before the activity is built, then calls the game-facing methods one family per test
 * and reads the answers the activity sends back through UnityPlayer.MESSAGES. Server answers
 * arrive on another thread, so message(count) polls the list while idling the main looper. setUp
 * clears the AdBridge singleton and the message list so each test counts from one; tearDown
 * destroys the activity and stops the server.
 */
package com.game.unitybridge;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.realname.RealNameActivity;
import com.unity3d.player.UnityPlayer;
import com.welrovan.LauncherActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;

import analytics.provider.LocalAnalyticsProvider;
import app.game.server.LocalGameServer;
import app.sdk.bridge.AdBridge;
import app.sdk.bridge.SplashLauncher;
import app.settings.ConfigOverrides;
import app.storage.util.MmkvStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game's calls, one family each, reach their part through the game activity, and the answers reach the game. */
@RunWith(RobolectricTestRunner.class)
public class UnityGameActivityTest {

    /**
     * The two permissions the launcher requests; granting both lets it go on to the game activity.
     */
    private static final String[] PERMISSIONS = {
            "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private LocalGameServer server;
    private ActivityController<UnityGameActivity> controller;
    private UnityGameActivity game;

    @Before
    public void setUp() throws Exception {
        AdBridge.instance = null;
        UnityPlayer.MESSAGES.clear();
        server = new LocalGameServer().start();
        // Written before setup so the server address is already in place when the activity is
        // created.
        RuntimeEnvironment.getApplication().getSharedPreferences(ConfigOverrides.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(ConfigOverrides.KEY_GAME_SERVER_URL, server.url()).commit();
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        game = controller.get();
    }

    @After
    public void tearDown() {
        // A destroyed game activity hears no more messages (EventBus outlives the test)
        controller.pause().stop().destroy();
        server.stop();
    }

    /** The message the game got last, once {@code count} have come (server answers come from another thread). */
    private String message(int count) throws InterruptedException {
        // Polls up to 300 times at 10 ms, about three seconds, idling the main looper each round
        // so answers posted back to it reach the list. If fewer than count messages arrive,
        // get(count - 1) throws and the test fails there; each entry's third element is the
        // message text.
        for (int i = 0; i < 300 && UnityPlayer.MESSAGES.size() < count; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return UnityPlayer.MESSAGES.get(count - 1)[2];
    }

    @Test
    public void theAppLaunchesIntoTheGameActivity() throws InterruptedException {
        // The launcher's static instance and started flag plus the store are reset so this launch
        // runs the whole splash as a first start.
        SplashLauncher.instance = null;
        SplashLauncher.started = false;
        MmkvStore.clear();
        Application app = RuntimeEnvironment.getApplication();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Runs the splash's timed steps; the permission request is made off the main thread, hence
        // the polling that follows.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        for (int i = 0; i < 300 && shadowOf(launcher).getLastRequestedPermission() == null; i++) {
            Thread.sleep(10);
        }
        shadowOf(app).grantPermissions(PERMISSIONS);
        launcher.onRequestPermissionsResult(1, PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(UnityGameActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric does not start the recorded intent, so the game activity is built from it to
        // check that it resumes and registers itself with AdBridge.
        ActivityController<UnityGameActivity> startedController = Robolectric.buildActivity(UnityGameActivity.class, next).setup();
        UnityGameActivity started = startedController.get();
        assertTrue(started.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED));
        assertEquals(started, AdBridge.getInstance().gameActivity);
        assertTrue(launcher.isFinishing());
        // Destroyed here because tearDown only destroys the activity built in setUp.
        startedController.pause().stop().destroy();
    }

    @Test
    public void anAdShownWithItsResult() throws Exception {
        // The placement config (its asset name is hidden): "level_end" is a reward video of unit "unit-a"
        ads.config.RemoteConfig config = new ads.config.RemoteConfig();
        ads.config.RemoteConfig.Placement placement = new ads.config.RemoteConfig.Placement();
        placement.id = "level_end";
        placement.label = "rewards";
        placement.weight = 100;
        config.placements.add(placement);
        ads.config.RemoteConfig.Group group = new ads.config.RemoteConfig.Group();
        group.name = "rewards";
        group.keys.add("a");
        group.weights.add(1);
        config.groups.add(group);
        ads.config.RemoteConfig.Creative creative = new ads.config.RemoteConfig.Creative();
        creative.appId = "a";
        creative.format = ad.reward.video.AdTestSupport.VIDEO;
        creative.name = "a";
        creative.unitId = "unit-a";
        ads.config.RemoteConfig.Provider provider = new ads.config.RemoteConfig.Provider();
        provider.creatives.add(creative);
        config.providers.add(provider);
        // The config field is private, so reflection puts this placement config into the shared
        // AdConfigManager.
        java.lang.reflect.Field field = ad.container.AdConfigManager.class.getDeclaredField("config");
        field.setAccessible(true);
        field.set(ad.container.AdConfigManager.sharedInstance(), config);
        ad.reward.video.AdTestSupport.reset();

        game.openAd("level_end");
        // The answer is the availability flag followed by the placement: false on this first call,
        // and true on the second once the looper has run.
        assertEquals("false" + "level_end", message(1));
        ShadowLooper.idleMainLooper();
        game.openAd("level_end");
        assertEquals("true" + "level_end", message(2));
        ad.reward.video.AdTestSupport.idle(0);
        ad.reward.video.AdTestSupport.idle(15000);
        ad.reward.video.AdTestSupport.findText(game.getWindow().getDecorView(), "Close").performClick();
        ShadowLooper.idleMainLooper();
        // The last message carries the reward result as name=value pairs; this close after a full
        // play is expected to give eventType=3 and resultCode=0.
        String result = UnityPlayer.MESSAGES.get(UnityPlayer.MESSAGES.size() - 1)[2];
        assertTrue(result, result.contains("name=level_end") && result.contains("eventType=3") && result.contains("resultCode=0"));
    }

    @Test
    public void deviceFactAndConfigValue() {
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), game.getPkgName());
        assertEquals("local", game.getChannel());
        // app.key resolves to the local configuration's value; setNodeInfo sends one message to
        // the game, counted once the looper runs.
        assertEquals("local-app-key", game.getConfigValue("app.key"));
        game.setNodeInfo("node-2");
        assertEquals("node-2", game.getAutoNodeInfo());
        ShadowLooper.idleMainLooper();
        assertEquals(1, UnityPlayer.MESSAGES.size());
    }

    @Test
    public void aBalanceReportedThenQueriedAndACdKeyRefused() throws InterruptedException {
        game.reportBalance(120, 3);
        // Answers echo the call with its values joined: 120 and 3 become "1203", getCashConfig
        // returns the balance just reported, and an unknown key comes back with 1 and a reason.
        assertEquals("reportBalance1203", message(1));
        game.getCashConfig();
        assertEquals("getCashConfig1203", message(2));
        game.useCDKey("NOPE");
        assertEquals("NOPE1unknown code", message(3));
    }

    @Test
    public void aPurchaseIsAnsweredUnpaid() throws InterruptedException {
        MmkvStore.putInt("", 30);   // the player's age, where the hidden key keeps it
        com.xiaomi.gamecenter.sdk.MiCommplatform.getInstance().getPurchases().clear();
        game.orderPay(1, 600, "gold");
        // The text after "600gold" is the order id, used below to find the kept order in
        // ConfigClient.
        String answer = message(1);
        assertTrue(answer, answer.startsWith("600gold"));
        // Asked of the game centre, which answers unpaid: the order is kept as not paid
        assertEquals(1, com.xiaomi.gamecenter.sdk.MiCommplatform.getInstance().getPurchases().size());
        assertEquals(1, app.config.xml.ConfigClient.getInstance().findItem(answer.substring("600gold".length())).getCode());
    }

    @Test
    public void signInWithUserInfo() throws InterruptedException {
        game.loginAndGetUserInfo(1);
        // The answer holds the user info as name=value pairs, with a uid beginning local-.
        assertTrue(message(1).contains("uid=local-"));
    }

    @Test
    public void theFloatShowsAfterTheAutomaticSignIn() throws InterruptedException {
        // The pay plugin signs the player in to the game centre from the game activity, whose float then shows on it
        for (int i = 0; i < 300 && !(MiFloatManager.mFloatView != null && MiFloatManager.mFloatView.getContext() == game
                && MiFloatManager.mFloatView.getParent() != null); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The loop above waits up to about three seconds for the float view to belong to this
        // activity and have a parent; these checks tie that parent to the manager's container and
        // the container to the activity's content view.
        MiFloatManager manager = MiFloatManager.getInstance();
        assertTrue(MiFloatManager.isFloatViewShown(manager));
        assertEquals(MiFloatManager.getFloatContainer(manager), MiFloatManager.mFloatView.getParent());
        assertEquals(game.findViewById(android.R.id.content), MiFloatManager.getFloatContainer(manager).getParent());
    }

    @Test
    public void analyticsEventReachesTheProviders() {
        // CALLS is static and collects every provider call, so it is cleared first; setSceneName
        // then sends one message to the game.
        LocalAnalyticsProvider.CALLS.clear();
        game.TJCustomEvent("level_up", "3");
        assertTrue(LocalAnalyticsProvider.CALLS.contains("event level_up label 3"));
        game.setSceneName("shop");
        ShadowLooper.idleMainLooper();
        assertEquals(1, UnityPlayer.MESSAGES.size());
    }

    @Test
    public void realNameIsOpenedAndCertificationAnswered() throws InterruptedException {
        game.openAuth();
        assertEquals(RealNameActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // Certification answers through the message list; only the answer's leading 1 is checked.
        game.certification("u1", "110101199003078888");
        assertTrue(message(1).startsWith("1"));
    }

    @Test
    public void theDebugStripOpensWithFiveTapsAndTheKeyGate() {
        org.robolectric.shadows.ShadowLog.clear();
        ViewGroup content = game.findViewById(android.R.id.content);
        // Pausing and resuming runs the code that adds the clickable strip again; the count below
        // shows no second strip is added.
        controller.pause().resume();
        assertEquals("one strip, however often the game comes back", 1,
                IntStream.range(0, content.getChildCount()).mapToObj(content::getChildAt).filter(View::hasOnClickListeners).count());
        // The strip is the clickable one (the game centre's float layer may lie over it)
        View strip = IntStream.range(0, content.getChildCount()).mapToObj(content::getChildAt).filter(View::hasOnClickListeners).findFirst().get();
        for (int i = 0; i < 5; i++) {
            strip.performClick();
        }
        // The fifth tap calls the class and method the config names; both names are hidden (""), so it fails
        assertTrue(org.robolectric.shadows.ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("Exception")));
        game.showYXDebugDialog();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Key handling starts disabled and turns on once 600 ms of looper time has run;
        // setKeyEnable(false) then makes onKeyDown refuse the back key by returning false.
        assertFalse(game.getKeyEnable());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(game.getKeyEnable());
        game.setKeyEnable(false);
        assertFalse(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void actionsAndTheUpdateCheck() throws Exception {
        game.showToast("hello");
        assertEquals("hello", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // This call both answers the game, as message 1, and posts one notification through the
        // NotificationManager.
        game.notifyNotification(0, "come back", 0, 7, new HashMap<String, String>());
        // Whether notifications reach the user: both answers are hidden texts ("")
        assertEquals("", message(1));
        assertEquals(1, shadowOf((android.app.NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE)).size());

        // A second local server offers version 9.0; its URL goes into the same preferences, and
        // the finally block stops it even when the check fails.
        app.remoteconfig.stub.UpdateServer update = new app.remoteconfig.stub.UpdateServer("9.0", "http://127.0.0.1/game-9.0.apk", "New levels");
        RuntimeEnvironment.getApplication().getSharedPreferences(ConfigOverrides.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(ConfigOverrides.KEY_UPDATE_URL, update.url()).commit();
        try {
            game.getVerForNet();
            // Message 2 because the notification answer above was message 1.
            assertEquals("9.0", message(2));
        } finally {
            update.stop();
        }
    }
}
