// Stand-in for the ad mediation SDK's error (com.xiaomi.ad.mediation): a code and a message.
package com.xiaomi.ad.mediation;

public class MMAdError {
    public static final int LOAD_NO_UNIT = -100;
    public static final int LOAD_NO_ACTIVITY = -101;
    public static final int SHOW_NO_ACTIVITY = -200;

    public int errorCode;
    public String externalErrorCode = "";
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return errorCode + " " + errorMessage;
    }
}
