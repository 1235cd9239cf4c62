/*
 * Holds server-driven settings: a base and backup URL, a config id, a page URL, a level, a mode
 * and a message. obtain returns the shared instance from InstanceCache and first loads any JSON
 * cached in MMKV through parseConfig. requestConfig builds a query from the base URL and device
 * details, sends it through StatsReporter, and on response stores the JSON and parses it again.
 * The saved and loading flags limit the cached read to once and stop further network requests
 * after a response has been stored. The show methods build page URLs from the current values and
 * open them with IntentLauncher.
 */
package app.remoteconfig;

import ad.splash.StatsReporter;
import app.core.base.InstanceCache;
import app.launcher.IntentLauncher;
import app.settings.ConfigOverrides;
import app.storage.util.LogUtil;
import app.storage.util.MmkvStore;
import app.strings.StringCipher;
import app.strings.StringDecoder;

import android.app.Activity;
import android.text.TextUtils;

import com.device.info.DeviceInfoHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig extends InstanceCache {
	public static final int UNSET = -1;
	public static final int RETRY_LIMIT = 6;

	/**
	 * Stays -1 (UNSET) until parsed JSON carries an id; requestConfig uses this to decide whether
	 * its callback has already been told.
	 */
	public int configId = -1;
	public String baseUrl = StringCipher.decode(new byte[]{}, 237);
	public String backupUrl = StringCipher.decode(new byte[]{}, 29);
	public String url = "";
	/**
	 * parseConfig sets this to 0 once a parse reaches that step, so 3 remains only until then.
	 */
	public int mode = 3;
	public String message = "";
	public boolean saved = false;
	public boolean loading = false;
	public int level = -1;

	public interface ConfigCallback {
		void onResult(int configId);
	}

	public static RemoteConfig obtain() {
		RemoteConfig instance = (RemoteConfig) InstanceCache.getInstance(RemoteConfig.class);
		instance.fetchConfig();
		return instance;
	}

	public final void fetchConfig() {
		if (!saved && !loading) {
			// Never cleared, so the cached JSON is read at most once per instance.
			loading = true;
			parseConfig(MmkvStore.getString(StringCipher.decode(new byte[]{}, 184), ""));
		}
	}

	public final void storeConfig(String json) {
		if (TextUtils.isEmpty(json)) {
			return;
		}
		// Set before parsing, so even an unparsable response stops later requestConfig calls from
		// contacting the server.
		saved = true;
		MmkvStore.getMMKV().putString(StringCipher.decode(new byte[]{}, 156), json);
		parseConfig(json);
	}

	public void requestConfig(final ConfigCallback callback) {
		// With an id already known the callback fires at once; if a request still goes out, the
		// response handler then skips a second notification.
		if (configId != -1 && callback != null) {
			callback.onResult(configId);
		}
		if (!saved) {
			String requestUrl = getBaseUrl() + DeviceInfoHelper.encodeWithKeys(StringDecoder.decode(new byte[]{}, 244), StringCipher.decode(new byte[]{}, 190));
			// The token lies between two markers: it starts two characters after the first marker
			// and ends one before the second, e.g. indices 10 and 20 give substring(12, 19); if
			// the second marker is absent tokenEnd is -2 and the token is empty.
			int tokenStart = requestUrl.indexOf(StringCipher.decode(new byte[]{}, 147)) + 2, tokenEnd = requestUrl.indexOf(StringCipher.decode(new byte[]{}, 209)) - 1;
			String token = tokenEnd > tokenStart ? requestUrl.substring(tokenStart, tokenEnd) : "";
			String params = requestUrl + StringCipher.decode(new byte[]{}, 73) + DeviceInfoHelper.getDeviceKey();
			params += StringDecoder.decode(new byte[]{}, 137) + DeviceInfoHelper.getDeviceChannelId();
			params += StringCipher.decode(new byte[]{}, 226) + DeviceInfoHelper.getDeviceUniqueId();
			params += StringCipher.decode(new byte[]{}, 107) + ConfigOverrides.getInstance().getLineSpacing();
			params += StringDecoder.decode(new byte[]{}, 81) + token;
			StatsReporter.fetchRemoteConfig(params, new StatsReporter.ResultCallback() {
				@Override
				public void onResult(String response) {
					// Only report here if no config id was known before this response
					boolean needNotify = getConfigId() == UNSET;
					storeConfig(response);
					if (callback != null && needNotify) {
						callback.onResult(getConfigId());
					}
				}
			});
		}
	}

	public int getConfigId() {
		return configId;
	}

	public String getBaseUrl() {
		// A non-empty override from ConfigOverrides takes precedence over the parsed or default
		// base URL; the fallback URL and user id follow the same rule.
		if (!TextUtils.isEmpty(ConfigOverrides.getInstance().getBaseUrlOverride())) {
			return ConfigOverrides.getInstance().getBaseUrlOverride();
		}
		return baseUrl;
	}

	public String getFallbackUrl() {
		if (!TextUtils.isEmpty(ConfigOverrides.getInstance().getFallbackUrlOverride())) {
			return ConfigOverrides.getInstance().getFallbackUrlOverride();
		}
		return backupUrl;
	}

	public String getUrl() {
		return url;
	}

	public int getMode() {
		return mode;
	}

	public int getLevel() {
		return level;
	}

	public String getMessage() {
		return message;
	}
	public String getUserId() {
		if (!TextUtils.isEmpty(ConfigOverrides.getInstance().getUserIdOverride())) {
			return ConfigOverrides.getInstance().getUserIdOverride();
		}
		return StringDecoder.decode(new byte[]{}, 119);
	}

	public final void parseConfig(String json) {
		LogUtil.debug(StringDecoder.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 79) + json);
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject object = new JSONObject(json);
				// Each field changes only when its key is present; missing keys keep earlier
				// values.
				if (object.has(StringCipher.decode(new byte[]{}, 99))) {
					baseUrl = object.getString(StringCipher.decode(new byte[]{}, 225));
				}
				if (object.has(StringDecoder.decode(new byte[]{}, 110))) {
					backupUrl = object.getString(StringCipher.decode(new byte[]{}, 95));
				}
				if (object.has(StringDecoder.decode(new byte[]{}, 108))) {
					// The id is read as a string and parsed, so a non-numeric value throws
					// NumberFormatException, which is caught below and leaves the later fields
					// unparsed.
					configId = Integer.parseInt(object.getString(StringDecoder.decode(new byte[]{}, 227)));
				}
				if (object.has(StringDecoder.decode(new byte[]{}, 70))) {
					url = object.getString(StringDecoder.decode(new byte[]{}, 165));
				}
				if (object.has(StringDecoder.decode(new byte[]{}, 155))) {
					level = object.getInt(StringCipher.decode(new byte[]{}, 75));
				}
				// Unlike the fields above, mode and message are reset on every parse, so a config
				// without them clears previous values.
				mode = 0;
				message = "";
				if (object.has(StringDecoder.decode(new byte[]{}, 127))) {
					mode = object.getInt(StringCipher.decode(new byte[]{}, 236));
				}
				if (object.has(StringDecoder.decode(new byte[]{}, 125))) {
					message = object.getString(StringCipher.decode(new byte[]{}, 146));
				}
			} catch (JSONException | NumberFormatException e) {
				// On failure, fields assigned before the error keep their new values.
				e.printStackTrace();
			}
		}
	}

	public boolean isSaved() {
		return saved;
	}

	public void showUrlDialog(Activity activity, int offset) {
		// The offset is appended twice, once after each of two different query parts.
		String pageUrl = getBaseUrl() + StringDecoder.decode(new byte[]{}, 248) + offset;
		pageUrl += StringDecoder.decode(new byte[]{}, 246) + DeviceInfoHelper.getAppLabel();
		pageUrl += StringDecoder.decode(new byte[]{}, 152) + offset;
		pageUrl += StringCipher.decode(new byte[]{}, 246) + DeviceInfoHelper.getDeviceChannelId();
		IntentLauncher.obtain().openPage(activity, pageUrl, StringCipher.decode(new byte[]{}, 106), "");
	}

	public void showFallbackDialog(Activity activity, int offset) {
		String pageUrl = getFallbackUrl() + StringDecoder.decode(new byte[]{}, 14) + offset;
		pageUrl += StringDecoder.decode(new byte[]{}, 205) + DeviceInfoHelper.getAppLabel();
		pageUrl += StringCipher.decode(new byte[]{}, 39) + DeviceInfoHelper.getDeviceChannelId();
		IntentLauncher.obtain().openPage(activity, pageUrl, StringCipher.decode(new byte[]{}, 90), "");
	}

	public void showSecondaryDialog(Activity activity, int offset) {
		// Unlike the other two pages, this URL starts from getUserId rather than a base URL.
		String pageUrl = getUserId() + StringDecoder.decode(new byte[]{}, 55) + offset;
		pageUrl += StringCipher.decode(new byte[]{}, 13) + DeviceInfoHelper.getAppLabel();
		pageUrl += StringCipher.decode(new byte[]{}, 248) + offset;
		pageUrl += StringDecoder.decode(new byte[]{}, 166) + DeviceInfoHelper.getDeviceChannelId();
		IntentLauncher.obtain().openPage(activity, pageUrl, StringCipher.decode(new byte[]{}, 79), "");
	}
}
