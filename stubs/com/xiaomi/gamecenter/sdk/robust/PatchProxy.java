// Stand-in for Robust's PatchProxy, called at the top of each method of the game-centre SDK: it hands the call
// to the class's patch when one is set. None is (the app ships no patch), so the original code runs.
// The code calls it in two forms, a(...) and proxy(...): the same call.
package com.xiaomi.gamecenter.sdk.robust;

public class PatchProxy {

    private static final PatchProxyResult NOT_PATCHED = new PatchProxyResult(false, null);

    public static PatchProxyResult proxy(Object[] args, Object target, ChangeQuickRedirect patch, boolean isStatic,
            int methodNumber, Class[] paramTypes, Class returnType) {
        String methodName = String.valueOf(methodNumber);
        if (patch == null || !patch.isSupported(methodName, args)) {
            return NOT_PATCHED;
        }
        return new PatchProxyResult(true, patch.accessDispatch(methodName, args));
    }

    public static PatchProxyResult a(Object[] args, Object target, ChangeQuickRedirect patch, boolean isStatic,
            int methodNumber, Class[] paramTypes, Class returnType) {
        return proxy(args, target, patch, isStatic, methodNumber, paramTypes, returnType);
    }
}
