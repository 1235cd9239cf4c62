/*
 * Collects device and app identifiers into a lazily created singleton. loadDeviceInfo fills the
 * public fields from DeviceInfoHelper, AnalyticsManager, android.os.Build and the default Locale;
 * until it runs, the fields keep their empty or decoded defaults. The getters do not read those
 * fields. Each one queries ConfigStore, MmkvStore, ConfigReader, DeviceIdManager or
 * DeviceInfoHelper on every call, so it returns the current stored value rather than a snapshot.
 */
package app.resources.ids2;

import analytics.device.network.ConfigStore;
import app.profile.json.AnalyticsManager;
import app.storage.util.MmkvStore;
import app.device.identity.DeviceIdManager;
import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import android.os.Build;

import com.config.ConfigReader;
import com.device.info.DeviceInfoHelper;

import java.util.Locale;

/**
 * 设备硬件信息
 */
public class DeviceInfo2 {

    public static DeviceInfo2 instance;

    public String sessionId = "";
    public String deviceId = "";
    public String advertisingId = "";
    public String imei = "";
    public String macAddress = "";
    public String serialNumber = "";
    public String androidId = "";
    public String simOperator = "";
    public String userId = StringDecoder2.decode(new byte[]{}, 123);
    public String osRelease = "";
    /**
     * 品牌
     */
    public String brand = "";
    public String model = "";
    /**
     * 国家码
     */
    public String countryCode = "";
    public String networkType = ByteStringDecoder.decode(new byte[]{}, 119);
    public String channel = "";
    /**
     * Only its declaration sets this field; getBootCount reads storage instead.
     */
    public int bootCount = 0;

    public static DeviceInfo2 getInstance() {
        if (instance == null) {
            instance = new DeviceInfo2();
        }
        return instance;
    }

    /**
     * 设备信息收集
     */
    public void loadDeviceInfo() {
        // deviceId, androidId and getOperatorCode all come from getDeviceUniqueId, so they hold
        // the same value.
        deviceId = DeviceInfoHelper.getDeviceUniqueId();

        advertisingId = AnalyticsManager.getInstance().getSessionType();
        imei = DeviceInfoHelper.getDeviceKey();
        macAddress = DeviceInfoHelper.getDeviceChannelId();
        serialNumber = DeviceInfoHelper.getChannelOrDeviceId();
        androidId = DeviceInfoHelper.getDeviceUniqueId();
        // simOperator holds the app version name from the helper.
        simOperator = DeviceInfoHelper.getAppVersionName();
        osRelease = Build.VERSION.RELEASE;
        brand = Build.BRAND;
        model = Build.MODEL;
        // Locale.getCountry returns "" when the default locale has no region.
        countryCode = Locale.getDefault().getCountry();
        channel =DeviceInfoHelper.getAppPackageName();
        // A helper result of exactly 2 selects one decoded label; any other value selects the
        // other.
        networkType = DeviceInfoHelper.getNetworkType() == 2 ? StringDecoder2.decode(new byte[]{}, 138) : ByteStringDecoder.decode(new byte[]{}, 203);

    }

    public String getCachedSessionId() {
        return ConfigStore.getInstance().sessionId;
    }

    public String getCachedUserId() {
        return ConfigStore.getInstance().userId;
    }

    public String getCpuInfo() {
        // Converts the integer carrier type to decimal text, e.g. 3 becomes "3".
        return String.valueOf(DeviceInfoHelper.getCarrierType());
    }

    public String getCachedReferrer() {
        // Reads the referrer through ConfigStore, using the context held by AnalyticsManager.
        return ConfigStore.getInstance().getReferrer(AnalyticsManager.getInstance().context);
    }

    public int getBootCount() {
        // Returns 0 when the stored key is absent.
        return MmkvStore.getInt(ByteStringDecoder.decode(new byte[]{}, 187), 0);
    }

    public String getOperatorCode() {
        return DeviceInfoHelper.getDeviceUniqueId();
    }

    public String getOsBuild() {
        return DeviceInfoHelper.getCachedImei();
    }

    public String getTimeZone() {
        return ConfigReader.getString(StringDecoder2.decode(new byte[]{}, 232));
    }

    public String getChannel() {
        return DeviceInfoHelper.getRemoteConfigValue();
    }

    public String getCachedUserToken() {
        return ConfigStore.getInstance().getUserToken();
    }

    public String getAppSignature() {
        return DeviceInfoHelper.getWifiSsid();
    }

    public String getLanguage() {
        return DeviceInfoHelper.getStoredPreferenceValue();
    }

    public String getCarrier() {
        return DeviceInfoHelper.getStoredDeviceId();
    }

    public String getNetworkTypeName() {
        return DeviceIdManager.getInstance().getHashedId();
    }

    public String getAccountHash() {
        // Passes the context held by AnalyticsManager to the MMKV read.
        return DeviceInfoHelper.readMmkvValue(AnalyticsManager.getInstance().context);
    }

    public String getRegion() {
        return DeviceInfoHelper.getValidatedStoredId();
    }

    public int getTotalRam() {
        return DeviceInfoHelper.getStoredFlag();
    }

    public String getSerialKey() {
        return DeviceInfoHelper.getHashedDeviceKey();
    }

    public String getWifiSsid() {
        return DeviceInfoHelper.readStoredString();
    }


}
