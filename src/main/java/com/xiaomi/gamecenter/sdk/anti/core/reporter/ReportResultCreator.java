/*
 * Parcelable.Creator that turns a Parcel back into a ReportResult through the ReportResult(Parcel)
 * constructor, or returns the patch proxy's object when it handles the call.
 */
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class ReportResultCreator implements Parcelable.Creator<ReportResult> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ReportResultCreator() {
    }

    public ReportResult createFromParcel(Parcel parcel) {
        PatchProxyResult proxy = PatchProxy.a(new Object[]{parcel }, this, changeQuickRedirect, false, 469, new Class[]{Parcel.class}, ReportResult.class);
        return proxy.a ? (ReportResult) proxy.b : new ReportResult(parcel);
    }

    public ReportResult[] newArray(int i) {
        // Only allocates the array; its slots stay null until the Parcel fills them.
        return new ReportResult[i];
    }
}
