/*
 * When the job runs, this WorkManager worker logs a message and posts a runnable to the main
 * thread. The runnable shows a modal dialog over the last activity tracked by SplashAdManager, and
 * its button ends the whole process. doWork does not wait for the dialog. The dialog is built only
 * when that activity is still alive. The layout and text are inflated and resolved through the
 * top-activity context passed in.
 */
package app.timer.worker;

import app.resources.EventStore;
import app.resources.NetworkMonitor;
import app.resources.UsageTracker;
import app.resources.ViewIds;
import ad.splash.SplashAdManager;
import app.storage.util.MainThreadRunner;
import app.storage.util.LogUtil;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class ExpiryDialogWorker extends Worker {

    public ExpiryDialogWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
        StringDecoder2.decode(new byte[]{}, 233);
    }

    @Override
    public Result doWork() {
        LogUtil.debugMessage(
                ByteStringDecoder.decode(new byte[]{}, 91),
                StringDecoder2.decode(new byte[]{}, 37));
        // doWork runs off the main thread, and views must be created on it, so the dialog work is
        // posted instead.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                Context context = SplashAdManager.getInstance().getTopActivity();
                showDialog(ExpiryDialogWorker.this, context);
            }
        });
        // Success is reported once the runnable is queued, whether or not a dialog is later shown.
        return Result.success();
    }

    public static void showDialog(ExpiryDialogWorker expiryDialogWorker,
              Context context) {
        expiryDialogWorker.displayExitDialog(context);
    }

    public final void displayExitDialog(Context context) {
        Activity activity = SplashAdManager.getInstance().getLastActivity();
        // A finishing or destroyed activity cannot host a window, so in that case nothing is shown
        // and nothing is logged.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            Dialog dialogWindow = new Dialog(activity, UsageTracker.dialogTheme);
            View view = LayoutInflater.from(context).inflate(NetworkMonitor.dialogLayout, null);
            TextView textContent = view.findViewById(ViewIds.dialogText);
            textContent.setText(context.getString(EventStore.dialogMessage));
            View btnConfirm = view.findViewById(ViewIds.exitButton);
            btnConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f, 300f).start();
                    // Ends the process at once, whatever activities are open.
                    System.exit(0);
                }
            });
            dialogWindow.setContentView(view);
            // Back presses and outside taps do not close it, so the button is the only way out.
            dialogWindow.setCancelable(false);
            dialogWindow.setCanceledOnTouchOutside(false);
            dialogWindow.show();
            // The window attributes are changed after show(), once the dialog window exists.
            Window window = dialogWindow.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            Resources resources = context.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            // Example: a 1080-pixel-wide screen gives an 864-pixel dialog.
            layoutParams.width = (int) (displayMetrics.widthPixels * 0.8);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }
}
