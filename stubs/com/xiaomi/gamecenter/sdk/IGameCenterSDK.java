// Stand-in for the game-centre app's service interface (an AIDL binder in the real SDK), with the one call the
// app's code makes: the signed-in user's anti-addiction info, as JSON text.
package com.xiaomi.gamecenter.sdk;

import android.os.RemoteException;

public interface IGameCenterSDK {

    String userAntiInfo() throws RemoteException;
}
