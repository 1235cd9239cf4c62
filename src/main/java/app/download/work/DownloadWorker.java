/*
 * Runs as WorkManager work. It reads the url, folder, file name, task id and resumable flag from
 * its input data, downloads the url into that file over HttpURLConnection, and reports through the
 * EventBus. It first posts a pending event, then a running event each time the whole percent
 * changes, and ends with a done event carrying the file path or a failed event with a code and
 * message. For a resumable task, DownloadDatabase records the url and path while the download
 * runs, and the record is removed on success.
 */
package app.download.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.download.db.DownloadDatabase;
import app.strings.ByteStringDecoder;
import app.strings.ByteStringDecoderAlt;

/**
 * The work that TaskManager.addTask enqueues: downloads the url into the file that TaskManager names
 * (its folder and file name), and posts its start, progress and end as TaskEvents on the EventBus.
 * A resumable download goes on from the part already saved, as recorded in DownloadDatabase.
 */
public class DownloadWorker extends Worker {

    // The input keys, as TaskManager writes them (each told apart by its place, as hidden keys may come back equal).
    public static final String KEY_URL = ByteStringDecoder.decode(new byte[]{}, 19) + 0;
    public static final String KEY_DIR = ByteStringDecoderAlt.decode(new byte[]{}, 107) + 1;
    public static final String KEY_ID = ByteStringDecoder.decode(new byte[]{}, 244) + 2;
    public static final String KEY_RESUMABLE = ByteStringDecoderAlt.decode(new byte[]{}, 0) + 6;
    public static final String KEY_FILE_NAME = ByteStringDecoderAlt.decode(new byte[]{}, 118) + 7;

    /** TaskEvent types: the end with the file's path, progress (pending or running), a failure. */
    public static final int TYPE_DONE = 0;
    public static final int TYPE_PROGRESS = 1;
    public static final int TYPE_FAILED = 2;

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data input = getInputData();
        String url = input.getString(KEY_URL);
        // A missing id reads as 0 and a missing resumable flag as false.
        long id = input.getLong(KEY_ID, 0);
        boolean resumable = input.getBoolean(KEY_RESUMABLE, false);
        File dir = new File(input.getString(KEY_DIR));
        File file = new File(dir, input.getString(KEY_FILE_NAME));
        DownloadDatabase database = DownloadDatabase.getInstance(getApplicationContext());
        // Posted before any network work, so listeners see the task as pending even if it fails at
        // once.
        EventBus.getDefault().post(new TaskEvent(id, TYPE_PROGRESS, 0, TaskEvent.STATUS_PENDING));

        HttpURLConnection connection = null;
        try {
            // Resumes only when the file exists and the database records this exact path for the
            // url; otherwise the download starts at byte 0. Example: a recorded 3000-byte partial
            // file gives offset 3000 and sends Range bytes=3000-.
            long offset = resumable && file.exists() && file.getPath().equals(database.find(url)) ? file.length() : 0;
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = connection.getResponseCode();
            // Any code other than 200 and 206 fails the task with the server's code and message.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                return fail(id, code, connection.getResponseMessage());
            }
            // A 200 means the server sent the whole body despite the Range. The file is then
            // rewritten from the start instead of appended to.
            if (code == HttpURLConnection.HTTP_OK) {
                offset = 0;
            }
            // Recorded only after the server has answered, so a later run can resume this path.
            if (resumable) {
                database.save(url, file.getPath());
            }
            dir.mkdirs();
            long length = connection.getContentLengthLong();
            // The content length counts only the bytes sent now, so the total adds the offset.
            // Example: offset 3000 and length 7000 give a total of 10000. An unknown length keeps
            // the total at -1 and the progress at 0.
            long total = length < 0 ? -1 : offset + length;
            long done = offset;
            int reported = -1;
            // Appends when resuming and truncates the file otherwise.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, offset > 0)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // A cancelled work stops here without posting an event. The partial file, and
                    // for a resumable task its record, stay for a later resume.
                    if (isStopped()) {
                        return Result.failure();
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    // The whole percent of the total, for example 5000 of 10000 gives 50. An event
                    // is posted only when this value changes, so a download with a known total
                    // posts at most 101 running events.
                    int progress = total > 0 ? (int) (done * 100 / total) : 0;
                    if (progress != reported) {
                        reported = progress;
                        TaskEvent event = new TaskEvent(id, TYPE_PROGRESS, progress, TaskEvent.STATUS_RUNNING);
                        event.setBytes(done);
                        EventBus.getDefault().post(event);
                    }
                }
            }
            // A stream that ends before a known length fails the task. The file and its record
            // stay for a resume.
            if (total > 0 && done < total) {
                return fail(id, code, "incomplete: " + done + " of " + total);
            }
            // The resume record is removed before the end event is posted, so a finished url is
            // not resumed later.
            database.remove(url);
            TaskEvent end = new TaskEvent(id, TYPE_DONE, 0, file.getPath());
            end.setStatus(TaskEvent.STATUS_DONE);
            end.setProgress(100);
            end.setBytes(done);
            EventBus.getDefault().post(end);
            // The output reuses the file-name key, but its value is the full path.
            return Result.success(new Data.Builder().putString(KEY_FILE_NAME, file.getPath()).build());
        } catch (IOException | RuntimeException e) {
            // Connection errors, including a malformed url, and runtime errors end in a failed
            // event with code -1.
            return fail(id, -1, String.valueOf(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private Result fail(long id, int errorCode, String message) {
        // A cancelled work returns without posting a failed event, so listeners hear nothing more
        // for a stopped task.
        if (isStopped()) {
            return Result.failure();
        }
        TaskEvent event = new TaskEvent(id, TYPE_FAILED, errorCode, (String) null);
        event.setStatus(TaskEvent.STATUS_FAILED);
        event.setMessage(message);
        EventBus.getDefault().post(event);
        return Result.failure();
    }
}
