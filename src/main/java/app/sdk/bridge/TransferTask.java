package app.sdk.bridge;

/**
 * An ad event for the game, posted on EventBus (the game activity's {@code adevent} reads it): a click
 * ({@link #CLICKED}) or the result of an ad that closed ({@link #RESULT}: result code 0 when its video was
 * watched to the end and the reward earned, 1 when not), and the ad's details.
 */
public class TransferTask {

    public static final int CLICKED = 0;
    public static final int SHOWN = 1;
    public static final int LOADED = 2;
    public static final int RESULT = 3;
    public static final int FAILED = 4;

    private final String name;
    private final String adType;
    private final int eventType;
    private final int resultCode;
    private final int size;
    private final String path;
    private final String mimeType;
    private final String checksum;
    private final String note;
    private final boolean enabled;

    /**
     * @param name      the game's name of the ad
     * @param adType    its kind
     * @param eventType CLICKED, SHOWN, LOADED, RESULT or FAILED
     * @param resultCode 0 for a reward earned, 1 for none
     * @param size      the ad's id
     * @param path      the network's ad unit
     * @param mimeType  the network (the adapter's name)
     * @param checksum  the error code, if any
     * @param note      the error message, if any
     * @param enabled   whether the reward was earned
     */
    public TransferTask(String name, String adType, int eventType, int resultCode, int size, String path,
                        String mimeType, String checksum, String note, boolean enabled) {
        this.name = name;
        this.adType = adType;
        this.eventType = eventType;
        this.resultCode = resultCode;
        this.size = size;
        this.path = path;
        this.mimeType = mimeType;
        this.checksum = checksum;
        this.note = note;
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public String getAdType() {
        return adType;
    }

    public int getEventType() {
        return eventType;
    }

    public int getResultCode() {
        return resultCode;
    }

    public int getSize() {
        return size;
    }

    public String getPath() {
        return path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getNote() {
        return note;
    }

    public boolean getEnabled() {
        return enabled;
    }

    @Override
    public String toString() {
        return "TransferTask{name=" + name + ", adType=" + adType + ", eventType=" + eventType + ", resultCode="
                + resultCode + ", id=" + size + ", unit=" + path + ", network=" + mimeType + ", code=" + checksum
                + ", message=" + note + ", rewarded=" + enabled + "}";
    }
}
