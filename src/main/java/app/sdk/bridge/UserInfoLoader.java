/*
 * First stage of a two-step user-info request. When the incoming snapshot has code 1, it asks
 * SocialAgentManager to update info for userId and hands the result to a UserInfoCallback;
 * otherwise it reports failure.
 */
package app.sdk.bridge;

import app.lifecycle.Snapshot;
import app.lifecycle.SnapshotListener;

import com.tk.social.SocialAgentManager;

public class UserInfoLoader implements SnapshotListener {
    public final int userId;
    public final AdBridge.ResultCallback callback;

    public UserInfoLoader(AdBridge adBridge, int userId, AdBridge.ResultCallback callback) {
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void onSnapshot(Snapshot snapshot) {
        // A null snapshot or any other code takes the failure branch, which reports false and an
        // empty string if a callback is set.
        if (snapshot != null && snapshot.getCode() == 1) {
            SocialAgentManager.getInstance().updateUserInfo(userId, new UserInfoCallback(this));
        } else {
            AdBridge.ResultCallback result = this.callback;
            if (result != null) {
                result.onResult(false, "");
            }
        }
    }
}
