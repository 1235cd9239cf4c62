/*
 * Sends locally cached events to a server in batches. Callers go through the lazily created
 * singleton, whose constructor starts a background thread and hands scheduled work to a handler on
 * it, while upload drains one event type from the database. Each batch's JSON array is serialized,
 * gzip-compressed, AES-encrypted and posted, and the response code decides whether its rows are
 * deleted. Rows are removed only after a successful response, so events from a failed post stay
 * cached for a later attempt.
 */
package com.xiaomi.onetrack.cache;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.xiaomi.onetrack.crypto.AesCipher;
import com.xiaomi.onetrack.crypto.Codec;
import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.network.HttpClient;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 事件批量上传到服务器
 */
public class UploadManager {
    private static final String tagMain = null;
    private static final String tagDebug = null;
    private static final String tagError = null;

    /**
     * Assigned once by startHandlerThread from the constructor; scheduleUpload logs an error
     * instead of forwarding while it is null.
     */
    private RetryHandler handler;

    public static UploadManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Holder idiom: the JVM initializes this class once, on first use, and thread-safely, so
     * getInstance needs no lock to build exactly one instance.
     */
    public static class SingletonHolder {
        private static final UploadManager instance = new UploadManager();

        private SingletonHolder() {}

        public static UploadManager getInstance() {
            return instance;
        }
    }

    private void startHandlerThread() {
        HandlerThread thread = new HandlerThread(StringDecoder2.decode(new byte[]{}, 228));
        // The thread must be running before getLooper is called, because its looper only exists
        // once the thread starts; the handler's periodic check then runs on that thread.
        thread.start();
        handler = new RetryHandler(thread.getLooper());
        handler.startCheck();
    }

    private UploadManager() {
        startHandlerThread();
    }

    /**
     * synchronized serializes callers that forward to the shared handler; both arguments are
     * passed through unchanged.
     */
    public synchronized void scheduleUpload(int type, boolean immediateUpload) {
        if (handler != null) {
            handler.scheduleUpload(type, immediateUpload);
        } else {
            Logger.error(StringDecoder.decode(new byte[]{}, 18)
                    , StringDecoder2.decode(new byte[]{}, 92));
        }
    }

    /**
     * Only a code of 0 counts as finished. optInt returns 0 for a missing field, so a JSON body
     * without that field also returns true.
     */
    private boolean handleResponse(String responseStr) {
        boolean finished = false;
        try {
            JSONObject json = new JSONObject(responseStr);
            int code = json.optInt(StringDecoder2.decode(new byte[]{}, 245));
            if (code == 0) {
                Logger.info(StringDecoder2.decode(new byte[]{},
                        49), StringDecoder2.decode(new byte[]{}, 128));
                finished = true;
            } else if (code == -3) {
                Logger.error(StringDecoder.decode(new byte[]{}, 48),
                        StringDecoder.decode(new byte[]{}, 91));
                // 服务端返回 -3 时重新拉取配置
                ConfigManager.getInstance().fetchConfig();
            } else {
                Logger.error(StringDecoder2.decode(new byte[]{},
                        153), StringDecoder.decode(new byte[]{}, 71)
                        + code);
            }
        } catch (Exception e) {
            // A body that is not valid JSON ends up here and also yields false.
            Logger.error(StringDecoder2.decode(new byte[]{},
                    214), StringDecoder.decode(new byte[]{}, 96), e);
        }
        return finished;
    }

    /**
     * 执行事件上传任务，阻塞
     * @param type 上传事件类型
     * @return true 本地缓存事件全部处理完成
     * false 还有事件待上传
     */
    public boolean upload(int type) {
        Logger.info(StringDecoder.decode(new byte[]{},
                151), StringDecoder.decode(new byte[]{}, 73));
        // Each pass reads one batch, posts it and deletes its rows. For example, if the third
        // batch read has finished set, there are three posts and three deletes, then the loop
        // breaks and returns true. A null batch, meaning nothing is cached, returns true at once.
        while (true) {
            EventBatch batch = EventDatabase.getInstance().queryEvents(type);
            if (batch == null) {
                Logger.info(StringDecoder.decode(new byte[]{},
                        253), StringDecoder.decode(new byte[]{}, 210) + type);
                return true;
            }
            // The ids are captured from the same batch that is posted, so exactly the uploaded
            // rows are deleted afterwards.
            ArrayList<Long> ids = batch.ids;
            // 把读取到的事件批量上传到服务器
            boolean success = uploadBatch(batch.events);
            Logger.info(StringDecoder.decode(new byte[]{},
                    47), StringDecoder.decode(new byte[]{}, 163)
                    + success);
            if (!success) {
                // Leaves this batch's rows in place so a later call sends them again.
                return false;
            }
            int deleteRows = EventDatabase.getInstance().deleteEvents(ids);
            // When no rows were removed, the loop stops and reports true as if it were done. The
            // Throwable is logged only to record a stack trace.
            if (deleteRows == 0) {
                Logger.error(StringDecoder2.decode(new byte[]{},
                        189), StringDecoder.decode(new byte[]{}, 216)
                        , new Throwable());
                return true;
            }
            if (batch.finished) {
                break;
            }
        }
        Logger.info(StringDecoder.decode(new byte[]{},
                223), StringDecoder.decode(new byte[]{}, 211) + type);
        return true;
    }

    /**
     * Returns true only when a non-empty response parses with code 0. If encryptPayload returns
     * null, reading its length throws, and the catch turns that into false.
     */
    private boolean uploadBatch(JSONArray jsonArray) {
        boolean uploadSuccess = false;
        try {
            String uploadUrl = AppInfo.getInstance().getKey();
            String eventsStr = jsonArray.toString();
            Logger.info(StringDecoder2.decode(new byte[]
                            {-37, -85, -57, -88, -55, -83, -56, -70, -1, -111, -10, -97, -15, -108}, 142),
                    StringDecoder.decode(new byte[]{}, 16) + eventsStr);
            byte[] gzipBytes = gzip(eventsStr);
            byte[] encryptBytes = encryptPayload(gzipBytes);
            Logger.info(StringDecoder2.decode(new byte[]{},
                    33), StringDecoder.decode(new byte[]{}, 130)
                    + eventsStr.length()
                    + StringDecoder2.decode(new byte[]{}, 159)
                    + encryptBytes.length);
            String responseStr = HttpClient.postBytes(uploadUrl, encryptBytes);
            Logger.info(StringDecoder2.decode(new byte[]
                            {72, 56, 84, 59, 90, 62, 91, 41, 108, 2, 101, 12, 98, 7},
                    29), StringDecoder2.decode(new byte[]{}, 16) + responseStr);
            // A null or empty response leaves uploadSuccess false.
            if (!TextUtils.isEmpty(responseStr)) {
                uploadSuccess = handleResponse(responseStr);
            }
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{},
                    26), StringDecoder.decode(new byte[]{}, 76)
                    , e);
        }
        return uploadSuccess;
    }

    /**
     * Returns a complete gzip stream of the encoded string, or null on failure. The input's
     * encoded length is used only as the buffer's initial capacity.
     */
    private static byte[] gzip(String str) {
        byte[] bytes = null;
        ByteArrayOutputStream arrayOutputStream = null;
        GZIPOutputStream gzipOutputStream = null;
        try {
            arrayOutputStream = new ByteArrayOutputStream(str.getBytes(StringDecoder.decode(new byte[]{}, 167)).length);
            gzipOutputStream = new GZIPOutputStream(arrayOutputStream);
            gzipOutputStream.write(str.getBytes(StringDecoder2.decode(new byte[]{}, 92)));
            // finish writes the gzip trailer before toByteArray copies the buffer; without it, the
            // returned bytes would be a truncated stream.
            gzipOutputStream.finish();
            bytes = arrayOutputStream.toByteArray();
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 118)
                    , StringDecoder2.decode(new byte[]{}, 31) + e.toString());
        } finally {
            IoUtils.close(arrayOutputStream);
            IoUtils.close(gzipOutputStream);
        }
        return bytes;
    }

    private byte[] encryptPayload(byte[] gzipBytes) {
        if (gzipBytes == null) {
            //压缩失败，不发送数据
            Logger.error(StringDecoder.decode(new byte[]{},
                    102), StringDecoder.decode(new byte[]{}, 179));
            return null;
        }
        // The AES key comes from the first configured host entry. An empty hosts array throws
        // here, and uploadBatch catches that and returns false.
        byte[] key = Codec.toBytes(ConfigManager.getInstance().getHosts()[0]);
        return AesCipher.encryptAes(gzipBytes, key);
    }
}
