/*
 * Sends analytics events to EventReporter and fetches a remote string on a background task. Every
 * event path goes through postEvent and sendEvent, which copy the payload before reporting. Level
 * reporting keeps static state: currentLevel only rises, and startTimeMillis is set on the first
 * accepted level, so elapsed times of later levels are measured from that report.
 */
package ad.splash;

import app.logging.ApiClient;
import app.logging.HttpStatus;
import app.logging.EventStore;
import app.task.TaskExecutor;
import app.storage.util.LogUtil;
import app.storage.util.MmkvStore;
import app.storage.util.TimeTracker;
import app.strings.ByteStringDecoder;
import app.strings.ByteStringDecoderAlt;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.talmetec.EventReporter;

import java.util.HashMap;
import java.util.Map;

public final class StatsReporter {

    /**
     * Zero means not started yet. The first reportLevel call that passes the level check sets it.
     */
    public static long startTimeMillis;
    /**
     * Starting at -1 lets any level of 0 or more be accepted first.
     */
    public static int  currentLevel = -1;

    /**
     * Sends a one-entry payload that maps the event name to itself.
     */
    public static void reportEvent(String eventName) {
        reportKeyValue(eventName, eventName);
    }

    /**
     * 复制数据后发送事件
     *
     * @param eventName   事件名
     * @param payload      数据
     * @param isDeep      未使用
     */
    public static void sendEvent(String eventName, Map<String, String> payload, boolean isDeep) {
        // Copies the entries so later changes to the caller's map do not reach the reporter. A
        // null payload sends an empty map.
        HashMap<String, String> newData = new HashMap<String, String>();
        if (payload != null) {
            for (String key : payload.keySet()) {
                newData.put(key, payload.get(key));
            }
        }

        LogUtil.debugText(ByteStringDecoder.decode(new byte[]{}, 197), ByteStringDecoderAlt.decode(new byte[]{}, 1) + eventName);
        EventReporter.reportEvent(eventName, newData);

    }

    /**
     * 上报事件，isDeep 为 false
     */
    public static void postEvent(String eventName, Map<String, String> payload) {
        sendEvent(eventName, payload, false);
    }

    public static void fetchRemoteConfig(final String url, final ResultCallback callback) {
        LogUtil.debugText(ByteStringDecoder.decode(new byte[]{}, 9), ByteStringDecoder.decode(new byte[]{}, 239) + url);
        // Runs the request on a TaskExecutor thread, so the callback is invoked off the calling
        // thread.
        TaskExecutor.get().execute(new Runnable() {
            @Override
            public void run() {
                EventStore result = new ApiClient().postString(url, "");
                // On HttpStatus.OK the callback receives result.getUrl(); on any other code it
                // receives an empty string, which callers must treat as failure. A null callback
                // is skipped.
                if (result.getCode() == HttpStatus.OK) {
                    LogUtil.debugText(ByteStringDecoder.decode(new byte[]{}, 197), ByteStringDecoderAlt.decode(new byte[]{}, 153) + result.getUrl());
                    if (callback != null) {
                        callback.onResult(result.getUrl());
                    }
                } else {
                    if (callback != null) {
                        callback.onResult("");
                    }
                    LogUtil.debugText(ByteStringDecoderAlt.decode(new byte[]{}, 50), ByteStringDecoder.decode(new byte[]{}, 214));
                }
            }
        });
    }

    public interface ResultCallback {
        void onResult(String res);
    }


    /**
     * 按等级上报，只处理比当前等级更高的等级
     *
     * @param level 等级
     */
    public static void reportLevel(int level) {
        // Equal or lower levels return at once, so each level is sent at most once. For example,
        // the calls 1, 3, 2 report 1 and 3 only.
        if (level > currentLevel) {
            currentLevel = level;
        } else {
            return;
        }
        // Only the first accepted call starts the clock, unless something else has already
        // assigned the public field.
        if (startTimeMillis == 0) {
            startTimeMillis = System.currentTimeMillis();
        }
        String     event = "";
        // Only levels 1 to 3 map to an event. Any other higher level still raises currentLevel but
        // sends nothing, because event stays empty.
        switch (currentLevel) {
            case 3:
                event = ByteStringDecoderAlt.decode(new byte[]{}, 66);
                break;
            case 2:
                event = ByteStringDecoderAlt.decode(new byte[]{}, 54);
                break;
            case 1:
                event = ByteStringDecoder.decode(new byte[]{}, 79);
                break;
        }
        if (event.length() > 0) {
            final ArrayMap<String, String> map = new ArrayMap<String, String>(1);
            map.put(ByteStringDecoderAlt.decode(new byte[]{}, 55), Build.CPU_ABI);
            final long timeMillis   = System.currentTimeMillis() - startTimeMillis;
            // 耗时按 100ms 取整，上限 600000ms，负数记为 -1
            long roundedMillis = 0;
            // Worked examples: 1234 ms becomes 1200; 700000 ms is capped at 600000; a negative
            // value, from a clock set backwards, is recorded as -1.
            if (timeMillis > 600000) {
                roundedMillis = 600000;
            } else if (timeMillis < 0) {
                roundedMillis = -1;
            } else {
                roundedMillis = (timeMillis / 100) * 100;
            }
            map.put(ByteStringDecoder.decode(new byte[]{}, 81), roundedMillis + "");
            // For one particular event name, an extra event carrying the same map is sent before
            // the level event.
            if (event.equals(ByteStringDecoderAlt.decode(new byte[]{}, 98))) {
                postEvent(ByteStringDecoderAlt.decode(new byte[]{}, 80), map);
            }
            postEvent(event, map);

            // For one particular event, if the stored int read here is 0, it writes 1 to storage
            // and sends the time since TimeTracker started.
            if (TextUtils.equals(event, ByteStringDecoder.decode(new byte[]{}, 198))) {
                if (MmkvStore.getInt(ByteStringDecoder.decode(new byte[]{}, 49), 0) == 0) {
                    HashMap<String, String> data = new HashMap<>();
                    data.put(ByteStringDecoderAlt.decode(new byte[]{}, 112), TimeTracker.sharedInstance().getMillisSinceStart() + "");
                    MmkvStore.putInt(ByteStringDecoderAlt.decode(new byte[]{}, 19), 1);
                    postEvent(ByteStringDecoderAlt.decode(new byte[]{}, 188), data);
                }
            }
        }
    }

    /**
     * Builds a single-entry map and sends it under the key as the event name.
     */
    public static void reportKeyValue(String key, String value) {
        final ArrayMap<String, String> map = new ArrayMap<String, String>(1);
        map.put(key, value);
        postEvent(key, map);
    }

    /**
     * Returns 0 until reportLevel has accepted a level.
     */
    public static long getStartTime() {
        return startTimeMillis;
    }
}
