package app.sdk.pay;

import java.util.concurrent.ScheduledFuture;

/**
 * A task run again and again by a scheduler until it is told to stop: then it cancels its schedule and tells
 * its listener, once.
 */
public class BaseTask implements Runnable {

    private volatile boolean forceStop;
    private volatile boolean finished;
    private ScheduledFuture<?> future;
    private OnFinishListener listener;

    @Override
    public void run() {
        if (!forceStop || finished) {
            return;
        }
        finished = true;
        cancelTask(false);
        if (listener != null) {
            listener.onFinished();
        }
    }

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    public void setListener(OnFinishListener listener) {
        this.listener = listener;
    }

    public void setForceStop(boolean forceStop) {
        this.forceStop = forceStop;
    }

    public void cancelTask(boolean mayInterrupt) {
        if (future != null) {
            future.cancel(mayInterrupt);
        }
    }

    public interface OnFinishListener {
        void onFinished();
    }
}
