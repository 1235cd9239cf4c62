// Stand-in for Robust's PatchProxyResult: whether a patch took the call, and what it returned.
// The code reads it in two forms (a/b and isSupported); both name the same values.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxyResult {

    public final boolean isSupported;
    public final boolean a;
    public final Object b;

    public PatchProxyResult(boolean isSupported, Object result) {
        this.isSupported = this.a = isSupported;
        this.b = result;
    }
}
