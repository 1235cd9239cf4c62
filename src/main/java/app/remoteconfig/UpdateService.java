/*
 * Asks a remote server for the latest app version and prompts the user when it differs from the
 * current one. checkAndPrompt calls checkAsync, which runs parseResponse and fetchUpdate on a
 * TaskExecutor worker thread. fetchUpdate gathers device identifiers, a timestamp and the current
 * version into a map, signs it, serializes and encodes it, appends it to an endpoint URL and sends
 * a GET; a 200 reply is parsed into an UpdateInfo. The result comes back through UpdateCallback,
 * and the dialog from UpdateDialog is posted to the main thread. No state is kept between calls.
 */
package app.remoteconfig;

import app.logging.ApiClient;
import app.settings.ConfigOverrides;
import app.storage.util.MainThreadRunner;
import app.logging.EventStore;
import app.logging.HttpStatus;
import app.task.TaskExecutor;
import app.storage.util.HashUtil;
import app.storage.util.LogUtil;
import app.storage.util.StringCodec;
import app.strings.ByteStringDecoder;
import app.strings.ByteStringDecoderAlt;
import com.device.info.DeviceInfoHelper;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateService {

    /**
     * latestVersion and downloadUrl stay null when the request fails or the reply lacks their
     * keys, while description keeps its decoded default.
     */
    public static class UpdateInfo {
        public String latestVersion;
        public String downloadUrl;
        public String description = ByteStringDecoder.decode(new byte[]{}, 80);
    }

    public interface UpdateCallback {
        void onResult(UpdateInfo info);
    }


    /**
     * The callback runs on the worker thread, not the UI thread. A JSONException from a malformed
     * reply is printed and the callback receives null, but other exceptions are not caught here.
     */
    public static void checkAsync(final String currentVersion, final UpdateCallback callback) {
        TaskExecutor.get().execute(new Runnable() {
            @Override
            public void run() {
                UpdateInfo result = null;
                try {
                    result = parseResponse(currentVersion);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                callback.onResult(result);
            }
        });
    }

    /**
     * Joins the non-empty entries in key order, appends a device-specific suffix
     * and stores the hash of the result in the map as its signature.
     */
    public static void sign(HashMap<String, String> params) {
        StringBuffer sb = new StringBuffer();
        // The TreeMap sorts entries by key, so the joined string, and therefore the hash, does not
        // depend on HashMap iteration order.
        TreeMap<String, String> sortedMap = new TreeMap<String, String>(params);

        Iterator it = sortedMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();

            // Entries whose value is null or empty are left out of the signed string entirely.
            if (pair.getValue() == null || ((String) pair.getValue()).length() <= 0) {
                continue;
            }

            // One fixed key is never included in the signed string, whatever its value.
            if (ByteStringDecoderAlt.decode(new byte[]{}, 40).equals(pair.getKey())) {
                continue;
            }

            sb.append((String) pair.getKey()).append(ByteStringDecoderAlt.decode(new byte[]{}, 70))
                    .append((String) pair.getValue())
                    .append(ByteStringDecoderAlt.decode(new byte[]{}, 133));
        }

        // A decoded separator and the device identifier are appended after every entry, so the
        // same parameters give a different signature on another device.
        sb.append(ByteStringDecoder.decode(new byte[]{}, 131));
        sb.append(DeviceInfoHelper.getDeviceIdentifier());

        String sign = HashUtil.hashString(sb.toString());
        // The caller's map is changed in place: the hash is added under a decoded key.
        params.put(ByteStringDecoderAlt.decode(new byte[]{}, 140), sign);
    }

    public static UpdateInfo parseResponse(final String currentVersion) throws JSONException {
        return fetchUpdate(currentVersion);
    }


    /**
     * This returns a constant true, so the early return in checkAndPrompt is never taken.
     */
    public static boolean isUpdateEnabled() {
        return true;
    }


    public static UpdateInfo fetchUpdate(final String currentVersion) throws JSONException {
        UpdateInfo updateInfo = new UpdateInfo();
        // The default endpoint comes from encodeWithKeys on two decoded values; any non-empty
        // override from ConfigOverrides replaces it.
        String endUrl = DeviceInfoHelper.encodeWithKeys(
                ByteStringDecoder.decode(new byte[]{}, 34),
                ByteStringDecoder.decode(new byte[]{}, 205));
        if (!TextUtils.isEmpty(ConfigOverrides.getInstance().getUpdateUrlOverride())) {
            endUrl = ConfigOverrides.getInstance().getUpdateUrlOverride();
        }

        HashMap<String, String> postData = new HashMap<String, String>();
        postData.put(ByteStringDecoder.decode(new byte[]{}, 244),
                DeviceInfoHelper.getDeviceKey());
        postData.put(ByteStringDecoderAlt.decode(new byte[]{}, 114),
                DeviceInfoHelper.getDeviceUniqueId());
        postData.put(ByteStringDecoder.decode(new byte[]{}, 114),
                DeviceInfoHelper.getDeviceChannelId());
        // The current time in milliseconds is part of the signed data, so two requests for the
        // same version carry different signatures.
        postData.put(ByteStringDecoderAlt.decode(new byte[]{}, 146),
                String.valueOf(System.currentTimeMillis()));
        postData.put(ByteStringDecoderAlt.decode(new byte[]{}, 89), currentVersion);
        postData.put(ByteStringDecoderAlt.decode(new byte[]{}, 12),
                DeviceInfoHelper.getCombinedHashedId());
        sign(postData);
        // The value written by sign is read back, upper-cased and stored under a further key
        // before serialization; this read depends on the key written by sign being present.
        String finalSign = postData.get(ByteStringDecoder.decode(new byte[]{}, 170)).toUpperCase();
        postData.put(ByteStringDecoder.decode(new byte[]{}, 123), finalSign);
        final String postDataJson = toJson(postData);
        String JsonPrefix = ByteStringDecoderAlt.decode(new byte[]{}, 172);
        LogUtil.debugMessage(ByteStringDecoderAlt.decode(new byte[]{}, 229),
                JsonPrefix + postDataJson);

        String formData = StringCodec.encode(postDataJson);
        LogUtil.debugMessage(ByteStringDecoder.decode(new byte[]{}, 171),
                ByteStringDecoderAlt.decode(new byte[]{}, 94) + formData);
        // The encoded data is appended to the endpoint with no separator, so endUrl has to end
        // exactly where the data belongs.
        String concatUrlData = endUrl + formData;
        LogUtil.debugText(ByteStringDecoderAlt.decode(new byte[]{}, 202),
                ByteStringDecoder.decode(new byte[]{}, 86) + concatUrlData);
        EventStore httpResult = new ApiClient().get(concatUrlData);
        LogUtil.debugText(ByteStringDecoder.decode(new byte[]{}, 160),
                ByteStringDecoder.decode(new byte[]{}, 33) + httpResult.toString());
        // Any status other than OK returns an UpdateInfo with a null latestVersion, which
        // checkAndPrompt treats as no update.
        if (httpResult.getCode() == HttpStatus.OK) {
            // The text from httpResult.getUrl() is what gets parsed as JSON.
            String json = httpResult.getUrl();
            LogUtil.debugText(ByteStringDecoderAlt.decode(new byte[]{}, 150),
                    ByteStringDecoderAlt.decode(new byte[]{}, 160) + json);

            // An empty reply skips parsing. Text that is not a JSON object makes the constructor
            // throw a JSONException, which reaches checkAsync.
            if (json.length() > 0) {
                JSONObject jsonObject = new JSONObject(json);
                // Each field is first checked with has() and then read with getString, which
                // throws a JSONException if the key it reads is absent or null.
                if (jsonObject.has(ByteStringDecoder.decode(new byte[]{}, 116))) {
                    updateInfo.latestVersion = jsonObject
                            .getString(ByteStringDecoderAlt.decode(new byte[]{}, 71));
                }

                if (jsonObject.has(ByteStringDecoderAlt.decode(new byte[]{}, 68))) {
                    updateInfo.downloadUrl = jsonObject
                            .getString(ByteStringDecoder.decode(new byte[]{}, 132));
                }

                if (jsonObject.has(ByteStringDecoder.decode(new byte[]{}, 56))) {
                    updateInfo.description = jsonObject
                            .getString(ByteStringDecoderAlt.decode(new byte[]{}, 53));
                }
            }
        }
        return updateInfo;
    }


    public static String toJson(Map<String, ?> map) {
        // JSONObject builds its text from the map's entries; every value here is a string or null.
        return new JSONObject(map).toString();
    }

    /**
     * Asks the update server for the latest version and, when it is not {@code currentVersion}, offers it on
     * {@code activity}: the forced-update dialog when {@code force}, else the update dialog.
     */
    public static void checkAndPrompt(final Activity activity, final String currentVersion, final boolean force) {
        if (!isUpdateEnabled()) {
            return;
        }
        checkAsync(currentVersion, new UpdateCallback() {
            @Override
            public void onResult(final UpdateInfo info) {
                // Comparison is exact string equality, so "1.0" and "1.0.0" count as different and
                // trigger a prompt.
                if (info == null || TextUtils.isEmpty(info.latestVersion) || info.latestVersion.equals(currentVersion)) {
                    return;
                }
                // The callback arrives on the worker thread, but the dialogs must be built and
                // shown on the main thread.
                MainThreadRunner.post(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may have started finishing while the request was in flight;
                        // in that case no dialog is shown.
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (force) {
                            UpdateDialog.showForceUpdateDialog(activity);
                        } else {
                            UpdateDialog.showUpdateDialog(activity);
                        }
                    }
                });
            }
        });
    }
}
