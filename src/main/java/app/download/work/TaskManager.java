/*
 * Schedules downloads through WorkManager and routes their events back to per-task listeners.
 * addTask records the URL flags and a default file name, then enqueue creates the target
 * directory, derives a numeric id from the URL, stores the TaskInfo under that id and submits a
 * DownloadWorker request whose tag and unique name are the id. The listener map uses the same id,
 * so onMessageEvent can pass each TaskEvent to its listener. removeTask and cancelWork cancel the
 * tagged work and drop the stored state.
 */
package app.download.work;

import app.download.db.DownloadDatabase;
import app.storage.util.PrefsHelper;
import app.storage.util.LogUtil;
import app.strings.ByteStringDecoder;
import app.strings.ByteStringDecoderAlt;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskManager {

    public Context context;

    public static TaskManager instance;

    /**
     * The tasks and listeners maps are keyed by the id from enqueue, while both flag maps are
     * keyed by URL, so two TaskInfos with the same URL share one flag entry.
     */
    public HashMap<Long, TaskInfo> tasks;

    public HashMap<Long, TaskListener> listeners;

    public HashMap<String, Boolean> resumableFlags;

    public HashMap<String, Boolean> wifiOnlyFlags;

    public TaskManager(Context context) {
        this.context = context;
        tasks = new HashMap<>();
        resumableFlags = new HashMap<>();
        wifiOnlyFlags = new HashMap<>();
        listeners = new HashMap<>();
        // This registration is what lets onMessageEvent receive TaskEvents, and it happens once
        // per instance.
        EventBus.getDefault().register(this);
    }

    /**
     * The first caller's context is kept; later calls return the same instance whatever context
     * they pass.
     */
    public static TaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new TaskManager(context);
        }
        return instance;
    }

    /**
     * Returns 0 and changes nothing when info is null. Otherwise a missing or empty file name
     * becomes the current time in milliseconds as a decimal string before the task is enqueued.
     */
    public long addTask(TaskInfo info) {
        long id = 0;
        if (info != null) {
            String url = TaskInfo.getUrl(info);
            resumableFlags.put(url, TaskInfo.isResumable(info));
            wifiOnlyFlags.put(url, TaskInfo.isWifiOnly(info));
            if (TextUtils.isEmpty(TaskInfo.getFileName(info))) {
                info.setFileName(String.valueOf(System.currentTimeMillis()));
            }
            id = enqueue(info);
        }
        return id;
    }

    /**
     * Finds the id by scanning the stored tasks for an equal URL. If none matches, id stays 0 and
     * the cancel and removals below act on id 0. An IllegalArgumentException from any step is
     * swallowed, which also skips the cleanup steps after it.
     */
    public void removeTask(String url) {
        try {
            long id = 0;
            if (tasks != null) {
                for (Long key : tasks.keySet()) {
                    String value = TaskInfo.getUrl(tasks.get(key));
                    if (!TextUtils.isEmpty(value) && url.equals(value)) {
                        id = key;
                        break;
                    }
                }
            }
            // The database entry for the URL is removed only when the task was recorded as
            // resumable.
            if (resumableFlags != null
                    && resumableFlags.containsKey(url)
                    && resumableFlags.get(url)) {
                DownloadDatabase.getInstance(context).remove(url);
            }
            WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(id));
            if (listeners != null && listeners.containsKey(id)) {
                listeners.remove(id);
            }
            if (tasks != null && tasks.containsKey(id)) {
                tasks.remove(id);
            }
            if (resumableFlags != null && resumableFlags.containsKey(url)) {
                resumableFlags.remove(url);
            }
            if (wifiOnlyFlags != null && wifiOnlyFlags.containsKey(url)) {
                wifiOnlyFlags.remove(url);
            }
        } catch (IllegalArgumentException ignored) {}
    }

    public final long enqueue(TaskInfo info) {
        String fileName = TaskInfo.getFileName(info);
        String dirUri = TaskInfo.getDirectory(info);
        String url = TaskInfo.getUrl(info);
        String name = "";
        // The name is the URL text after the last occurrence of one decoded string, taken only
        // when the URL contains another decoded string; otherwise it stays empty.
        if (url.indexOf(ByteStringDecoderAlt.decode(new byte[]{}, 166)) != -1 && !ByteStringDecoderAlt.decode(new byte[]{}, 105).isEmpty()) {
            name = url.substring(url.lastIndexOf(ByteStringDecoderAlt.decode(new byte[]{}, 105)) + 1);
        }
        // When the name contains a decoded marker, every match of a decoded regular expression is
        // stripped from it.
        if (name.contains(ByteStringDecoderAlt.decode(new byte[]{}, 31))) {
            name = name.replaceAll(ByteStringDecoder.decode(new byte[]{}, 196), "");
        }
        LogUtil.debugMessage(ByteStringDecoder.decode(new byte[]{}, 68), ByteStringDecoderAlt.decode(new byte[]{}, 75) + name);
        File dir;
        // The download directory is the name placed under the task's directory, or under
        // getCacheDirPath when the task gives none, and it is created if missing.
        if (!TextUtils.isEmpty(dirUri)) {
            dir = new File(dirUri, name);
        } else {
            dir = new File(getCacheDirPath(context), name);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // The task id is derived from the URL bytes, truncated to an int.
        long id = (int) (DownloadDatabase.getInstance(context).hash(url.getBytes()) & 0xFFFFFFFF);

        // The cast keeps only the low 32 bits of the hash, so ids lie in int range and may be
        // negative. A repeated id cancels the earlier work and drops its listener, so callers must
        // add listeners after enqueue returns.
        if (tasks.containsKey(id)) {
            cancelWork(id);
        }

        tasks.put(id, info);

        // Each input key is a decoded prefix followed by a digit from 0 to 8, so any reader of
        // this Data must build the same keys.
        Data data = new Data.Builder()
                .putString(ByteStringDecoder.decode(new byte[]{}, 19) + 0, url)
                .putString(ByteStringDecoderAlt.decode(new byte[]{}, 107) + 1, dir.getPath())
                .putLong(ByteStringDecoder.decode(new byte[]{}, 244) + 2, id)
                .putBoolean(ByteStringDecoderAlt.decode(new byte[]{}, 26) + 3, TaskInfo.isWifiOnly(info))
                .putInt(ByteStringDecoderAlt.decode(new byte[]{}, 180) + 4, TaskInfo.getPriority(info))
                .putInt(ByteStringDecoder.decode(new byte[]{}, 175) + 5, TaskInfo.getNetworkType(info))
                .putBoolean(ByteStringDecoderAlt.decode(new byte[]{}, 0) + 6, TaskInfo.isResumable(info))
                .putString(ByteStringDecoderAlt.decode(new byte[]{}, 118) + 7, fileName)
                .putString(ByteStringDecoderAlt.decode(new byte[]{}, 252) + 8, TaskInfo.getTitle(info))
                .build();

        // The id tag is what lets cancelWork and removeTask reach this request through
        // cancelAllWorkByTag.
        OneTimeWorkRequest downloadRequest =
                new OneTimeWorkRequest.Builder(DownloadWorker.class)
                        .addTag(String.valueOf(id))
                        .setInputData(data)
                        .build();

        // KEEP keeps any unfinished work under the same name and ignores this request. The
        // cancelWork above finishes earlier work for a known id, so a repeated URL replaces it.
        WorkManager.getInstance(context).enqueueUniqueWork(String.valueOf(id), ExistingWorkPolicy.KEEP, downloadRequest);

        // The newest id is also saved as a string in preferences.
        PrefsHelper.putString(ByteStringDecoder.decode(new byte[]{}, 101), ByteStringDecoder.decode(new byte[]{}, 12), String.valueOf(id));

        return id;
    }

    /**
     * Cancels every request tagged with the id and forgets its listener, but leaves the TaskInfo
     * and the URL flags in place.
     */
    public final void cancelWork(long id) {
        WorkManager.getInstance(context).cancelAllWorkByTag(String.valueOf(id));
        if (listeners != null && listeners.containsKey(id)) {
            listeners.remove(id);
        }
    }

    /**
     * Uses the external cache directory when there is one, otherwise the internal cache, and
     * appends a decoded suffix.
     */
    public final String getCacheDirPath(Context context) {
        File externalCacheDir = context.getExternalCacheDir();
        return new StringBuilder()
                .append(
                        externalCacheDir == null ? context.getCacheDir().getPath() : externalCacheDir.getPath()
                )
                .append(ByteStringDecoder.decode(new byte[]{}, 136))
                .toString();
    }

    public void addListener(long id, TaskListener listener) {
        listeners.put(id, listener);
    }

    /**
     * Runs on the main thread, and events whose taskId has no registered listener are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaskEvent event) {
        if (event != null) {
            TaskListener listener = listeners.get(event.getTaskId());
            if (listener != null) listener.onTaskEvent(event);
        }
    }

    /**
     * Holds the download settings passed to addTask. Setters return this for chaining, and the
     * static getters are how TaskManager reads the fields.
     */
    public static class TaskInfo {

        public String url;

        public boolean resumable, wifiOnly;

        public String title, fileName, directory;

        public int priority, networkType;

        public static String getTitle(TaskInfo info) {
            return info.title;
        }

        public static String getDirectory(TaskInfo info) {
            return info.directory;
        }

        public static String getUrl(TaskInfo info) {
            return info.url;
        }

        public static boolean isWifiOnly(TaskInfo info) {
            return info.wifiOnly;
        }

        public static boolean isResumable(TaskInfo info) {
            return info.resumable;
        }

        public static int getPriority(TaskInfo info) {
            return info.priority;
        }

        public static int getNetworkType(TaskInfo info) {
            return info.networkType;
        }

        public static String getFileName(TaskInfo info) {
            return info.fileName;
        }

        /**
         * Defaults are an empty directory and title, priority and network type of 1, no file name,
         * and both flags false.
         */
        public TaskInfo(String url) {
            this.url = url;
            directory = "";
            title = "";
            priority = 1;
            networkType = 1;
        }

        public TaskInfo setResumable(boolean resumable) {
            this.resumable = resumable;
            return this;
        }

        public TaskInfo setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public TaskInfo setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public TaskInfo setWifiOnly(boolean wifiOnly) {
            this.wifiOnly = wifiOnly;
            return this;
        }

        public TaskInfo setDirectory(String directory) {
            this.directory = directory;
            return this;
        }

        public TaskInfo setNetworkType(int networkType) {
            this.networkType = networkType;
            return this;
        }

        public TaskInfo setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    public interface TaskListener {

        void onTaskEvent(TaskEvent event);
    }
}
