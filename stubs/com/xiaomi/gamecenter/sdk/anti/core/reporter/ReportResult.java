// Stand-in for the anti-addiction SDK's answer to a play-time report: whether the user may go on playing.
// Parcelled through the app's ReportResultCreator.
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportResult implements Parcelable {

    public static final Parcelable.Creator<ReportResult> CREATOR = new ReportResultCreator();

    private final boolean allowed;

    public ReportResult(boolean allowed) {
        this.allowed = allowed;
    }

    public ReportResult(Parcel parcel) {
        this.allowed = parcel.readInt() != 0;
    }

    public boolean isAllowed() {
        return allowed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(allowed ? 1 : 0);
    }

    @Override
    public String toString() {
        return "ReportResult{allowed=" + allowed + "}";
    }
}
