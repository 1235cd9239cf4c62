package app.idcard.pay.record;

import app.config.xml.SdkBridge;
import app.config.xml.UsageQuota;

/**
 * The player's payments this month, as the purchase limits ({@link UsageQuota}) count them.
 */
public final class PaymentRecorder {

    private static final PaymentRecorder INSTANCE = new PaymentRecorder();

    public static PaymentRecorder getInstance() {
        return INSTANCE;
    }

    /** This month's paid amount, in yuan. */
    public double getMonthlyAmount() {
        UsageQuota quota = SdkBridge.getSharedBridge().getUsageQuota();
        if (quota == null) {
            return 0;
        }
        quota.resetIfNewMonth();
        return quota.getUsage() / 100.0;
    }
}
