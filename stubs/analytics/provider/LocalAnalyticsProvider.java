// Stand-in for the analytics service that com.rs.i.AnalyticsDispatcher's provider list names
// (src/main/assets/analytics/*.xml); the tree has no AnalyticsProvider subclass. It keeps each call it is told,
// in order, and hands the events and payments on to the app's stats module (app.analytics.ModuleManager),
// whose channels (com.calsario.AnalyticsAdapter, over the Umeng stand-in) and trigger store take them.
package analytics.provider;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import analytics.bridge.AnalyticsProvider;
import app.analytics.ModuleManager;

public class LocalAnalyticsProvider extends AnalyticsProvider {

    private static final String TAG = "LocalAnalyticsProvider";

    /** Each call as it was told, as text. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<String>());

    private static void keep(String call) {
        CALLS.add(call);
        Log.d(TAG, call);
    }

    @Override
    public boolean init(Context context) {
        keep("init");
        return true;
    }

    @Override
    public void event(Context context, String eventId) {
        keep("event " + eventId);
        ModuleManager.getInstance().event(eventId, new HashMap<String, String>());
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> params) {
        keep("event " + eventId + " " + params);
        ModuleManager.getInstance().event(eventId, params);
    }

    @Override
    public void event(Context context, String eventId, String label) {
        keep("event " + eventId + " label " + label);
        ModuleManager.getInstance().event(eventId, label);
    }

    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> label, int value) {
        keep("eventValue " + eventId + " " + label + " " + value);
        ModuleManager.getInstance().event(eventId, label);
    }

    @Override
    public void setDebugMode(boolean debug) {
        keep("debug " + debug);
    }

    @Override
    public void startLevel(String level) {
        keep("startLevel " + level);
    }

    @Override
    public void finishLevel(String level, String result) {
        keep("finishLevel " + level + " " + result);
    }

    @Override
    public void failLevel(String level, String errorCodeDesc) {
        keep("failLevel " + level + " " + errorCodeDesc);
    }

    @Override
    public void pay(double cashAmount, double virtualAmount, int cashType) {
        keep("pay " + cashAmount + " " + virtualAmount + " " + cashType);
        ModuleManager.getInstance().pay(cashAmount, virtualAmount, cashType);
    }

    @Override
    public void pay(double cashAmount, String cashUnit, int payType, double virtualAmount, int cashType) {
        keep("pay " + cashAmount + " " + cashUnit + " " + payType + " " + virtualAmount + " " + cashType);
        ModuleManager.getInstance().pay(cashAmount, cashUnit, payType, virtualAmount, cashType);
    }

    @Override
    public void buy(String gameCurrencyId, int gameCurrencyNum, double cashAmount) {
        keep("buy " + gameCurrencyId + " " + gameCurrencyNum + " " + cashAmount);
    }

    @Override
    public void use(String item, int itemNumber, double priceInVirtualCurrency) {
        keep("use " + item + " " + itemNumber + " " + priceInVirtualCurrency);
    }

    @Override
    public void bonus(double virtualCurrencyAmount, int reason) {
        keep("bonus " + virtualCurrencyAmount + " " + reason);
    }

    @Override
    public void bonus(String gameCurrencyId, int source, double gameCurrencyNum, int reason) {
        keep("bonus " + gameCurrencyId + " " + source + " " + gameCurrencyNum + " " + reason);
    }

    @Override
    public void setPlayerLevel(int l) {
        keep("playerLevel " + l);
    }

    @Override
    public void profileSignIn(String userId) {
        keep("signIn " + userId);
    }

    @Override
    public void profileSignIn(String provider, String userId) {
        keep("signIn " + provider + " " + userId);
    }

    @Override
    public void profileSignOff() {
        keep("signOff");
    }

    @Override
    public void setOpenGLContext(GL10 gl) {
        keep("openGL");
    }

    @Override
    public void onPageStart(String pageName) {
        keep("pageStart " + pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        keep("pageEnd " + pageName);
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void applicationOnCreate(Application app) {
        keep("applicationOnCreate");
    }

    @Override
    public void applicationAttachBaseContext(Application app) {
        keep("applicationAttachBaseContext");
    }
}
