package app.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.rs.i.AnalyticsDispatcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import analytics.device.network.ConfigStore;
import analytics.provider.LocalAnalyticsProvider;
import app.game.server.LocalGameServer;
import app.remoteconfig.stub.UpdateServer;
import app.settings.ConfigOverrides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The game's calls of each family reach their part, and the answers come back as EventMessages. */
@RunWith(RobolectricTestRunner.class)
public class AdBridgeGameTest {

    private final List<EventMessage> heard = new ArrayList<>();
    private LocalGameServer server;
    private AdBridge bridge;

    @Subscribe
    public void onMessage(EventMessage message) {
        heard.add(message);
    }

    @Before
    public void setUp() throws Exception {
        AdBridge.instance = null;
        // An activity's creation starts the social agents through AppBootstrap's modules
        Robolectric.buildActivity(Activity.class).create();
        bridge = AdBridge.getInstance();
        server = new LocalGameServer().start();
        RuntimeEnvironment.getApplication().getSharedPreferences(ConfigOverrides.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(ConfigOverrides.KEY_GAME_SERVER_URL, server.url()).commit();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        server.stop();
    }

    /** Runs the main looper until {@code count} messages were heard (the server answers on another thread). */
    private EventMessage await(int count) throws InterruptedException {
        for (int i = 0; i < 200 && heard.size() < count; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return heard.get(count - 1);
    }

    @Test
    public void deviceAndAppFacts() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getPackageName(), bridge.getPkgName());
        assertEquals("local", bridge.getChannel());
        assertEquals("local-app-key", bridge.getAppKey());
        assertTrue(bridge.getAssetsFileData("app_config.properties").contains("app.channel=local"));
        assertEquals("", bridge.getAssetsFileData("no_such_file"));
    }

    @Test
    public void configValuesAndTheWordFilter() {
        assertEquals("local", bridge.getConfigValue("app.channel"));
        ConfigStore.getInstance().sessionData.put(AdBridge.KEY_WORD_FILTER, "bad");
        ConfigStore.getInstance().sessionData.put(AdBridge.KEY_AUDIT_SWITCH, "1");
        bridge.wordFilterUpdate();
        assertEquals("a *** word", bridge.wordFilter("a bad word"));
        assertTrue(bridge.getAuditSwitch());
        bridge.setNodeInfo("node-2");
        assertEquals("node-2", bridge.getAutoNodeInfo());
        assertEquals(EventMessage.CODE_18, heard.get(0).getCode());
    }

    @Test
    public void actionsAndTheKeyGate() {
        bridge.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        bridge.setKeyEnable(true, 600);
        assertFalse(bridge.getKeyEnable());
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(bridge.getKeyEnable());
        bridge.notifyNotification(0, "come back", 0, 7, new HashMap<String, String>());
        assertEquals(EventMessage.CODE_3, heard.get(0).getCode());
    }

    @Test
    public void aBalanceReportedThenQueriedAndACdKeyRefused() throws Exception {
        bridge.reportBalance(120, 3);
        assertEquals(EventMessage.CODE_5, await(1).getCode());
        bridge.getCashConfig();
        EventMessage cash = await(2);
        assertEquals(120, cash.getArgs()[0]);
        assertEquals(3, cash.getArgs()[1]);
        assertEquals("getCashConfig", cash.getArgs()[2]);

        bridge.useCDKey("NOPE");
        EventMessage refused = await(3);
        assertEquals(EventMessage.CODE_14, refused.getCode());
        assertEquals("1", refused.getArgs()[1]);
        server.cdKeys.put("GIFT", "100 coins");
        bridge.useCDKey("GIFT");
        assertEquals("100 coins", await(4).getArgs()[2]);
    }

    @Test
    public void signInWithUserInfo() {
        final Object[] answer = new Object[2];
        bridge.loginAndGetUserInfo(1, new AdBridge.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, String data) {
                answer[0] = isSuccess;
                answer[1] = data;
            }
        });
        ShadowLooper.idleMainLooper();
        assertEquals(true, answer[0]);
        assertTrue(((String) answer[1]).contains("uid=local-"));
    }

    @Test
    public void analyticsEventReachesTheProviders() {
        LocalAnalyticsProvider.CALLS.clear();
        AnalyticsDispatcher.getInstance();
        bridge.TJCustomEvent("level_up", "3");
        bridge.startLevel("1-1");
        assertTrue(LocalAnalyticsProvider.CALLS.toString(), LocalAnalyticsProvider.CALLS.contains("event level_up label 3"));
    }

    @Test
    public void aPurchaseIsAnswered() throws Exception {
        bridge.orderPay(1, 600, "gold");
        EventMessage paid = await(1);
        assertEquals(EventMessage.CODE_11, paid.getCode());
        assertEquals(600, paid.getArgs()[1]);
        assertEquals("gold", paid.getArgs()[2]);
    }

    @Test
    public void realNameAndTheUpdateCheck() throws Exception {
        bridge.certification("u1", "110101199003078888");
        assertEquals(EventMessage.CODE_24, heard.get(0).getCode());
        assertTrue(((String) heard.get(0).getArgs()[0]).contains("\"code\":1"));
        assertEquals(0, bridge.authState());

        UpdateServer update = new UpdateServer("9.0", "http://127.0.0.1/game-9.0.apk", "New levels");
        RuntimeEnvironment.getApplication().getSharedPreferences(ConfigOverrides.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(ConfigOverrides.KEY_UPDATE_URL, update.url()).commit();
        try {
            bridge.getVerForNet();
            EventMessage version = await(2);
            assertEquals(EventMessage.CODE_17, version.getCode());
            assertEquals("9.0", version.getArgs()[0]);
            assertTrue(bridge.getUpdateInfo().contains("9.0"));
        } finally {
            update.stop();
        }
    }
}
