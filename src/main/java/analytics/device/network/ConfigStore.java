/*
 * Holds an app-wide analytics configuration object, reached through the lazily created instance
 * from getInstance, that keeps two JSON-backed maps (session data and profile data) in MmkvStore.
 * It also keeps two strings that fetchRemoteConfig fills in from an asynchronous HTTP response.
 * The load methods merge the stored JSON into the maps, updateProfileData and restoreSessionData
 * change them and then call the matching save method, and getState reads the remote status. Other
 * methods wrap MmkvStore reads with defaults, gzip bytes in and out, read device network state,
 * and turn events into AnalyticsManager.logEvent calls with derived names.
 */
package analytics.device.network;

import app.constants.StringConstants;
import app.database.EventCache;
import app.profile.json.AnalyticsManager;
import analytics.device.timing.SessionTimer;
import ad.splash.StatsReporter;
import app.logging.ApiClient;
import app.logging.HttpClientManager;
import app.logging.EventStore;
import app.storage.util.LogUtil;
import app.storage.util.MmkvStore;
import app.storage.util.TimeSync;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.device.info.DeviceInfoHelper;
import com.umeng.commonsdk.UMConfigure;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public class ConfigStore {
  /**
   * Filled from stored JSON by loadProfileData and replaced as a whole by updateProfileData.
   */
  public HashMap<String, Object> profileData;
  /**
   * Both remote strings start empty and are written only from the fetchRemoteConfig callback, so
   * they stay empty until a response has been parsed.
   */
  public String remoteStatus = "";
  public String remoteValue = "";
  /**
   * Merged from stored JSON by loadSessionData and from server text by restoreSessionData.
   */
  public HashMap<String, Object> sessionData;

  public ConfigStore() {
    this.sessionData = new HashMap<>();
    this.profileData = new HashMap<>();
  }

  /**
   * Inflates gzip data in 1024-byte chunks until read returns -1. Returns null if the input is not
   * valid gzip or reading fails before the array is built. Streams that were opened are closed on
   * every path, and a failure while closing is only logged.
   */
  public static byte[] gunzip(byte[] content) {
    ByteArrayInputStream inputStream = null;
    GZIPInputStream gzipStream = null;
    ByteArrayOutputStream outputStream = null;
    byte[] result = null;
    try {
      inputStream = new ByteArrayInputStream(content);
      gzipStream = new GZIPInputStream(inputStream);
      byte[] buffer = new byte[1024];
      outputStream = new ByteArrayOutputStream();
      while (true) {
        int n = gzipStream.read(buffer, 0, 1024);
        if (n == -1) {
          break;
        }
        outputStream.write(buffer, 0, n);
      }
      result = outputStream.toByteArray();
      outputStream.flush();
    } catch (Throwable error) {
      try {
        error.printStackTrace();
        LogUtil.debugMessage(StringDecoder.decode(new byte[0], 252), StringDecoder.decode(new byte[0], 92) + error);
      } catch (Throwable logError) {
        try {
          if (outputStream != null) {
            outputStream.close();
          }
          if (gzipStream != null) {
            gzipStream.close();
          }
          if (inputStream != null) {
            inputStream.close();
          }
        } catch (Throwable closeError) {
          closeError.printStackTrace();
          LogUtil.debugMessage(StringDecoder.decode(new byte[0], 119), StringDecoder.decode(new byte[0], 75) + closeError);
        }
        // This is reached only when logging itself throws; the streams are closed first, then that
        // logging error is rethrown.
        throw logError;
      }
      try {
        if (outputStream != null) {
          outputStream.close();
        }
        if (gzipStream != null) {
          gzipStream.close();
        }
        if (inputStream != null) {
          inputStream.close();
        }
      } catch (Throwable closeError) {
        closeError.printStackTrace();
        LogUtil.debugMessage(StringDecoder.decode(new byte[0], 43), StringDecoder2.decode(new byte[0], 130) + closeError);
      }
      return result;
    }
    try {
      outputStream.close();
      gzipStream.close();
      inputStream.close();
    } catch (Throwable closeError) {
      closeError.printStackTrace();
      LogUtil.debugMessage(StringDecoder.decode(new byte[0], 101), StringDecoder.decode(new byte[0], 118) + closeError);
    }
    return result;
  }

  /**
   * Creates the instance on the first call and returns that same object on every later call.
   */
  public static ConfigStore getInstance() {
    if (instance == null) {
      instance = new ConfigStore();
    }
    return instance;
  }

  /**
   * Merges each top-level key of the JSON text into sessionData, overwriting values under the same
   * keys and keeping all others, then saves the map. Empty text skips the merge but still saves. A
   * parse error is thrown before any key is merged, and the save is then skipped.
   */
  public void restoreSessionData(String remote) {
    LogUtil.debug(StringDecoder.decode(new byte[0], 192), StringDecoder2.decode(new byte[0], 109) + remote);
    try {
      if (!TextUtils.isEmpty(remote)) {
        JSONObject jsonObject = new JSONObject(remote);
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
          String k = keys.next();
          Object value = jsonObject.get(k);
          this.sessionData.put(k, value);
          LogUtil.debug(StringDecoder.decode(new byte[0], 97), StringDecoder2.decode(new byte[0], 167) + k + StringDecoder2.decode(new byte[0], 90) + value);
        }
      }
      saveSessionData();
    } catch (Throwable e) {
      e.printStackTrace();
      LogUtil.debug(StringDecoder2.decode(new byte[0], 172), StringDecoder.decode(new byte[0], 23) + e);
    }
  }

  /**
   * Gzips the text's bytes in the platform default charset and returns null on IOException. The
   * output buffer starts at the uncompressed size.
   */
  public byte[] compress(String text) {
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream(text.getBytes().length);
    byte[] result = null;
    try {
      GZIPOutputStream gzipStream = new GZIPOutputStream(outputStream);
      gzipStream.write(text.getBytes());
      gzipStream.close();
      result = outputStream.toByteArray();
      outputStream.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return result;
  }

  public void fetchRemoteConfig() {
    StringDecoder2.decode(new byte[0], 102);
    // Asynchronous: the callback runs after this method has returned, so the remote fields are not
    // set when it returns.
    HttpClientManager.getInstance().getAsyncRaw(StringDecoder.decode(new byte[0], 156), null, new ApiClient.Callback() {

      @Override
      public void onResult(EventStore httpResult) {
        // The response body is read through getUrl.
        if (!TextUtils.isEmpty(httpResult.getUrl())) {
          try {
            JSONObject jsonObject = new JSONObject(httpResult.getUrl());
            // If the nested object is missing, getJSONObject throws before either field is
            // assigned, so both keep their earlier values.
            ConfigStore.this.remoteValue = jsonObject.getJSONObject(StringDecoder2.decode(new byte[0], 75)).optString(StringDecoder.decode(new byte[0], 222));
            ConfigStore.this.remoteStatus = jsonObject.optString(StringDecoder2.decode(new byte[0], 48));
          } catch (Exception e) {
            e.printStackTrace();
            LogUtil.debugMessage(StringDecoder.decode(new byte[0], 89), StringDecoder.decode(new byte[0], 154) + e.getMessage());
          }
        } else {
          LogUtil.debug(StringDecoder2.decode(new byte[0], 229), StringDecoder.decode(new byte[0], 91));
        }
      }
    }, StringDecoder.decode(new byte[0], 250));
  }

  public boolean isEnabled() {
    return MmkvStore.getBoolean(StringDecoder.decode(new byte[0], 221), false);
  }

  public int getVersion() {
    return MmkvStore.getInt(StringDecoder.decode(new byte[0], 6), 1);
  }

  /**
   * When nothing is stored, the key is built by DeviceInfoHelper on each call and is not written
   * back.
   */
  public String getDeviceKey() {
    String string = MmkvStore.getString(StringDecoder2.decode(new byte[0], 18), "");
    return TextUtils.isEmpty(string) ? DeviceInfoHelper.encodeWithKeys(StringDecoder.decode(new byte[0], 229), StringDecoder2.decode(new byte[0], 177)) : string;
  }

  public int getTimeoutSeconds() {
    return MmkvStore.getInt(StringDecoder2.decode(new byte[0], 243), 30);
  }

  public String getStoredString() {
    return MmkvStore.getString(StringDecoder.decode(new byte[0], 122), "");
  }

  public int getSyncInterval() {
    return MmkvStore.getInt(StringDecoder2.decode(new byte[0], 133), 60);
  }

  public String getChannel() {
    String string = MmkvStore.getString(StringDecoder2.decode(new byte[0], 221), "");
    return TextUtils.isEmpty(string) ? StringConstants.DEFAULT_CHANNEL : string;
  }

  /**
   * Returns the cached ID, or else asks UMConfigure and stores a non-empty answer. Returns ""
   * without storing when none is available, and on any throwable it returns whatever the local
   * string held at that point.
   */
  public String getUmengDeviceId(Context context) {
    String string = MmkvStore.getString(StringDecoder.decode(new byte[0], 86), "");
    try {
      if (TextUtils.isEmpty(string)) {
        string = UMConfigure.getUmengZID(context);
        if (TextUtils.isEmpty(string)) {
          return "";
        }
        MmkvStore.putString(StringDecoder2.decode(new byte[0], 132), string);
        return string;
      }
      return string;
    } catch (Throwable e) {
      e.printStackTrace();
      return string;
    }
  }

  /**
   * Builds timing parameters: milliseconds since the AnalyticsManager session start, and a seconds
   * value capped at 40. The str argument is not read.
   */
  public HashMap<String, Object> buildSessionParams(String str, int elapsedSeconds) {
    HashMap<String, Object> retainData = new HashMap<>();
    int startTime = (int) (TimeSync.getInstance().getServerDate().getTime() - AnalyticsManager.getInstance().sessionStartTime);
    // A session start later than the server time is clamped to 0 rather than reported as negative.
    if (startTime < 0) {
      startTime = 0;
    }
    retainData.put(StringDecoder.decode(new byte[0], 118), startTime);
    if (elapsedSeconds == 0) {
      // The millisecond difference is cast to int before the division by 1000, so a 25,000 ms gap
      // gives 25 seconds.
      elapsedSeconds = (int) (TimeSync.getInstance().getServerDate().getTime() - StatsReporter.getStartTime()) / 1000;
    }
    // Example: 100 seconds puts 40 under two keys plus a third marker entry, while 25 seconds puts
    // 25 under two different keys with no marker.
    if (elapsedSeconds > 40) {
      retainData.put(StringDecoder.decode(new byte[0], 54), 40);
      retainData.put(StringDecoder.decode(new byte[0], 177), 40);
      retainData.put(StringDecoder.decode(new byte[0], 181), StringDecoder2.decode(new byte[0], 148));
    } else {
      retainData.put(StringDecoder.decode(new byte[0], 78), elapsedSeconds);
      retainData.put(StringDecoder.decode(new byte[0], 153), elapsedSeconds);
    }
    return retainData;
  }

  /**
   * WifiManager returns the IPv4 address with its first octet in the low byte, so the bytes are
   * read from low to high. 0x0101A8C0 yields 192, 168, 1 and 1, joined by the decoded separators.
   * Any throwable gives "".
   */
  public String getLocalIpAddress(Context context) {
    try {
      int ipAddress = ((WifiManager) context.getSystemService(StringDecoder2.decode(new byte[0], 236))).getConnectionInfo().getIpAddress();
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append(ipAddress & 255);
      stringBuilder.append(StringDecoder.decode(new byte[0], 179));
      stringBuilder.append((ipAddress >> 8) & 255);
      stringBuilder.append(StringDecoder.decode(new byte[0], 231));
      stringBuilder.append((ipAddress >> 16) & 255);
      stringBuilder.append(StringDecoder.decode(new byte[0], 63));
      stringBuilder.append((ipAddress >> 24) & 255);
      return stringBuilder.toString();
    } catch (Throwable e) {
      e.printStackTrace();
      LogUtil.debugMessage(StringDecoder.decode(new byte[0], 133), StringDecoder2.decode(new byte[0], 222) + e);
      return "";
    }
  }

  /**
   * Returns false when there is no ConnectivityManager or no active network, but returns true if
   * the check itself throws. Callers therefore treat an unknown state as online.
   */
  public boolean isNetworkAvailable(Context context) {
    try {
      ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(StringDecoder2.decode(new byte[0], 170));
      if (connectivityManager == null) {
        return false;
      }
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      return networkInfo != null && networkInfo.isAvailable();
    } catch (Throwable e) {
      e.printStackTrace();
      LogUtil.debugMessage(StringDecoder.decode(new byte[0], 186), StringDecoder.decode(new byte[0], 226) + e);
      return true;
    }
  }

  /**
   * Merges the stored JSON into sessionData without clearing it first. Empty or unparsable storage
   * leaves the map unchanged.
   */
  public void loadSessionData() {
    try {
      String json = MmkvStore.getString(StringDecoder.decode(new byte[0], 138), "");
      if (!TextUtils.isEmpty(json)) {
        LogUtil.debug(StringDecoder.decode(new byte[0], 35), StringDecoder2.decode(new byte[0], 121) + json);
        JSONObject jsonObject = new JSONObject(json);
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
          String k = keys.next();
          this.sessionData.put(k, jsonObject.get(k));
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
      LogUtil.debug(StringDecoder.decode(new byte[0], 213), StringDecoder.decode(new byte[0], 228) + e);
    }
  }

  /**
   * Same merge as loadSessionData, but for profileData and its own storage key.
   */
  public void loadProfileData() {
    try {
      String json = MmkvStore.getString(StringDecoder.decode(new byte[0], 174), "");
      if (!TextUtils.isEmpty(json)) {
        LogUtil.debug(StringDecoder.decode(new byte[0], 162), StringDecoder2.decode(new byte[0], 219) + json);
        JSONObject jsonObject = new JSONObject(json);
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
          String k = keys.next();
          this.profileData.put(k, jsonObject.get(k));
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
      LogUtil.debug(StringDecoder2.decode(new byte[0], 234), StringDecoder.decode(new byte[0], 118) + e);
    }
  }

  /**
   * Uses the device clock, whereas buildSessionParams measures against TimeSync server time.
   */
  public void recordStartTime() {
    SessionTimer.getInstance().startTime = System.currentTimeMillis();
  }

  /**
   * Maps the event source to one of six time-type labels and copies the event into a parameter
   * map. It then logs one or two AnalyticsManager events, with names built from the event's fields
   * and the label. An unknown source is logged under its own name with the copied parameters.
   */
  public void reportByType(String from, HashMap<String, String> event) {
    HashMap<String, Object> profile_node = new HashMap<>();
    // the hash codes select the candidate, the decoded string confirms it
    int type;
    switch (from.hashCode()) {
      case -1434360120:
        // The equals check guards against another string with the same hash code. A mismatch falls
        // to -1, the same as an unknown source.
        type = from.equals(StringDecoder.decode(new byte[0], 27)) ? 4 : -1;
        break;
      case -1274241265:
        type = from.equals(StringDecoder2.decode(new byte[0], 5)) ? 2 : -1;
        break;
      case 207125154:
        type = from.equals(StringDecoder.decode(new byte[0], 79)) ? 1 : -1;
        break;
      case 264576131:
        type = from.equals(StringDecoder2.decode(new byte[0], 251)) ? 5 : -1;
        break;
      case 270055497:
        type = from.equals(StringDecoder2.decode(new byte[0], 113)) ? 3 : -1;
        break;
      case 1818829815:
        type = from.equals(StringDecoder2.decode(new byte[0], 115)) ? 0 : -1;
        break;
      default:
        type = -1;
        break;
    }
    String timeType;
    switch (type) {
      case 0:
        timeType = StringDecoder.decode(new byte[0], 145);
        break;
      case 1:
        timeType = StringDecoder.decode(new byte[0], 31);
        break;
      case 2:
        timeType = StringDecoder2.decode(new byte[0], 90);
        break;
      case 3:
        timeType = StringDecoder.decode(new byte[0], 50);
        break;
      case 4:
        timeType = StringDecoder.decode(new byte[0], 253);
        break;
      case 5:
        timeType = StringDecoder.decode(new byte[0], 74);
        break;
      default:
        timeType = "";
        break;
    }
    // One key is left out of the parameters. Values whose key contains the marker and are not
    // empty become Integer, so "12" is stored as 12, while "1.5" fails Integer.valueOf and stays a
    // string.
    for (String key : event.keySet()) {
      if (!StringDecoder2.decode(new byte[0], 244).equals(key)) {
        String value = event.get(key);
        if (!key.contains(StringDecoder2.decode(new byte[0], 251)) || TextUtils.isEmpty(value)) {
          profile_node.put(key, value);
        } else {
          try {
            profile_node.put(key, Integer.valueOf(value));
          } catch (Exception e) {
            profile_node.put(key, value);
          }
        }
      }
    }
    if (timeType.length() > 0) {
      // Only these three sources also get the extra event, named from the prefix, one event field
      // and the label.
      if (from.equals(StringDecoder2.decode(new byte[0], 47)) || from.equals(StringDecoder.decode(new byte[0], 236)) || from.equals(StringDecoder2.decode(new byte[0], 155))) {
        // A missing event field is concatenated as the text "null".
        AnalyticsManager.getInstance().logEvent(StringDecoder.decode(new byte[0], 130) + event.get(StringDecoder.decode(new byte[0], 196)) + StringDecoder.decode(new byte[0], 119) + timeType, profile_node);
      }
      String appName = event.get(StringDecoder2.decode(new byte[0], 23));
      // For labels that contain the marker, the fixed name replaces the event's app name in the
      // second event name.
      if (timeType.contains(StringDecoder2.decode(new byte[0], 94))) {
        appName = StringDecoder.decode(new byte[0], 113);
      }
      AnalyticsManager.getInstance().logEvent(StringDecoder.decode(new byte[0], 99) + event.get(StringDecoder.decode(new byte[0], 157)) + StringDecoder2.decode(new byte[0], 100) + appName + StringDecoder.decode(new byte[0], 102) + timeType, profile_node);
    } else {
      AnalyticsManager.getInstance().logEvent(from, profile_node);
    }
  }

  /**
   * An empty map is not written, so emptying profileData leaves the earlier stored JSON in place
   * for the next load.
   */
  public void saveProfileData() {
    if (this.profileData != null && this.profileData.size() > 0) {
      MmkvStore.putString(StringDecoder.decode(new byte[0], 152), new JSONObject(this.profileData).toString());
    }
  }

  /**
   * As with saveProfileData, an empty sessionData never overwrites what is stored.
   */
  public void saveSessionData() {
    if (this.sessionData != null && this.sessionData.size() > 0) {
      MmkvStore.putString(StringDecoder2.decode(new byte[0], 27), new JSONObject(this.sessionData).toString());
    }
  }

  /**
   * Unlike loadProfileData, this replaces the whole map rather than merging, then saves it. A null
   * or empty argument is ignored, so it cannot be used to clear the profile.
   */
  public void updateProfileData(Map<String, Object> map) {
    try {
      if (map != null) {
        if (map.size() > 0) {
          LogUtil.debug(StringDecoder.decode(new byte[0], 252), StringDecoder2.decode(new byte[0], 254) + map);
          if (this.profileData != null) {
            this.profileData.clear();
            this.profileData.putAll(map);
            saveProfileData();
          }
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
      LogUtil.debug(StringDecoder2.decode(new byte[0], 236), StringDecoder2.decode(new byte[0], 188) + e);
    }
  }

  public void saveInt(String key, int value) {
    MmkvStore.putInt(key, value);
  }

  /**
   * Synchronized on this object, so concurrent callers through the shared instance cannot lose an
   * increment between the read and the write. A missing key counts from 0, and the sum wraps on
   * int overflow.
   */
  public synchronized int incrementCounter(String str, int i) {
    int s = MmkvStore.getInt(str, 0);
    int value = s + i;
    MmkvStore.putInt(str, value);
    return value;
  }

  /**
   * Backing field for getInstance, assigned on its first call.
   */
  public static ConfigStore instance = null;

  // The members below are written from their callers (app.profile.json.AnalyticsManager, DeviceInfo2).
  public HashMap<String, Object> extraParams = new HashMap<>();
  public String userId = "";
  public String sessionId = "";

  // The remote config's status: "0" turns the app's own event report off; on while the config says nothing
  public int getState() {
    // A remote status of "0" returns 0, while an empty status or one that does not parse as a
    // number returns 1.
    try {
      return TextUtils.isEmpty(this.remoteStatus) ? 1 : Integer.parseInt(this.remoteStatus);
    } catch (NumberFormatException e) {
      return 1;
    }
  }

  public int getInt(String key, int defaultValue) {
    return MmkvStore.getInt(key, defaultValue);
  }

  public void putInt(String key, int value) {
    MmkvStore.putInt(key, value);
  }

  // Parameters added to each of the app's own events
  public void setExtraParams(Map<String, Object> params) {
    // Entries are merged into the existing map, which is never cleared, and null is ignored.
    if (params != null) {
      this.extraParams.putAll(params);
    }
  }

  public void setUserId(String userId) {
    // A null argument is stored as "", so userId is never null after this call.
    this.userId = userId == null ? "" : userId;
  }

  // Seconds between ReportTimer's uploads of the cached events
  public int getReportInterval() {
    // Defaults to 60 when the key has never been written.
    return MmkvStore.getInt("analytics.report_interval", 60);
  }

  // Uploads the cached events now
  public void flushEvents() {
    EventCache.getInstance().uploadEvents();
  }

  // The session and profile data kept from earlier runs
  public void loadConfig() {
    // Session data is loaded before profile data. The two use separate maps and keys, so neither
    // load depends on the other.
    loadSessionData();
    loadProfileData();
  }

  // The install's referrer: the channel the app was distributed through
  public String getReferrer(Context context) {
    // The context argument is not used.
    return DeviceInfoHelper.getChannel();
  }

  public String getUserToken() {
    return DeviceInfoHelper.getToken();
  }
}
