/*
 * Shows an in-app upgrade prompt built from a map of settings, and either sends the user to
 * install an already downloaded package or starts and tracks a download. start turns the settings
 * into an UpdateFile, cancels background work left from an earlier task id, and, when the app id
 * and URL are present, calls postShow, which saves the file in info and posts an
 * UpdateDialogRunnable to the main thread one second later. buildDialog inflates the layout, looks
 * up views by resource name at runtime, sizes them for landscape or portrait, and fills them from
 * the file and from a saved download path. The type argument picks the buttons' behaviour: type 1
 * closes the app on close, type 2 downloads or installs and dismisses on close. The taskManager
 * field links the download started in the action handler to the close handlers, which cancel that
 * task by URL.
 */
package app.promo.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.work.WorkManager;

import app.strings.StringDecoder;
import app.strings.TextDecoder;
import app.core.base.InstanceCache;
import app.storage.view.DensityUtils;
import app.download.work.TaskEvent;
import app.download.work.TaskManager;
import app.storage.util.ApkInstaller;
import app.storage.util.LogUtil;
import app.storage.util.MainThreadRunner;
import app.storage.util.PrefsHelper;
import app.update.sdk.ui.theme.DialogTheme;

import com.talmetec.EventReporter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PromoDialog extends InstanceCache {

    /**
     * Stays null until a type 2 action click starts a download; both close handlers check for null
     * before removing the task.
     */
    public TaskManager taskManager;
    /**
     * Set by postShow before the delayed runnable is posted, so the file is already stored when
     * the runnable runs; accessInfo exposes it.
     */
    public UpdateFile info;

    /**
     * Static forwarder to postShow, so code holding a PromoDialog reference can trigger the
     * delayed display.
     */
    public static void accessPostShow(PromoDialog dialog, Activity context, UpdateFile file, boolean force) {
        dialog.postShow(context, file, force);
    }

    public static UpdateFile accessInfo(PromoDialog dialog) {
        return dialog.info;
    }

    /**
     * 获取单例对象
     *
     * @return PromoDialog
     */
    public static PromoDialog getInstance() {
        // The cast succeeds only if InstanceCache returns a PromoDialog for this class key.
        return (PromoDialog) InstanceCache.getInstance(PromoDialog.class);
    }

    /**
     * Static forwarder to buildDialog, with the same arguments.
     */
    public static void accessBuildDialog(PromoDialog dialog, Activity context, int layout, UpdateFile file, int type) {
        dialog.buildDialog(context, layout, file, type);
    }

    /**
     * 根据配置参数，延迟展示应用内升级提示
     *
     * @param params 配置参数
     */
    public void start(HashMap<String, String> params, Activity context, boolean force) {
        // Every field of the prompt (app id, URL, version, title, flags) is read from this object,
        // which is built from params.
        UpdateFile file = new UpdateFile(params);
        // 取消之前记录的下载任务并清除记录
        String oldTaskId = PrefsHelper.getString(TextDecoder.decode(new byte[]{}, 27),
                TextDecoder.decode(new byte[]{}, 218), "");
        // An empty stored id means nothing is left to cancel; otherwise all WorkManager work
        // tagged with that id is cancelled, and the stored id is reset to an empty string so it is
        // not cancelled again on the next start.
        if (!TextUtils.isEmpty(oldTaskId)) {
            WorkManager.getInstance(context).cancelAllWorkByTag(oldTaskId);
            PrefsHelper.putString(StringDecoder.decode(new byte[]{}, 207),
                    StringDecoder.decode(new byte[]{}, 84), "");
        }
        // If either the app id or the URL is empty, nothing is logged or posted and no dialog
        // appears.
        if (!TextUtils.isEmpty(file.getAppId()) && !TextUtils.isEmpty(file.getUrl())) {
            String desc = TextDecoder.decode(new byte[]{}, 236) + file.getVersion();
            LogUtil.debugMessage(StringDecoder.decode(new byte[]{}, 77), desc);
            postShow(context, file, force);
        }
    }

    public final void postShow(final Activity context, final UpdateFile file, final boolean force) {
        this.info = file;
        // The runnable gets this dialog, the force flag, the activity and the file; the 1000 ms
        // delay lets the calling screen finish its own layout before the prompt is built.
        MainThreadRunner.postDelayed(new UpdateDialogRunnable(this, force, context, file), 1000L);
    }

    /**
     * 构建并展示升级提示框
     */
    public final void buildDialog(final Activity context, final int layout, final UpdateFile file, final int type) {
        // Inflated without a parent, so the root's own layout params are replaced by the
        // FrameLayout params passed to setContentView further down.
        RelativeLayout rootLayout = (RelativeLayout) LayoutInflater.from(context).inflate(layout, null);// 得到加载view
        // View ids are resolved by resource name against the host package at runtime, so the
        // layout must define views under these names in the calling app.
        int roundLayoutId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 226),
                StringDecoder.decode(new byte[]{}, 97), context.getPackageName());
        LinearLayout lyround = (LinearLayout) rootLayout.findViewById(roundLayoutId); // 提示框布局文件中最外层布局的id

        int topImageId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 17),
                StringDecoder.decode(new byte[]{}, 103), context.getPackageName());
        ImageView updateimg = (ImageView) rootLayout.findViewById(topImageId);// 覆盖布局中的imageview的id
        // Fixed 60dp height of the top image, used only in portrait.
        int defaultHeight = DensityUtils.dpToPx(context, 60.0F);

        // 根据手机屏幕的高宽,设置图片比例
        final Dialog updateDialog = new Dialog(context, DialogTheme.dialogStyle);// 自定义Dialog的样式
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the back key and outside taps do not dismiss it; only the close and
        // action handlers below do.
        updateDialog.setCancelable(false);
        if (updateDialog.getWindow() != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            updateDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            // Box size starts as a 300dp square; if dpToPx(300) gives 600 px, both width and
            // height are 600.
            int width = DensityUtils.dpToPx(context, 300.0F);
            int height = width;
            LogUtil.debugMessage(StringDecoder.decode(new byte[]{}, 147),
                    TextDecoder.decode(new byte[]{}, 195) + width
                            + TextDecoder.decode(new byte[]{}, 190) + screenWidth
                            + StringDecoder.decode(new byte[]{}, 67) + screenHeight);
            if (screenWidth > screenHeight) {// 横屏
                int divisor = 5;
                // One fifth of the unclamped height, truncated by integer division before the
                // ceil: 600 gives 120. It is computed before height may be clamped to the screen
                // height.
                int overturn = (int) Math.ceil(height / divisor);// 取高度的1/5
                if (height > screenHeight) {// 高度不超过屏幕高度
                    height = screenHeight;
                }

                // With height 600 and overturn 120 the box is 600 by 480 px, and the negative
                // bottom margin of 120 lets it extend below its centred position.
                RelativeLayout.LayoutParams updateLayoutParams = new RelativeLayout.LayoutParams(height, height - overturn);
                updateLayoutParams.bottomMargin = (-1) * overturn;// 遮盖层底部间隙
                updateLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);// 位于父控件中间
                lyround.setLayoutParams(updateLayoutParams);
                LogUtil.debugMessage(StringDecoder.decode(new byte[]{}, 3), TextDecoder.decode(new byte[]{}, 135) + height);
                LogUtil.debugMessage(StringDecoder.decode(new byte[]{}, 140), TextDecoder.decode(new byte[]{}, 63) + overturn);

                int padding = DensityUtils.dpToPx(context, 40.0F);
                // The top image is narrower than the box by 40dp on each side: with 80 px padding
                // and height 600 it is 440 px wide and overturn (120) tall.
                RelativeLayout.LayoutParams overturnLayoutParams = new RelativeLayout.LayoutParams(height - 2 * padding, overturn);
                // A negative bottom margin while placed ABOVE the box pulls the image down 26dp so
                // it overlaps the box's top edge.
                overturnLayoutParams.bottomMargin = DensityUtils.dpToPx(context, -26.0F);
                overturnLayoutParams.addRule(RelativeLayout.ABOVE, roundLayoutId);
                overturnLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                updateimg.setLayoutParams(overturnLayoutParams);
            } else {// 竖屏
                int margin = DensityUtils.dpToPx(context, 20.0F);
                // In portrait the box takes the full width minus 20dp on each side, and its height
                // is the 300dp value held in width.
                RelativeLayout.LayoutParams updateLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width);
                updateLayoutParams.rightMargin = margin;
                updateLayoutParams.leftMargin = margin;
                updateLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);// 位于父控件中间
                lyround.setLayoutParams(updateLayoutParams);

                int margin2 = DensityUtils.dpToPx(context, 60.0F);
                // The image spans the width minus 60dp on each side and overlaps the box top by
                // 22dp, through the same negative-margin trick as in landscape.
                RelativeLayout.LayoutParams overturnLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, defaultHeight);
                overturnLayoutParams.rightMargin = margin2;
                overturnLayoutParams.leftMargin = margin2;
                overturnLayoutParams.bottomMargin = DensityUtils.dpToPx(context, -22.0F);// 负值表示往上移
                overturnLayoutParams.addRule(RelativeLayout.ABOVE, roundLayoutId);
                overturnLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);// 居于父控件的水平正中方向
                updateimg.setLayoutParams(overturnLayoutParams);
            }
        }
        FrameLayout.LayoutParams updateLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        updateLayoutParams.gravity = Gravity.CENTER;
        updateDialog.setContentView(rootLayout, updateLayoutParams);

        int contentTextId = context.getResources().getIdentifier(TextDecoder.decode(new byte[]{}, 88),
                TextDecoder.decode(new byte[]{}, 32), context.getPackageName());
        final TextView updateText = (TextView) rootLayout.findViewById(contentTextId);// 获取更新的内容id
        // A movement method is needed for a TextView to scroll long text; with it, long titles
        // scroll inside the fixed box instead of being cut off.
        updateText.setMovementMethod(ScrollingMovementMethod.getInstance());// 让更新提示文字能够滚动
        String title = file.getTitle();
        // An empty title leaves the layout's own text and gravity unchanged.
        if (!TextUtils.isEmpty(title)) {
            if (title.contains(StringDecoder.decode(new byte[]{}, 80))) {
                updateText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                // replaceAll takes its first argument as a regular expression, so the match
                // pattern follows regex syntax; titles with the marker are shown left-aligned,
                // others centred.
                String html = title.replaceAll(StringDecoder.decode(new byte[]{}, 209), StringDecoder.decode(new byte[]{}, 162));
                updateText.setText(Html.fromHtml(html));
            } else {
                updateText.setGravity(Gravity.CENTER);
                updateText.setText(Html.fromHtml(title));
            }
        }

        int progressBarId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 5),
                TextDecoder.decode(new byte[]{}, 67), context.getPackageName());
        final ProgressBar progressBar = (ProgressBar) rootLayout.findViewById(progressBarId); // 获取更新下载的进度条id

        int progressTextId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 23),
                TextDecoder.decode(new byte[]{}, 105), context.getPackageName());
        final TextView updateProgress = (TextView) rootLayout.findViewById(progressTextId); // 获取更新下载的百分比id

        int actionId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 145),
                TextDecoder.decode(new byte[]{}, 253), context.getPackageName());
        final ImageView actionView = (ImageView) rootLayout.findViewById(actionId); // 获取更新操作的id

        int closeId = context.getResources().getIdentifier(TextDecoder.decode(new byte[]{}, 33),
                TextDecoder.decode(new byte[]{}, 42), context.getPackageName());
        final ImageView closeView = (ImageView) rootLayout.findViewById(closeId); // 获取关闭按钮
        String url = file.getUrl();
        // The saved download path is looked up with the URL as key; only a non-empty path that
        // still exists on disk counts as downloaded.
        String path = PrefsHelper.getString(StringDecoder.decode(new byte[]{}, 40), url, "");
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            progressBar.setProgress(100);
            file.setDownloaded(true);
            actionView.setImageResource(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 100),
                    StringDecoder.decode(new byte[]{}, 56), context.getPackageName()));
            // The action handlers read the path back from this tag when installing, so it must be
            // set before the install branch runs.
            actionView.setTag(path);
        } else {
            // When nothing is downloaded, the action image is chosen by the force-update flag, and
            // downloaded is set to false in both cases.
            if (file.isForceUpdate()) {
                file.setDownloaded(false);
                actionView.setImageResource(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 198),
                        StringDecoder.decode(new byte[]{}, 82), context.getPackageName()));
            } else {
                file.setDownloaded(false);
                actionView.setImageResource(context.getResources().getIdentifier(TextDecoder.decode(new byte[]{}, 169),
                        TextDecoder.decode(new byte[]{}, 179), context.getPackageName()));
            }
        }
        // Only types 1 and 2 attach click listeners; for type 1 the progress bar is visible and
        // the action click goes to ActionClickListener.
        if (type == 1) {// 强制升级
            progressBar.setVisibility(View.VISIBLE);
            actionView.setOnClickListener(new ActionClickListener(this, updateProgress, file, progressBar, context, actionView, type));
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fades the tapped view from transparent back to opaque over 300 ms as press
                    // feedback.
                    ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300L).start();
                    String event = "";
                    Map<String, Object> map = new HashMap<>();
                    // The event name and map key depend on whether the update is forced; the value
                    // is always the dialog type.
                    if (file.isForceUpdate()) {
                        map.put(StringDecoder.decode(new byte[]{}, 185), type);
                        event = TextDecoder.decode(new byte[]{}, 159);
                    } else {
                        map.put(StringDecoder.decode(new byte[]{}, 199), type);
                        event = StringDecoder.decode(new byte[]{}, 161);
                    }
                    EventReporter.reportEvent(event, map);
                    if (taskManager != null) {
                        taskManager.removeTask(file.getUrl());
                    }
                    // Closing in type 1 finishes the activity and then ends the whole process, so
                    // nothing after this line runs.
                    context.finish();
                    System.exit(0);    // 退出应用
                }
            });

        } else if (type == 2) {// 普通升级
            // In type 2 the progress bar and percentage start hidden; the percentage is shown
            // again once the download reports progress.
            progressBar.setVisibility(View.GONE);
            updateProgress.setVisibility(View.GONE);
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300L).start();
                    String url = file.getUrl();
                    // Checks the saved path again at click time, so a file that finished
                    // downloading after the dialog was built is picked up.
                    String path = PrefsHelper.getString(TextDecoder.decode(new byte[]{}, 66), url, "");
                    if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                        int resId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 29),
                                StringDecoder.decode(new byte[]{}, 107), context.getPackageName());
                        actionView.setImageResource(resId);
                        progressBar.setProgress(100);
                        file.setDownloaded(true);
                        actionView.setTag(path);
                    } else {
                        int resId;
                        if (file.isForceUpdate()) {
                            resId = context.getResources().getIdentifier(TextDecoder.decode(new byte[]{}, 168),
                                    TextDecoder.decode(new byte[]{}, 251), context.getPackageName());
                        } else {
                            // The event is reported only for a non-forced update whose file is not
                            // on disk; the forced case only swaps the image.
                            Map<String, Object> map = new HashMap<>();
                            map.put(TextDecoder.decode(new byte[]{}, 33), type);
                            EventReporter.reportEvent(StringDecoder.decode(new byte[]{}, 9), map);
                            resId = context.getResources().getIdentifier(TextDecoder.decode(new byte[]{}, 73),
                                    StringDecoder.decode(new byte[]{}, 70), context.getPackageName());
                        }
                        actionView.setImageResource(resId);
                        file.setDownloaded(false);
                    }
                    if (file != null) {
                        // The install branch reads the file path from the action view's tag, which
                        // is set only where an existing download was found.
                        if (file.isInstallable()) {
                            Map<String, Object> map = new HashMap<>();
                            map.put(TextDecoder.decode(new byte[]{}, 194), type);
                            EventReporter.reportEvent(TextDecoder.decode(new byte[]{}, 92), map);
                            ApkInstaller.install(context, new File((String) actionView.getTag()));
                        } else {
                            TaskManager.TaskInfo taskInfo = new TaskManager.TaskInfo(file.getUrl());
                            // The task is resumable and restricted to Wi-Fi, and takes its
                            // priority, network type, title and file name from the update file.
                            taskInfo.setResumable(true)
                                    .setWifiOnly(true)
                                    .setPriority(file.getPriority())
                                    .setNetworkType(file.getNetworkType())
                                    .setTitle(file.getTitle())
                                    .setFileName(file.getFileName());
                            // Assigning the field here is what lets both close handlers later
                            // remove this task by URL.
                            taskManager = TaskManager.getInstance(context);
                            long taskId = taskManager.addTask(taskInfo);
                            // The id returned by addTask is stored on the file and used as the key
                            // when the listener is registered.
                            file.setTaskId(taskId);
                            taskManager.addListener(taskId, new TaskManager.TaskListener() {
                                @Override
                                public void onTaskEvent(TaskEvent event) {
                                    switch (event.getStatus()) {
                                        case TaskEvent.STATUS_PENDING: {
                                            Map<String, Object> map = new HashMap<>();
                                            map.put(TextDecoder.decode(new byte[]{}, 133), type);
                                            EventReporter.reportEvent(StringDecoder.decode(new byte[]{}, 208), map);
                                        }
                                        break;

                                        case TaskEvent.STATUS_RUNNING: {
                                            // 返回下载进度
                                            if (event.getProgress() > 0) {
                                                updateProgress.setVisibility(View.VISIBLE);
                                                updateProgress.setText(event.getProgress() + StringDecoder.decode(new byte[]{}, 238));
                                                progressBar.setProgress(event.getProgress());
                                                file.setDownloading(true);
                                            }
                                        }
                                        break;

                                        case TaskEvent.STATUS_FAILED: {
                                            Map<String, Object> map = new HashMap<>();
                                            map.put(StringDecoder.decode(new byte[]{}, 251), type);
                                            EventReporter.reportEvent(TextDecoder.decode(new byte[]{}, 30), map);
                                        }
                                        break;

                                        default:
                                            break;
                                    }
                                }
                            });
                        }
                    }
                    // The dialog is dismissed right after the install or enqueue; the download
                    // continues and its listener keeps running.
                    updateDialog.dismiss();
                }
            });
            // Type 2 swaps in its own close icon; type 1 keeps the one from the layout.
            closeView.setImageResource(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 89),
                    TextDecoder.decode(new byte[]{}, 34), context.getPackageName()));
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f).setDuration(300L).start();
                    String event = "";
                    Map<String, Object> map = new HashMap<>();
                    if (file.isForceUpdate()) {
                        map.put(StringDecoder.decode(new byte[]{}, 244), type);
                        event = StringDecoder.decode(new byte[]{}, 44);
                    } else {
                        map.put(TextDecoder.decode(new byte[]{}, 215), type);
                        event = StringDecoder.decode(new byte[]{}, 247);
                    }
                    EventReporter.reportEvent(event, map);
                    // Closing cancels any download this dialog started (matched by URL) and
                    // dismisses the dialog, but leaves the app running.
                    if (taskManager != null) {
                        taskManager.removeTask(file.getUrl());
                    }
                    updateDialog.dismiss();
                }
            });
        }
        // The show event is reported for every type, just before the dialog is displayed.
        Map<String, Object> map = new HashMap<>();
        map.put(TextDecoder.decode(new byte[]{}, 193), type);
        EventReporter.reportEvent(StringDecoder.decode(new byte[]{}, 207), map);
        updateDialog.show();

        // Setting the window to fill the screen after show() lets the CENTER_IN_PARENT rules above
        // centre the box on the whole screen instead of on a wrapped window.
        WindowManager.LayoutParams lp = updateDialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.height = WindowManager.LayoutParams.FILL_PARENT;
        updateDialog.getWindow().setAttributes(lp);

    }
}
