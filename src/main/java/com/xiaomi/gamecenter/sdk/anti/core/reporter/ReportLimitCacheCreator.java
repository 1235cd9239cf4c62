/*
 * Parcelable.Creator that Android uses to rebuild ReportLimitCache objects from a Parcel. Reading
 * the fields is left to the ReportLimitCache(Parcel) constructor, unless the patch proxy supplies
 * the object.
 */
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

import android.os.Parcel;
import android.os.Parcelable;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class ReportLimitCacheCreator implements Parcelable.Creator<ReportLimitCache> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ReportLimitCacheCreator() {
    }

    public ReportLimitCache createFromParcel(Parcel parcel) {
        PatchProxyResult proxy = PatchProxy.a(new Object[]{parcel }, this, changeQuickRedirect, false, 465, new Class[]{Parcel.class}, ReportLimitCache.class);
        return proxy.a ? (ReportLimitCache) proxy.b : new ReportLimitCache(parcel);
    }

    public ReportLimitCache[] newArray(int i) {
        // Returns an array of nulls of the requested size, which Parcelable.Creator needs when
        // typed arrays are unmarshalled.
        return new ReportLimitCache[i];
    }
}
