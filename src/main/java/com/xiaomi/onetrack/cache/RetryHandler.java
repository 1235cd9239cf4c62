/*
 * Runs on a Looper and turns queued message codes into upload attempts through UploadManager, with
 * a separate retry message that backs off exponentially after failures. Callers go through
 * scheduleUpload, which queues a message per event type after that type's configured interval, or
 * at once. handleMessage uploads for that type; if the upload fails it queues the retry message,
 * and handleRetry keeps retrying group 2 with a doubling delay until an upload succeeds. The
 * retryDelay field is shared by both paths and only reset on a successful retry.
 */
package com.xiaomi.onetrack.cache;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.xiaomi.onetrack.config.ReportConfig;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.util.ConfigRegistry;
import com.xiaomi.onetrack.util.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

public class RetryHandler extends Handler {
    private static final String TAG = null;
    private static final int DELAY_SHORT = 5000;
    private static final int DELAY_LONG = 15000;
    private static final int DELAY_MAX = 1200000;
    private final int retryWhat;
    private final int initialRetryDelay;
    private final int maxRetryDelay;
    private int retryDelay;
    /**
     * Not written by this class; other classes reach it through getNetworkFlag.
     */
    private AtomicBoolean networkFlag;
    private BroadcastReceiver networkReceiver;

    public RetryHandler(Looper looper) {
        super(looper);
        this.retryWhat = 1000;
        this.initialRetryDelay = 10000;
        this.maxRetryDelay = DELAY_MAX;
        // Backoff starts at 10000 ms; retryDelay carries the current value between retries.
        this.retryDelay = this.initialRetryDelay;
        this.networkFlag = new AtomicBoolean(false);
        this.networkReceiver = new NetworkStateReceiver(this);
        // Registration happens in the constructor, so the application context must already be
        // available when the handler is built; with a null context no receiver is registered.
        registerNetworkReceiver(AppContext.getContext());
    }

    public void startCheck() {
        ConfigRegistry.execute(new CheckRunnable(this));
    }

    private void handleRetry() {
        // On failure the delay doubles each time: 10000 becomes 20000, 40000 and so on up to
        // 640000, after which 1280000 is capped to 1200000.
        if (!UploadManager.getInstance().upload(2)) {
            removeMessages(this.retryWhat);
            // Exponential backoff, capped at the maximum delay
            this.retryDelay *= 2;
            if (this.retryDelay > this.maxRetryDelay) {
                this.retryDelay = this.maxRetryDelay;
            }
            Logger.log(ByteStringDecoder.decode(new byte[]{}, 127), ByteStringDecoder.decode(new byte[]{}, 199) + this.retryDelay);
            sendEmptyMessageDelayed(this.retryWhat, this.retryDelay);
            return;
        }
        // Success resets the backoff, so the next failure starts again from 10000 ms.
        this.retryDelay = this.initialRetryDelay;
        Logger.log(ByteStringDecoder.decode(new byte[]{}, 176), ByteStringDecoder.decode(new byte[]{}, 238));
    }

    private void scheduleMessage(int eventType, long delayMillis) {
        // Removing first keeps at most one pending message for each event type.
        removeMessages(eventType);
        Logger.log(ByteStringDecoder.decode(new byte[]{}, 60), StringDecoder2.decode(new byte[]{}, 41) + eventType + ByteStringDecoder.decode(new byte[]{}, 153) + delayMillis);
        sendEmptyMessageDelayed(eventType, delayMillis);
    }

    private void registerNetworkReceiver(Context context) {
        if (context != null) {
            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(StringDecoder2.decode(new byte[]{}, 179));
                // Passing this handler as the scheduler makes the receiver's callbacks run on this
                // handler's Looper thread.
                context.registerReceiver(this.networkReceiver, intentFilter, null, this);
            } catch (Exception e) {
                Logger.log(ByteStringDecoder.decode(new byte[]{}, 74), StringDecoder2.decode(new byte[]{}, 230) + e);
            }
        }
    }

    public static AtomicBoolean getNetworkFlag(RetryHandler handler) {
        return handler.networkFlag;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Processing continues only when a pending config exists, reporting is supported and it is
        // not enabled; in every other case the message is dropped after logging.
        if (!ReportConfig.hasPendingConfig() || !ReportConfig.isSupported() || ReportConfig.isEnabled()) {
            Logger.log(ByteStringDecoder.decode(new byte[]{}, 24), ByteStringDecoder.decode(new byte[]{}, 98) + ReportConfig.hasPendingConfig() + ByteStringDecoder.decode(new byte[]{}, 186) + ReportConfig.isSupported() + StringDecoder2.decode(new byte[]{}, 223) + ReportConfig.isEnabled());
            return;
        }
        int eventType = msg.what;
        if (eventType == this.retryWhat) {
            handleRetry();
            return;
        }
        boolean uploadResult = UploadManager.getInstance().upload(eventType);
        Logger.log(StringDecoder2.decode(new byte[]{}, 82), ByteStringDecoder.decode(new byte[]{}, 23) + uploadResult + StringDecoder2.decode(new byte[]{}, 193) + eventType);
        if (!uploadResult) {
            Logger.log(ByteStringDecoder.decode(new byte[]{}, 175), StringDecoder2.decode(new byte[]{}, 184));
            // Only one retry message is queued at a time; further failures while one is pending
            // add nothing, and the current retryDelay is used unchanged.
            if (!hasMessages(this.retryWhat)) {
                sendEmptyMessageDelayed(this.retryWhat, this.retryDelay);
                Logger.log(StringDecoder2.decode(new byte[]{}, 63), StringDecoder2.decode(new byte[]{}, 58) + this.retryDelay);
            }
        }
    }

    public void scheduleUpload(int eventType, boolean immediateUpload) {
        // While a retry is pending, new upload requests are ignored, since the retry path will
        // upload later.
        if (hasMessages(this.retryWhat)) {
            Logger.log(StringDecoder2.decode(new byte[]{}, 27), StringDecoder2.decode(new byte[]{}, 231) + eventType);
            return;
        }
        if (immediateUpload) {
            // An immediate request replaces any timer already queued for this type, so the upload
            // is sent with zero delay.
            removeMessages(eventType);
        }
        // For a non-immediate request an existing queued message is kept, so repeated calls do not
        // push the upload further back.
        if (!hasMessages(eventType)) {
            long delay = 0;
            if (!immediateUpload) {
                delay = ReportConfig.getInterval(eventType);
            }
            Logger.log(ByteStringDecoder.decode(new byte[]{}, 49), StringDecoder2.decode(new byte[]{}, 133) + eventType + ByteStringDecoder.decode(new byte[]{}, 158) + delay);
            scheduleMessage(eventType, delay);
        }
    }
}
