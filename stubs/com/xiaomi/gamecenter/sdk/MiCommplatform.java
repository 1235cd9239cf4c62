// Stand-in for the game-centre SDK's front (sign-in, pay and exit are a service that isn't here). Initialising
// it, once the user agreed to the terms, binds the game-centre service (below) and starts the anti-addiction SDK,
// whose start arms the heartbeat that ships in the app, on the application's context: the heartbeat asks the
// service for the user's state. The service answers from the game centre's local account (the same for the whole
// run; a verified adult unless a test makes it a minor), which sign-in gives; sign-in also shows the float on the
// activity it came from, and then on each activity that comes to the front. Pay always answers unpaid (failed, in
// the SDK's own code): there is no billing service here; only code among the tests may set the answer (the
// package-private payCode). Order reports are kept in order. Exit answers that the player chose to leave. Each
// answer comes on the main thread.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.xiaomi.gamecenter.sdk.anti.AntiHeartBeatManager;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;

public class MiCommplatform {

    private static final MiCommplatform INSTANCE = new MiCommplatform();

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public void onUserAgreed(Activity activity) {
        SDKConnection.onServiceConnected(service);
        AntiHeartBeatManager.getInstance().attachContext(activity);
        MiAntiSDK.start(activity.getPackageName());
    }

    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAILED = -18003;
    public static final int EXIT = 10001;

    /** The answer every payment gets; set only by code among the tests. */
    static int payCode = PAY_FAILED;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<MiBuyInfo> purchases = new ArrayList<MiBuyInfo>();
    private final List<MiReportOrder> reports = new ArrayList<MiReportOrder>();
    private final String accountId = UUID.randomUUID().toString().replace("-", "");
    private final MiAccountInfo account = new MiAccountInfo(String.valueOf(Math.abs(accountId.hashCode())), accountId);

    /** The game-centre service: the account's anti-addiction info. Its keys are hidden ("" here), so user, device
     *  and game are one object and all their flags one key, which keeps the last flag put: the minor one. */
    private final IGameCenterSDK service = () -> {
        try {
            return new JSONObject().put("", new JSONObject().put("", account.isVerified()).put("", account.isMinor())).toString();
        } catch (JSONException e) {
            throw new RemoteException(e.toString());
        }
    };

    private Application floatFollowed;

    /** Signs in the local account and shows the float on the activity, then on each activity come to the front. */
    public void miLogin(final Activity activity, final OnLoginProcessListener listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                MiFloatManager.getInstance().attach(activity);
                if (floatFollowed != activity.getApplication()) {
                    floatFollowed = activity.getApplication();
                    floatFollowed.registerActivityLifecycleCallbacks(new FloatFollower());
                }
                listener.finishLoginProcess(0, account);
            }
        });
    }

    /** Moves the float to an activity come to the front. */
    private static class FloatFollower implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            if (MiFloatManager.getContext(MiFloatManager.getInstance()) != activity) {
                MiFloatManager.getInstance().attach(activity);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        purchases.add(buyInfo);
        final int code = payCode;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.finishPayProcess(code);
            }
        });
    }

    public void miReportOrder(MiReportOrder order) {
        reports.add(order);
    }

    public void miAppExit(Activity activity, final OnExitListner listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onExit(EXIT);
            }
        });
    }

    /** The purchases asked for, in order. */
    public List<MiBuyInfo> getPurchases() {
        return purchases;
    }

    /** The order reports received, in order. */
    public List<MiReportOrder> getReports() {
        return reports;
    }
}
