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
    private final int adId;
    private final String adUnitId;
    private final String network;
    private final String errorCode;
    private final String errorMessage;
    private final boolean rewarded;

    /**
     * @param name      the game's name of the ad
     * @param adType    its kind
     * @param eventType CLICKED, SHOWN, LOADED, RESULT or FAILED
     * @param resultCode 0 for a reward earned, 1 for none
     * @param adId      the ad's id
     * @param adUnitId  the network's ad unit
     * @param network   the network (the adapter's name)
     * @param errorCode the error code, if any
     * @param errorMessage the error message, if any
     * @param rewarded  whether the reward was earned
     */
    public TransferTask(String name, String adType, int eventType, int resultCode, int adId, String adUnitId,
                        String network, String errorCode, String errorMessage, boolean rewarded) {
        this.name = name;
        this.adType = adType;
        this.eventType = eventType;
        this.resultCode = resultCode;
        this.adId = adId;
        this.adUnitId = adUnitId;
        this.network = network;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.rewarded = rewarded;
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

    public int getAdId() {
        return adId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getNetwork() {
        return network;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    @Override
    public String toString() {
        return "TransferTask{name=" + name + ", adType=" + adType + ", eventType=" + eventType + ", resultCode="
                + resultCode + ", id=" + adId + ", unit=" + adUnitId + ", network=" + network + ", code=" + errorCode
                + ", message=" + errorMessage + ", rewarded=" + rewarded + "}";
    }
}
