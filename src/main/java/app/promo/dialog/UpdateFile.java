package app.promo.dialog;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * An update that {@link PromoDialog} offers, read from the parameters it is handed, and the state of its
 * download: whether the APK is being downloaded, whether it has been, and the download task's id.
 */
public class UpdateFile {

    public static final String KEY_APP_ID = "appId";
    public static final String KEY_URL = "url";
    public static final String KEY_VERSION = "version";
    public static final String KEY_TITLE = "title";
    public static final String KEY_FORCE = "force";
    public static final String KEY_PRIORITY = "priority";
    public static final String KEY_NETWORK_TYPE = "networkType";
    public static final String KEY_FILE_NAME = "fileName";

    private final HashMap<String, String> params;
    private boolean downloaded;
    private boolean downloading;
    private long taskId = -1;

    public UpdateFile(HashMap<String, String> params) {
        this.params = params != null ? new HashMap<String, String>(params) : new HashMap<String, String>();
    }

    private String get(String key) {
        String value = params.get(key);
        return value != null ? value : "";
    }

    private int getInt(String key) {
        try {
            return Integer.parseInt(get(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getAppId() {
        return get(KEY_APP_ID);
    }

    public String getUrl() {
        return get(KEY_URL);
    }

    public String getVersion() {
        return get(KEY_VERSION);
    }

    public String getTitle() {
        return get(KEY_TITLE);
    }

    public boolean isForceUpdate() {
        return "1".equals(get(KEY_FORCE)) || "true".equalsIgnoreCase(get(KEY_FORCE));
    }

    public int getPriority() {
        return getInt(KEY_PRIORITY);
    }

    public int getNetworkType() {
        return getInt(KEY_NETWORK_TYPE);
    }

    /** The APK's file name: the one given, else the last part of its address. */
    public String getFileName() {
        String name = get(KEY_FILE_NAME);
        if (TextUtils.isEmpty(name)) {
            String url = getUrl();
            name = url.substring(url.lastIndexOf('/') + 1);
        }
        return name;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    /** Whether the APK is on the device, ready to install. */
    public boolean isInstallable() {
        return downloaded;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }
}
