/*
 * Handles a click on the update dialog's action button. It installs the APK when the file is
 * marked installable and the button's tag holds a path, ignores the click while a download runs,
 * and otherwise starts a resumable TaskManager download. Progress events update the percentage
 * text and bar. The done event puts the path on the button's tag and installs at once. A failure
 * clears only the downloading flag, so the next click starts a new task.
 */
package app.promo.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import app.download.work.TaskEvent;
import app.download.work.TaskManager;
import app.storage.util.ApkInstaller;

/**
 * The forced update's action button: installs the APK once it is downloaded, else downloads it through
 * {@link TaskManager}, showing the progress, and installs it when the download is done. The dialog stays.
 */
public class ActionClickListener implements View.OnClickListener {

    private final PromoDialog dialog;
    private final TextView progressText;
    private final UpdateFile file;
    private final ProgressBar progressBar;
    private final Activity context;
    private final ImageView actionView;
    private final int type;

    public ActionClickListener(PromoDialog dialog, TextView progressText, UpdateFile file, ProgressBar progressBar,
                               Activity context, ImageView actionView, int type) {
        this.dialog = dialog;
        this.progressText = progressText;
        this.file = file;
        this.progressBar = progressBar;
        this.context = context;
        this.actionView = actionView;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // Fades the button in over 300 ms as click feedback, whichever branch follows.
        ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300L).start();
        // Both the downloaded flag and a path on the tag are needed; without a path, the click
        // goes on to start a fresh download.
        if (file.isInstallable() && actionView.getTag() != null) {
            ApkInstaller.install(context, new File((String) actionView.getTag()));
            return;
        }
        // Keeps a second task for the same file from starting while one is running.
        if (file.isDownloading()) {
            return;
        }
        TaskManager.TaskInfo taskInfo = new TaskManager.TaskInfo(file.getUrl());
        taskInfo.setResumable(true)
                .setPriority(file.getPriority())
                .setNetworkType(file.getNetworkType())
                .setTitle(file.getTitle())
                .setFileName(file.getFileName());
        dialog.taskManager = TaskManager.getInstance(context);
        long taskId = dialog.taskManager.addTask(taskInfo);
        // The task id and the downloading flag are set before the listener is added, so any click
        // from here until done or failure returns early above.
        file.setTaskId(taskId);
        file.setDownloading(true);
        dialog.taskManager.addListener(taskId, new TaskManager.TaskListener() {
            @Override
            public void onTaskEvent(TaskEvent event) {
                switch (event.getStatus()) {
                    case TaskEvent.STATUS_RUNNING:
                        progressText.setVisibility(View.VISIBLE);
                        progressText.setText(event.getProgress() + "%");
                        progressBar.setProgress(event.getProgress());
                        break;
                    case TaskEvent.STATUS_DONE:
                        file.setDownloading(false);
                        file.setDownloaded(true);
                        progressBar.setProgress(100);
                        actionView.setTag(event.getPath());
                        // Installs straight from the event's path; the tag set just above lets a
                        // later click install again without downloading.
                        ApkInstaller.install(context, new File(event.getPath()));
                        break;
                    case TaskEvent.STATUS_FAILED:
                        // The progress text and bar keep their last values; only the flag changes,
                        // so the next click starts a new task.
                        file.setDownloading(false);
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
