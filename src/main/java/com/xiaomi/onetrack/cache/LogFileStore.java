/*
 * Keeps a fallback store of events as daily text files under the app's files directory, one line
 * per event holding a JSON object encrypted by EventDatabase and then encoded by Codec. Writes
 * come through record, or recordAsync on the ConfigRegistry executor, and every method touching
 * the log files is static synchronized on the class lock. upload starts a CacheReplayTask only
 * when no replay is running, data is believed present and a flag file is absent; that task reads
 * today's lines, tracks them, clears the files and resets the uploading flag. hasData and
 * uploading are volatile state shared between callers and the replay thread.
 */
package com.xiaomi.onetrack.cache;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import com.xiaomi.onetrack.api.EventTracker;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.crypto.Codec;
import com.xiaomi.onetrack.util.ConfigRegistry;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class LogFileStore {

    /**
     * String.format pattern applied to the formatted date to name a day's file; writeRecord,
     * clearLogs and readLogs each recompute it the same way, so they agree on which file is
     * today's.
     */
    private static String fileNameFormat = StringDecoder2.decode(new byte[]{}, 124);
    /**
     * SimpleDateFormat is not thread-safe; every method here that formats with it is static
     * synchronized, which keeps all use on one lock.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(
            StringDecoder2.decode(new byte[]{}, 56));
    /**
     * Only read and written through getEnabled and setEnabled; no other method in this class
     * checks it.
     */
    private static boolean enabled = false;
    /**
     * Starts true so the first upload call can proceed before any file is inspected; raised by a
     * write or a non-empty read, cleared when the log directory is missing or empty after
     * clearing.
     */
    private static volatile boolean hasData = true;
    /**
     * True while a CacheReplayTask is pending or running; set in upload and reset by that task
     * through setUploading.
     */
    private static volatile boolean uploading = false;
    private static final String LOG_TAG = StringDecoder2.decode(new byte[]{}, 211);

    private static final String DIR_NAME = ByteStringDecoder.decode(new byte[]{}, 19);
    public static final String KEY_EVENT = ByteStringDecoder.decode(new byte[]{}, 20);
    public static final String KEY_MESSAGE = ByteStringDecoder.decode(new byte[]{}, 16);

    public static final long PRIORITY_LOW = 0L;
    public static final long PRIORITY_MEDIUM = 1L;
    public static final long PRIORITY_HIGH = 2L;

    public static boolean getEnabled(){
        return enabled;
    }

    public static void setEnabled(boolean enabled){
        LogFileStore.enabled = enabled;
    }

    /**
     * Returns true exactly when the flag file does not exist; upload only queues a replay in that
     * case.
     */
    public static boolean isFirstLaunch() {
        File sFirstFlagFile = new File(AppContext.get().getFilesDir(),
                ByteStringDecoder.decode(new byte[]{}, 202));
        boolean first = false;
        if (!sFirstFlagFile.exists()) {
            first = true;
        }
        return first;
    }

    /**
     * Both flags are volatile, but the check and the later set are separate steps; upload performs
     * both while holding the class lock.
     */
    public static boolean canUpload() {
        return !uploading && hasData;
    }

    public static void record(String event, String payload) {
        writeRecord(event, payload);
    }

    /**
     * Hands the event and payload to a LogRecordTask run by ConfigRegistry.execute instead of
     * writing on the calling thread.
     */
    public static void recordAsync(String event, String payload) {
        ConfigRegistry.execute(new LogRecordTask(event, payload));
    }

    // Appends one encrypted, encoded JSON line to today's log file
    private static synchronized void writeRecord(String event, String payload) {
        // The file name is derived from the current date on every call, so a write just after
        // midnight starts a new file.
        String ts = dateFormat.format(new Date());
        String fName = String.format(fileNameFormat, ts);
        File f = new File(getLogDir(), fName);
        FileWriter fw = null;
        BufferedWriter bw = null;
        try {
            if (!f.exists()) {
                // Missing parent directories are created first because createNewFile throws
                // IOException when the parent does not exist.
                if (f.getParentFile().exists()) {
                    f.createNewFile();
                } else {
                    File fa = new File(f.getParentFile().getAbsolutePath());
                    fa.mkdirs();
                    f.createNewFile();
                }
            }
            JSONObject json = new JSONObject();
            json.put(StringDecoder2.decode(new byte[]{}, 241), event);
            json.put(ByteStringDecoder.decode(new byte[]{}, 221), payload);
            // readLogs reverses this encoding one line at a time, so the encoded form of a record
            // must not itself contain a line break.
            byte[] arr = EventDatabase.encrypt(json.toString());

            // Opened in append mode so the day's earlier records are kept.
            fw = new FileWriter(f, true);
            bw = new BufferedWriter(fw);
            bw.write(Codec.encode(arr));
            bw.newLine();
            // Reached only after the write call returned; any failure before it is logged and that
            // record is dropped.
            hasData = true;
        } catch (Exception e) {
            Logger.warn(StringDecoder2.decode(new byte[]{}, 17),
                    ByteStringDecoder.decode(new byte[]{}, 196) + e.toString());
            e.printStackTrace();
        } finally {
            // Closes the buffered writer first, which flushes pending text, then the underlying
            // FileWriter.
            IoUtils.close(bw);
            IoUtils.close(fw);
        }
    }

    /**
     * Checks run in order: busy or no data, null tracker, then the flag file; each failed check
     * returns without changing state.
     */
    public static synchronized void upload(EventTracker api) {
        if (!canUpload()) {
            return;
        }

        if (api == null) {
            return;
        }

        if (isFirstLaunch()) {
            // Set before the task is queued and while the class lock is held, so a second upload
            // call cannot queue another replay; CacheReplayTask clears it when done.
            uploading = true;
            ConfigRegistry.execute(new CacheReplayTask(api));
        }
    }

    /**
     * Returns its argument unchanged.
     */
    public static boolean setUploading(boolean isUploading) {
        uploading = isUploading;
        return isUploading;
    }

    // Deletes log files; unless clearAll is set, today's file is kept
    public static synchronized void clearLogs(boolean clearAll) {
        try {
            File dir = new File(getLogDir());
            // A missing directory means nothing is cached, so hasData is cleared and upload skips
            // until the next write.
            if (!dir.exists() || !dir.isDirectory()) {
                hasData = false;
                return;
            }

            String ts = dateFormat.format(new Date());
            String currentFile = String.format(fileNameFormat, ts);
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    // Example: with clearAll false, yesterday's file is deleted and today's is
                    // kept; the name comparison ignores case and subdirectories are never touched.
                    if (clearAll || !files[i].getName().equalsIgnoreCase(currentFile)) {
                        files[i].delete();
                    }
                }
            }
            // Listed again because a delete can fail or subdirectories may remain; hasData is
            // cleared only when the directory is really empty.
            files = dir.listFiles();
            if (files.length == 0) {
                hasData = false;
            }
        } catch (Exception e) {
            Logger.warn(ByteStringDecoder.decode(new byte[]{}, 121),
                    StringDecoder2.decode(new byte[]{}, 57) + e.toString());
            e.printStackTrace();
        }
    }

    // Reads today's log file; at most the last 100 entries are returned
    public static synchronized List<JSONObject> readLogs() {
        String ts = dateFormat.format(new Date());
        String fName = String.format(fileNameFormat, ts);
        File f = new File(getLogDir(), fName);
        // Returns null rather than an empty list when today's file does not exist, so callers must
        // handle both.
        if (!f.exists()) {
            return null;
        }
        List<JSONObject> eventList = new ArrayList<JSONObject>();
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(f);
            br = new BufferedReader(fr);

            String line = null;
            // Any line that fails to decode, decrypt or parse ends the loop through the catch;
            // entries read before it are still returned.
            while ((line = br.readLine()) != null) {
                byte[] ret = Codec.decode(line);
                String decodedStr = EventDatabase.decrypt(ret);
                JSONObject json = new JSONObject(decodedStr);
                eventList.add(json);
            }
        } catch (Exception e) {
            Logger.warn(ByteStringDecoder.decode(new byte[]{}, 87),
                    ByteStringDecoder.decode(new byte[]{}, 196) + e.toString());
            e.printStackTrace();
        } finally {
            IoUtils.close(br);
            IoUtils.close(fr);
        }
        // Example: with 130 entries, indices 30 through 129 are kept; subList returns a view
        // backed by the original list.
        if (eventList.size() > 100) {
            eventList = eventList
                    .subList(eventList.size() - 100, eventList.size());
        }
        // hasData is only raised here, never cleared, so an empty read leaves it unchanged.
        if (eventList.size() > 0) {
            hasData = true;
        }
        return eventList;
    }

    /**
     * With flag true it creates the first flag file and removes the second; with false the
     * reverse. An IOException from createNewFile is logged with the flag value and the other file
     * is left untouched.
     */
    public static void toggleFlag(boolean flag) {
        File sFirstFlagFile = new File(AppContext.get().getFilesDir(),
                ByteStringDecoder.decode(new byte[]{}, 177));
        File sNotFirstFlagFile = new File(AppContext.get().getFilesDir(),
                StringDecoder2.decode(new byte[]{}, 77));
        try {
            if (flag) {
                sFirstFlagFile.createNewFile();
                if (sNotFirstFlagFile.exists()) {
                    sNotFirstFlagFile.delete();
                }
            } else {
                sNotFirstFlagFile.createNewFile();
                if (sFirstFlagFile.exists()) {
                    sFirstFlagFile.delete();
                }
            }
        } catch (IOException e) {
            Logger.warn(ByteStringDecoder.decode(new byte[]{}, 86),
                    StringDecoder2.decode(new byte[]{}, 70) + flag
                            + StringDecoder2.decode(new byte[]{}, 206),
                    e);
        }
    }

    /**
     * Absolute path of a fixed subdirectory of the app's files directory; only writeRecord creates
     * it, when the first record is written.
     */
    private static String getLogDir() {
        return AppContext.get().getFilesDir().getAbsolutePath() + File.separator
                + StringDecoder2.decode(new byte[]{}, 87);
    }
}
