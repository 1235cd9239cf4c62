/*
 * Fetches a remote configuration by posting device and app details, stores the returned data and a
 * randomized next-update time in ConfigPrefs, and serves interval settings read from that stored
 * data. refreshIfNeeded checks isConfigExpired before calling fetchConfig, while requestConfig
 * fetches unconditionally. fetchConfig hands the response to parseConfig, which writes to
 * ConfigPrefs. getIntervals fills a shared static map from the stored config only while that map
 * is empty, so later fetches do not change it, and it falls back to built-in defaults when nothing
 * usable is stored.
 */
package com.xiaomi.onetrack.config;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.network.HttpClient;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.util.ConfigPrefs;
import com.xiaomi.onetrack.util.ConfigRegistry;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置管理器
 */
public class ConfigManager {
	private static final String TAG_CONFIG = ByteStringDecoder.decode(new byte[]{}, 73);
	/**
	 * Shared cache of positive interval id to value pairs, filled lazily by getIntervals and never
	 * cleared in this class.
	 */
	private static ConcurrentHashMap<Integer, Integer> intervals = new ConcurrentHashMap();
	/**
	 * 48 hours in milliseconds; isConfigExpired treats a stored next-update time more than this
	 * far ahead as invalid, for example after the system clock moved backwards.
	 */
	private static final long CACHE_TTL_MS = 172800000L;
	public static final String PREF_NAME = StringDecoder2.decode(new byte[]{}, 124);
	private static final String KEY_SUCCESS = StringDecoder2.decode(new byte[]{}, 161);
	private static final String KEY_DATA = StringDecoder2.decode(new byte[]{}, 6);
	private static final String KEY_VERSION = StringDecoder2.decode(new byte[]{}, 86);
	public static void registerCallback() {
		ConfigRegistry.register(new ConfigCallback());
	}

	/**
	 * Fetches only when isConfigExpired says so; otherwise it just logs.
	 */
	public static void refreshIfNeeded() {
		if (isConfigExpired()) {
			fetchConfig();
		} else {
			Logger.debug(ByteStringDecoder.decode(new byte[]{}, 38), ByteStringDecoder.decode(new byte[]{}, 242));
		}
	}

	/**
	 * Returns the cached map once it has entries; otherwise parses the array in the stored config
	 * JSON into it, and any parse failure or missing array ends in the catch below.
	 */
	public static Map<Integer, Integer> getIntervals() {
		try {
			if (!intervals.isEmpty()) {
				return intervals;
			}

			String cache = ConfigPrefs.getConfig();
			if (!TextUtils.isEmpty(cache)) {
				JSONObject json = new JSONObject(cache);
				JSONArray arr = json.optJSONArray(StringDecoder2.decode(new byte[]{}, 213));

				for (int i = 0; i < arr.length(); i++) {
					JSONObject item = arr.getJSONObject(i);
					int name = item.optInt(ByteStringDecoder.decode(new byte[]{}, 7));
					int value = item.optInt(ByteStringDecoder.decode(new byte[]{}, 235));
					// optInt yields 0 for absent or non-numeric fields, so such entries, like zero
					// or negative ones, are skipped.
					if (name > 0 && value > 0) {
						intervals.put(name, value);
					}
				}
			}
		} catch (Exception e) {
			Logger.debug(StringDecoder2.decode(new byte[]{}, 15), ByteStringDecoder.decode(new byte[]{}, 63) + e.toString());
		}

		// The defaults are a new map on each call and are never put into the shared cache.
		return intervals.isEmpty() ? getDefaultIntervals() : intervals;
	}

	public static void requestConfig() {
		fetchConfig();
	}

	/**
	 * Offline always counts as not expired, so no request is attempted; a missing cached config
	 * always counts as expired. Example: a next-update time 1.5 days ahead is valid, but one 3
	 * days ahead exceeds CACHE_TTL_MS and forces a fetch.
	 */
	private static boolean isConfigExpired() {
		if (!NetworkUtils.isNetworkAvailable()) {
			Logger.warn(StringDecoder2.decode(new byte[]{}, 187), StringDecoder2.decode(new byte[]{}, 14));
			return false;
		} else if (TextUtils.isEmpty(ConfigPrefs.getConfig())) {
			return true;
		} else {
			long configTime = ConfigPrefs.getNextUpdateTime();
			return configTime < System.currentTimeMillis() || configTime - System.currentTimeMillis() > CACHE_TTL_MS;
		}
	}

	/**
	 * Does nothing when DeviceInfo.isBlocked is true for its key. On IOException only a log is
	 * written and the next-update time stays as it was, so the next refreshIfNeeded call tries
	 * again.
	 */
	private static void fetchConfig() {
		if (!DeviceInfo.isBlocked(StringDecoder2.decode(new byte[]{}, 142))) {
			Map<String, String> params = new HashMap();

			try {
				Context appContext = AppContext.getContext();
				params.put(ByteStringDecoder.decode(new byte[]{}, 113), OaidManager.getInstance().getOaid(appContext));
				params.put(StringDecoder2.decode(new byte[]{}, 240), DeviceInfo.getModel());
				params.put(ByteStringDecoder.decode(new byte[]{}, 13), DeviceInfo.getBuildVersion());
				params.put(ByteStringDecoder.decode(new byte[]{}, 194), DeviceInfo.isInternational() ? StringDecoder2.decode(new byte[]{}, 116) : ByteStringDecoder.decode(new byte[]{}, 70));
				params.put(ByteStringDecoder.decode(new byte[]{}, 125), ByteStringDecoder.decode(new byte[]{}, 221));
				params.put(StringDecoder2.decode(new byte[]{}, 106), AppContext.getPackageName());
				params.put(StringDecoder2.decode(new byte[]{}, 250), DeviceInfo.getOsVersion());
				params.put(StringDecoder2.decode(new byte[]{}, 224), DeviceUtil.getDeviceId());
				params.put(StringDecoder2.decode(new byte[]{}, 19), DeviceInfo.getRegion());
				params.put(ByteStringDecoder.decode(new byte[]{}, 108), StringDecoder2.decode(new byte[]{}, 120));
				String api = AppInfo.getInstance().getConfigUrl();
				String response = HttpClient.postForm(api, params, true);
				Logger.debug(StringDecoder2.decode(new byte[]{}, 102), ByteStringDecoder.decode(new byte[]{}, 49) + api + ByteStringDecoder.decode(new byte[]{}, 96) + response);
				parseConfig(response);
			} catch (IOException e) {
				Logger.debug(StringDecoder2.decode(new byte[]{}, 209), ByteStringDecoder.decode(new byte[]{}, 164) + e.toString());
			}
		}
	}

	private static HashMap<Integer, Integer> getDefaultIntervals() {
		HashMap<Integer, Integer> defaults = new HashMap();
		defaults.put(1, 5000);
		defaults.put(2, 15000);
		defaults.put(3, 900000);
		return defaults;
	}

	/**
	 * Acts only on non-empty JSON whose status field is 0. The version is stored only together
	 * with the data object, but the next-update time is set even when data is absent.
	 */
	private static void parseConfig(String response) {
		if (!TextUtils.isEmpty(response)) {
			try {
				JSONObject json = new JSONObject(response);
				if (json.optInt(ByteStringDecoder.decode(new byte[]{}, 240)) == 0) {
					String version = json.optString(ByteStringDecoder.decode(new byte[]{}, 156));
					JSONObject data = json.optJSONObject(ByteStringDecoder.decode(new byte[]{}, 50));
					if (data != null) {
						JSONObject localFlags = data.optJSONObject(StringDecoder2.decode(new byte[]{}, 143));
						if (localFlags != null) {
							// Local flags are applied before the whole data object is saved.
							AppInfo.getInstance().applyLocalFlags(localFlags);
						}

						ConfigPrefs.setConfig(data.toString());
						ConfigPrefs.setVersion(version);
					}

					// next refresh between one and two days from now
					long nextUpdate = System.currentTimeMillis() + 86400000L + (long)(new Random().nextInt(86400000));
					ConfigPrefs.setNextUpdateTime(nextUpdate);
				}
			} catch (JSONException e) {
				Logger.debug(StringDecoder2.decode(new byte[]{}, 86), StringDecoder2.decode(new byte[]{}, 140) + e.toString());
			}
		}
	}
}
