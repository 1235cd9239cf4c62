/*
 * Receives the user-info snapshot requested by UserInfoLoader and copies it into a map. It then
 * tells the loader's callback whether that map holds a non-empty value under a decoded key,
 * passing the map's toString text on success.
 */
package app.sdk.bridge;

import app.strings.ByteStringDecoder;
import app.lifecycle.Snapshot;
import app.lifecycle.SnapshotListener;

import android.text.TextUtils;

import java.util.HashMap;

public class UserInfoCallback implements SnapshotListener {
    public final UserInfoLoader loader;

    public UserInfoCallback(UserInfoLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onSnapshot(Snapshot source) {
        AdBridge.ResultCallback callback = loader.callback;
        // With no callback, nothing is reported. A null snapshot reports failure with an empty
        // string.
        if (callback != null) {
            if (source != null) {
                HashMap<String, String> info = new HashMap<String, String>();
                source.fillMap(info);
                String uid = info.get(ByteStringDecoder.decode(new byte[]{}, 140));
                if (!TextUtils.isEmpty(uid)) {
                    loader.callback.onResult(true, info.toString());
                } else {
                    loader.callback.onResult(false, "");
                }
            } else {
                callback.onResult(false, "");
            }
        }
    }
}
