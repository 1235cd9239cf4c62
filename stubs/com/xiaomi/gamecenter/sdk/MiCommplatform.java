// Stand-in for the game-centre SDK's front (sign-in, pay and exit are a service that isn't here). Initialising
// it, once the user agreed to the terms, starts the anti-addiction heartbeat that ships in the app, on the
// application's context: the heartbeat asks the game-centre service for the user's state.
// Sign-in gives a local account. Pay always answers unpaid (failed, in the SDK's own code): there is no billing
// service here; only code among the tests may set the answer (the package-private payCode). Order reports are
// kept in order. Exit answers that the player chose to leave. Each answer comes on the main thread.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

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
        AntiHeartBeatManager.getInstance().attachContext(activity);
        AntiHeartBeatManager.getInstance().start();
        MiAntiSDK.start(activity.getPackageName());
    }

    public static final int PAY_SUCCESS = 0;
    public static final int PAY_FAILED = -18003;
    public static final int PAY_CANCELLED = -18004;
    public static final int EXIT = 10001;

    /** The answer every payment gets; set only by code among the tests. */
    static int payCode = PAY_FAILED;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<MiBuyInfo> purchases = new ArrayList<MiBuyInfo>();
    private final List<MiReportOrder> reports = new ArrayList<MiReportOrder>();
    private MiAccountInfo account;

    /** Signs in a local account, the same one for the whole run. */
    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        if (account == null) {
            String id = UUID.randomUUID().toString().replace("-", "");
            account = new MiAccountInfo(String.valueOf(Math.abs(id.hashCode())), id);
        }
        final MiAccountInfo info = account;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(0, info);
            }
        });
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
