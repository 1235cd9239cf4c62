/*
 * Tests purchases placed through PayManager.orderPay after an activity has started. PayAnswers
 * decides whether MiCommplatform answers paid or unpaid, and the purchases and reports it records
 * are cleared before each test. Each test collects EventMessages posted on the default EventBus.
 * buy checks the single message for a purchase and looks up its order, an Options record in
 * ConfigClient whose code is 0 when paid and 1 otherwise. Paid orders are listed by fetchItemList
 * until consumeOrderLocked removes them. Other tests cover order recording, checking an order id
 * with an HTTP order server, the limit for minors and the pay-fail dialog.
 */
package app.config.xml;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.PayAnswers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import app.res.values.Id;
import app.sdk.bridge.EventMessage;
import app.settings.ConfigOverrides;
import app.storage.util.PrefsHelper;
import app.storage.util.StringCodec;
import app.storage.util.MmkvStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Purchases from the app's start: answered, kept, listed, consumed, and refused by the limits. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * Filled by onEvent for this test only; buy expects exactly one message, so a test making a
     * second purchase must clear it first.
     */
    private final List<EventMessage> heard = new ArrayList<>();
    private Activity activity;

    @Subscribe
    public void onEvent(EventMessage message) {
        heard.add(message);
    }

    @Before
    public void setUp() {
        // Unpaid is the default answer; tearDown sets it again because the answer outlives the
        // test.
        PayAnswers.answerUnpaid();
        MiCommplatform.getInstance().getPurchases().clear();
        MiCommplatform.getInstance().getReports().clear();
        // Registered before the activity starts, so messages posted during start-up are caught
        // too.
        EventBus.getDefault().register(this);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        PayAnswers.answerUnpaid();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The player's age, kept where the hidden key keeps it (every MmkvStore key is "" here). */
    private static void playerAge(int age) {
        MmkvStore.putInt("", age);
    }

    /**
     * Places the order and checks the code-11 message: argument 1 is the price, argument 2 is the
     * caller's tag, and argument 3 is the order id used to find the Options record. For example,
     * buy(1, 600) expects tag "buy1" and price 600.
     */
    private Options buy(int item, int price) {
        PayManager.getInstance().orderPay(item, price, PayManager.getInstance().getDefaultPayType(), "buy" + item);
        idle();
        assertEquals(1, heard.size());
        EventMessage message = heard.get(0);
        assertEquals(11, message.getCode());
        assertEquals(price, message.getArgs()[1]);
        assertEquals("buy" + item, message.getArgs()[2]);
        Options order = ConfigClient.getInstance().findItem((String) message.getArgs()[3]);
        assertNotNull(order);
        return order;
    }

    @Test
    public void purchaseAnsweredUnpaid() {
        playerAge(30);
        Options order = buy(1, 600);
        // The unpaid answer leaves the order at code 1, and no order is listed as unshipped.
        assertEquals(1, order.getCode());
        assertEquals(0, ConfigClient.getInstance().fetchItemList().size());
        // Asked of the game centre, which answers unpaid
        assertEquals("goods_1", MiCommplatform.getInstance().getPurchases().get(0).getProductCode());
    }

    @Test
    public void purchaseAfterANineArgumentOneReachesTheGameCentre() {
        playerAge(30);
        PrefsHelper.putBoolean("", "", true);   // what MessageActivity keeps under the same hidden key
        // The nine-argument form also posts a message, so heard is cleared before buy checks for
        // exactly one.
        PayManager.getInstance().orderPay(1, 600, PayManager.getInstance().getDefaultPayType(), "", "", 0, "", "", "buy1", "");
        idle();
        heard.clear();
        buy(2, 600);
        // Both purchases, the nine-argument one and buy(2, 600), reach MiCommplatform.
        assertEquals(2, MiCommplatform.getInstance().getPurchases().size());
    }

    @Test
    public void purchaseAnsweredPaidIsKeptUnshippedThenConsumed() {
        PayAnswers.answerPaid();
        playerAge(30);
        Options order = buy(1, 600);
        // With a paid answer the order has code 0. Its id is the one reported to MiCommplatform,
        // and the price of 600 is added to the usage quota.
        assertEquals(0, order.getCode());
        assertEquals("goods_1", MiCommplatform.getInstance().getPurchases().get(0).getProductCode());
        assertEquals(order.getPrefix(), MiCommplatform.getInstance().getReports().get(0).getCpOrderId());
        assertEquals(600, SdkBridge.getSharedBridge().getUsageQuota().getUsage());
        assertEquals(1, ConfigClient.getInstance().fetchItemList().size());
        // consumeOrderLocked returns non-empty text for a listed order and removes it from the
        // unshipped list.
        assertTrue(PayManager.getInstance().consumeOrderLocked(order.getPrefix()).length() > 0);
        assertEquals(0, ConfigClient.getInstance().fetchItemList().size());
    }

    @Test
    public void orderRecordedPaidIsListedUnshippedUntilConsumed() throws Exception {
        PayManager.getInstance().recordOrder("order-1", 0);
        idle();
        // recordOrder with code 0 keeps the order as paid.
        assertEquals(0, ConfigClient.getInstance().findItem("order-1").getCode());
        // The list's keys are hidden (""), so each entry shows only its last field
        JSONObject list = new JSONObject(PayManager.getInstance().getUnshippedOrderList());
        assertEquals(1, list.getJSONArray("").length());
        // An unknown id gives empty text, and so does a second consume of the same order, so each
        // order is consumed once.
        assertEquals("", PayManager.getInstance().consumeOrderLocked("order-2"));
        assertTrue(PayManager.getInstance().consumeOrderLocked("order-1").length() > 0);
        assertEquals(0, new JSONObject(PayManager.getInstance().getUnshippedOrderList()).getJSONArray("").length());
        assertEquals("", PayManager.getInstance().consumeOrderLocked("order-1"));
    }

    @Test
    public void orderIdCheckedWithTheOrderServer() throws Exception {
        // Port 0 lets the system pick a free port; the URL is built from the port actually bound
        // and ends in "?" so the query follows directly.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        List<String> asked = new ArrayList<>();
        server.createContext("/order", exchange -> {
            // Records each raw query and answers HTTP 200 with a small JSON body.
            asked.add(exchange.getRequestURI().getRawQuery());
            byte[] body = "{\"code\":200}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            activity.getSharedPreferences(ConfigOverrides.PREFS_NAME, 0).edit().putString(ConfigOverrides.KEY_ORDER_URL,
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/order?").commit();
            PayManager.getInstance().checkOrderId("order-5");
            Options order = null;
            // The check runs off the main thread, so the test polls up to about 3 s for the order
            // to be stored.
            for (int i = 0; i < 100 && order == null; i++) {
                Thread.sleep(30);
                order = ConfigClient.getInstance().findItem("order-5");
            }
            assertEquals(1, asked.size());
            // The query is decoded with StringCodec before it is searched for the order id.
            assertTrue(StringCodec.decode(asked.get(0)).contains("order-5"));
            // The answer's keys are hidden (""): no answer reads as paid, so the order is kept as not paid
            assertEquals(1, order.getCode());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void minorsPurchaseOverTheCapIsRefused() {
        // Age 12 with a price of 6800 is refused: the order stays at code 1 and nothing reaches
        // MiCommplatform.
        playerAge(12);
        Options order = buy(3, 6800);
        assertEquals(1, order.getCode());
        assertTrue(MiCommplatform.getInstance().getPurchases().isEmpty());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertNotNull(notice);
        assertTrue(notice.isShowing());
        // A notice dialog is shown with a message; clicking its close view dismisses it.
        assertNotNull(notice.findViewById(Id.noticeMessage));
        ((TextView) notice.findViewById(Id.noticeClose)).performClick();
        assertTrue(!notice.isShowing());
    }

    @Test
    public void payFailDialogOffersNoOtherPlugin() {
        // A failed order with code 1; showPayFailDialog shows no dialog and posts no message for
        // it.
        Options failed = new Options();
        failed.setPrefix("order-3");
        failed.setCode(1);
        PayManager.getInstance().showPayFailDialog(activity, failed);
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(heard.isEmpty());
    }
}
