// Stand-in for the game-centre SDK's hot-patch hook (Robust's ChangeQuickRedirect): the patch a class
// may carry. The app ships no patch, so no field of this type is ever set.
package com.xiaomi.gamecenter.sdk.robust;

public interface ChangeQuickRedirect {

    boolean isSupported(String methodName, Object[] args);

    Object accessDispatch(String methodName, Object[] args);
}
