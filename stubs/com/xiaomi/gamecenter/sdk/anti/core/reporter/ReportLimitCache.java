// Stand-in for the anti-addiction SDK's cached limit: whether the user was limited. Parcelled through the app's
// ReportLimitCacheCreator.
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

import android.os.Parcel;
import android.os.Parcelable;

public class ReportLimitCache implements Parcelable {

    public static final Parcelable.Creator<ReportLimitCache> CREATOR = new ReportLimitCacheCreator();

    private final boolean limited;

    public ReportLimitCache(Parcel parcel) {
        this.limited = parcel.readInt() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(limited ? 1 : 0);
    }
}
