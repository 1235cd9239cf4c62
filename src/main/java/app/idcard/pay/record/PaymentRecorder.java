package app.idcard.pay.record;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import ad.splash.SplashAdManager;

/**
 * What the player has paid this month, which caps a minor's payments. Kept in the app's preferences per month;
 * nothing in the tree records a payment yet, so the month's amount is what was kept, 0 until then.
 */
public class PaymentRecorder {

    static final String PREFS_NAME = "payment_recorder";

    private static PaymentRecorder instance;

    public static synchronized PaymentRecorder getInstance() {
        if (instance == null) {
            instance = new PaymentRecorder();
        }
        return instance;
    }

    public double getMonthlyAmount() {
        Context context = SplashAdManager.getInstance().getContext();
        if (context == null) {
            return 0;
        }
        String month = new SimpleDateFormat("yyyyMM", Locale.US).format(Calendar.getInstance().getTime());
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getFloat(month, 0f);
    }
}
