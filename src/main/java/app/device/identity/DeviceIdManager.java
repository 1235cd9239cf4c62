/*
 * Derives a device identifier, keeps it in an MMKV-backed store, and hands it out through one
 * lazily created instance. getUuid reads the stored value and, when it is empty and the splash-ad
 * manager allows a retry, calls initId. initId prefers a name-based UUID built from a valid IMEI
 * and otherwise falls back to resolveUuid's chain of hardware sources. The uuid and idSource
 * fields are shared state: the IMEI path and resolveUuid write both to the store, and getHashedId
 * later encodes idSource. isValidId decides at each step whether a candidate is accepted.
 */
package app.device.identity;

import app.strings.ByteStringDecoder;
import app.strings.ByteStringDecoderAlt;
import app.storage.util.Base642;
import app.storage.util.LogUtil;
import app.storage.util.MmkvStore;
import ad.splash.SplashAdManager;

import android.os.Build;
import android.text.TextUtils;

import com.device.info.DeviceInfoHelper;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceIdManager {
    /**
     * Zero means no retry window has started; getUuid sets it once and measures later calls
     * against it.
     */
    public long lastAttemptTime;

    public String idSource;
    public String uuid;
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static DeviceIdManager instance;

    /**
     * initId defers only while this is zero or below, so the first deferral also uses up that
     * chance.
     */
    public int retryCount;

    public static DeviceIdManager getInstance(){
        if (instance==null){
            instance = new DeviceIdManager();
        }
        return instance;
    }

    public void updateId(String imei) {
        // Passes refresh as false, so resolveUuid runs only when the splash manager reports a last
        // activity.
        initId(imei, false);
    }

    public String getHashedId() {
        // idSource is loaded lazily: first from the store, then from a constant if the store has
        // nothing.
        if (TextUtils.isEmpty(idSource)) {
            idSource = MmkvStore.getMMKV().getString(ByteStringDecoder.decode(new byte[]{}, 83), "");
            if (TextUtils.isEmpty(idSource)) {
                idSource = ByteStringDecoderAlt.decode(new byte[]{}, 51);
            }
        }
        // The returned value is the Base642 encoding of idSource's bytes, not a digest.
        String hash = Base642.encode(idSource.getBytes());
        String text = ByteStringDecoderAlt.decode(new byte[]{}, 244) + hash;
        LogUtil.debugMessage(ByteStringDecoder.decode(new byte[]{}, 18), text);
        return hash;
    }

    // Tries each identifier source in turn until one yields a valid id; falls back to a fixed default.
    public final void resolveUuid() {
        // This first source runs on releases before O without checking uuid. Each later block runs
        // only while uuid is still invalid, so the first accepted source wins.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            String id = DeviceInfoHelper.getStoredDeviceId() + DeviceInfoHelper.getHardwareName();
            if (!TextUtils.isEmpty(id)) {
                idSource = DeviceInfoHelper.getHardwareName() + ByteStringDecoderAlt.decode(new byte[]{}, 96);
                // UUID.nameUUIDFromBytes builds a type-3 (MD5) UUID, so the same input always
                // gives the same id.
                uuid = UUID.nameUUIDFromBytes(id.getBytes()).toString();
            }
            String text = ByteStringDecoder.decode(new byte[]{}, 101) + id;
            LogUtil.debugMessage(ByteStringDecoder.decode(new byte[]{}, 98), text);
        }
        if (!isValidId(uuid)) {
            String id = DeviceInfoHelper.getCachedImei();
            if (!TextUtils.isEmpty(id)) {
                idSource = id + ByteStringDecoderAlt.decode(new byte[]{}, 10);
                uuid = UUID.nameUUIDFromBytes(id.getBytes()).toString();
            }
            String text = ByteStringDecoderAlt.decode(new byte[]{}, 188) + id;
            LogUtil.debugMessage(ByteStringDecoderAlt.decode(new byte[]{}, 221), text);
        }
        if (!isValidId(uuid)) {
            String id = DeviceInfoHelper.getDeviceUniqueId();
            if (!TextUtils.isEmpty(id)) {
                idSource = id + ByteStringDecoderAlt.decode(new byte[]{}, 205);
                uuid = UUID.nameUUIDFromBytes(id.getBytes()).toString();
            }
            String text = ByteStringDecoder.decode(new byte[]{}, 73) + id;
            LogUtil.debugMessage(ByteStringDecoder.decode(new byte[]{}, 219), text);
        }
        if (!isValidId(uuid)) {
            String brand = DeviceInfoHelper.getBrand();
            // This source is tried only when the lowercased brand equals one of two constants.
            if (!TextUtils.isEmpty(brand) && (brand.toLowerCase().equals(ByteStringDecoderAlt.decode(new byte[]{}, 110))
                    || brand.toLowerCase().equals(ByteStringDecoder.decode(new byte[]{}, 232)))) {
                String id = DeviceInfoHelper.getSystemProperty("") + DeviceInfoHelper.getHardwareName();
                if (!TextUtils.isEmpty(id)) {
                    idSource = DeviceInfoHelper.getHardwareName() + ByteStringDecoder.decode(new byte[]{}, 95);
                    uuid = UUID.nameUUIDFromBytes(id.getBytes()).toString();
                }
                String text = ByteStringDecoderAlt.decode(new byte[]{}, 243) + id;
                LogUtil.debugMessage(ByteStringDecoderAlt.decode(new byte[]{}, 84), text);
            }
        }
        if (!isValidId(uuid) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String serial = DeviceInfoHelper.getDeviceSerialNumber();
            // Skipped when the serial is empty or equals the constant compared here.
            if (!TextUtils.isEmpty(serial) && !serial.equals(ByteStringDecoder.decode(new byte[]{}, 91))) {
                String id = DeviceInfoHelper.getDeviceSerialNumber() + DeviceInfoHelper.getBuildId();
                if (!TextUtils.isEmpty(id)) {
                    idSource = DeviceInfoHelper.getBuildId() + ByteStringDecoder.decode(new byte[]{}, 243);
                    uuid = UUID.nameUUIDFromBytes(id.getBytes()).toString();
                }
                String text = ByteStringDecoder.decode(new byte[]{}, 96) + id;
                LogUtil.debugMessage(ByteStringDecoder.decode(new byte[]{}, 78), text);
            }
        }
        if (!isValidId(uuid)) {
            String id = DeviceInfoHelper.getBootTimeMillis() + DeviceInfoHelper.getHardwareName();
            if (!TextUtils.isEmpty(id)) {
                idSource = DeviceInfoHelper.getHardwareName() + ByteStringDecoderAlt.decode(new byte[]{}, 151);
                uuid = UUID.nameUUIDFromBytes(id.getBytes()).toString();
            }
            String text = ByteStringDecoderAlt.decode(new byte[]{}, 15) + id;
            LogUtil.debugMessage(ByteStringDecoder.decode(new byte[]{}, 130), text);
        }
        // If no source produced a valid id, uuid falls back to a constant and idSource keeps
        // whatever it held.
        if (!isValidId(uuid)) {
            LogUtil.debugMessage(ByteStringDecoderAlt.decode(new byte[]{}, 101), ByteStringDecoder.decode(new byte[]{}, 128));
            uuid = ByteStringDecoderAlt.decode(new byte[]{}, 157);
        }
        // Nothing is stored when uuid equals this constant, so the next initId tries again.
        if (!uuid.equals(ByteStringDecoderAlt.decode(new byte[]{}, 133))) {
            MmkvStore.getMMKV().putString(ByteStringDecoderAlt.decode(new byte[]{}, 69), uuid);
            MmkvStore.getMMKV().putString(ByteStringDecoder.decode(new byte[]{}, 157), idSource);
        }
    }

    public boolean isValidId(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        // A value is valid only when it is non-empty and does not fully match this pattern. The
        // pattern is compiled again on each call.
        Pattern pattern = Pattern.compile(ByteStringDecoderAlt.decode(new byte[]{}, 95));
        Matcher matcher = pattern.matcher(value);
        return !matcher.matches();
    }

    public void initId(String imei, boolean refresh) {
        // The field is overwritten from the store first, so a previous in-memory value never skips
        // this check.
        uuid = MmkvStore.getString(ByteStringDecoder.decode(new byte[]{}, 69), "");
        if (!isValidId(uuid)) {
            // The first call with an empty IMEI and no prior retry only bumps retryCount and
            // returns, leaving uuid at its stored value.
            if (retryCount <= 0 && TextUtils.isEmpty(imei)) {
                retryCount++;
                return;
            }
            String text = ByteStringDecoderAlt.decode(new byte[]{}, 168)+imei;
            LogUtil.debugMessage(ByteStringDecoder.decode(new byte[]{}, 183), text);
            if (isValidId(imei)) {
                idSource = ByteStringDecoderAlt.decode(new byte[]{}, 160);
                uuid = UUID.nameUUIDFromBytes(imei.getBytes()).toString();

                MmkvStore.getMMKV().putString(ByteStringDecoder.decode(new byte[]{}, 212), uuid);
                MmkvStore.getMMKV().putString(ByteStringDecoderAlt.decode(new byte[]{}, 219), idSource);
            } else {
                // Falls back to the hardware chain only when a splash activity exists or the
                // caller asked for a refresh. Otherwise uuid stays invalid for now.
                if (SplashAdManager.getInstance().getLastActivity() != null || refresh) {
                    resolveUuid();
                }
            }
        }
    }

    public String getUuid() {
        uuid = MmkvStore.getString(ByteStringDecoderAlt.decode(new byte[]{}, 140), "");
        // The return value is whatever initId leaves in uuid, which can be a freshly derived id
        // rather than the stored string.
        if (TextUtils.isEmpty(uuid) && SplashAdManager.getInstance().shouldRetryFetch()) {
            long lastAttempt = lastAttemptTime;
            long now = System.currentTimeMillis();
            if (lastAttempt == 0) {
                lastAttemptTime = now;
            } else {
                // lastAttemptTime is not reset after a retry. For example, with a first call at
                // 10000 ms, a call at 11000 ms does nothing, and every call from 11501 ms on
                // retries.
                if (now - lastAttempt > 1500) {
                    retryCount++;
                    initId(DeviceInfoHelper.fetchImei(), true);
                }
            }
        }
        return uuid;
    }
}
