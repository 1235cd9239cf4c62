/*
 * Fetches and caches a small configuration object and hands two of its string fields out as hosts.
 * getHosts calls loadConfig, which tries the in-memory copy first, then a copy kept in preferences
 * and decrypted with KeyStoreRsa, and only then the network. fetchConfig creates a fresh AES key,
 * sends it RSA-encrypted to the base URL, decrypts one response field with that key, and stores
 * the result in memory and, encrypted, in preferences with a timestamp. One instance is created
 * through the holder class.
 */
package com.xiaomi.onetrack.crypto;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.network.HttpClient;
import com.xiaomi.onetrack.util.AppInfo;
import com.xiaomi.onetrack.util.ConfigPrefs;
import com.xiaomi.onetrack.util.DeviceInfo;
import com.xiaomi.onetrack.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigManager {


    /**
     * Shared object returned when fetchConfig's device check fails; it is not null, so getHosts
     * treats it as a config and optString gives empty strings.
     */
    public static final JSONObject EMPTY_CONFIG = new JSONObject();
    private static final String CONFIG_KEY = ByteStringDecoder.decode(new byte[]{}, 66);

    private static final String HOSTS_KEY = StringDecoder2.decode(new byte[]{}, 54);

    private static final String CACHE_KEY = ByteStringDecoder.decode(new byte[]{}, 87);

    private static final String TIME_KEY = ByteStringDecoder.decode(new byte[]{}, 199);


    /**
     * Filled from preferences or by a successful fetch, and never cleared here.
     */
    private JSONObject cachedConfig = null;
    /**
     * The same array is refilled and returned by every getHosts call, so callers share it.
     */
    private String[] hosts = new String[2];
    private Context context = AppContext.getContext();


    private ConfigManager() {

    }

    /**
     * The JVM initializes this class once, on first use, so the instance is created lazily and
     * only once.
     */
    public static final class InstanceHolder {
        private static final ConfigManager instance = new ConfigManager();

        private InstanceHolder() {
        }

        public static ConfigManager getInstance() {
            return instance;
        }
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }


    /**
     * Logs only when logging is on; the branch depends on whether both host slots are non-empty.
     */
    private void logHosts() {
        if (Logger.enabled) {
            if (!TextUtils.isEmpty(hosts[0]) && !TextUtils.isEmpty(hosts[1])) {
                Logger.debug(ByteStringDecoder.decode(new byte[]{}, 79), StringDecoder2.decode(new byte[]{}, 254));
            } else {
                Logger.debug(StringDecoder2.decode(new byte[]{}, 227), StringDecoder2.decode(new byte[]{}, 138));
            }
        }
    }

    /**
     * A config read from preferences is kept only when non-null; fetchConfig updates cachedConfig
     * itself, so its result is returned directly.
     */
    private JSONObject loadConfig() {
        JSONObject config = this.cachedConfig;
        if (config == null) {
            config = readCachedConfig();
            if (config != null) {
                this.cachedConfig = config;
            }
        }
        return config == null ? fetchConfig() : config;
    }

    /**
     * Returns null for an empty stored value or any decrypt or parse failure, which sends
     * loadConfig on to the network.
     */
    private JSONObject readCachedConfig() {
        try {
            String cachedConfig = ConfigPrefs.getCachedConfig();
            if (TextUtils.isEmpty(cachedConfig)) {
                return null;
            }
            String decryptedConfig = KeyStoreRsa.decryptWithKeyStore(this.context, cachedConfig);
            return new JSONObject(decryptedConfig);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Synchronized because it writes the shared hosts array; with no config both slots become
     * empty strings, e.g. a first fetch that fails.
     */
    public synchronized String[] getHosts() {
        JSONObject config = loadConfig();
        this.hosts[0] = config != null ? config.optString(ByteStringDecoder.decode(new byte[]{}, 22)) : "";
        this.hosts[1] = config != null ? config.optString(ByteStringDecoder.decode(new byte[]{}, 213)) : "";
        logHosts();

        return this.hosts;
    }

    public JSONObject fetchConfig() {


        try {

            if (DeviceInfo.isEmpty(ByteStringDecoder.decode(new byte[]{}, 136))) {
                return EMPTY_CONFIG;
            }
            // A new key per request; the reply is decrypted with this same key, so it must stay in
            // scope until the decryption below.
            byte[] aesKey = AesCipher.generateAesKey();

            String encryptedKey = Codec.encode(RsaEncrypter.encryptRsa(aesKey));

            Map<String, String> params = new HashMap<>();
            params.put(ByteStringDecoder.decode(new byte[]{}, 163), encryptedKey);


            String responseText = HttpClient.postForm(AppInfo.getInstance().getBaseUrl(), params, true);
            if (!TextUtils.isEmpty(responseText)) {
                JSONObject response = new JSONObject(responseText);
                int code = response.optInt(StringDecoder2.decode(new byte[]{}, 5));
                JSONObject data = response.optJSONObject(ByteStringDecoder.decode(new byte[]{}, 0));
                // Nothing is stored unless code is 0, data exists and both fields are non-empty.
                if (code == 0 && data != null) {
                    String encryptedField = data.optString(ByteStringDecoder.decode(new byte[]{}, 126));
                    String plainField = data.optString(StringDecoder2.decode(new byte[]{}, 219));
                    if (!TextUtils.isEmpty(encryptedField)) {
                        if (!TextUtils.isEmpty(plainField)) {
                            byte[] cipherBytes = Codec.decode(encryptedField);
                            byte[] plainBytes = AesCipher.decryptAes(cipherBytes, aesKey);
                            // The decrypted bytes are turned back into text with Codec so they fit
                            // in the JSON object.
                            String decryptedText = Codec.encode(plainBytes);
                            JSONObject config = new JSONObject();
                            config.put(StringDecoder2.decode(new byte[]{}, 138), decryptedText);
                            config.put(ByteStringDecoder.decode(new byte[]{}, 40), plainField);

                            // Memory is updated before persisting, so if keystore encryption
                            // throws, the config stays cached in memory but preferences and
                            // timestamp are not written.
                            this.cachedConfig = config;

                            String encryptedConfig = KeyStoreRsa.encryptWithKeyStore(this.context, config.toString());

                            ConfigPrefs.setCachedConfig(encryptedConfig);
                            ConfigPrefs.setTimestamp(System.currentTimeMillis());
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(StringDecoder2.decode(new byte[]{}, 122), new StringBuilder().append(ByteStringDecoder.decode(new byte[]{}, 118)).append(e.toString()).toString());

        }
        // On failure or an unusable reply this is the earlier cached value, or null if there was
        // none.
        return this.cachedConfig;
    }
}
