package com.tk.social.local;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.plugin.core.LifecycleAdapter;

import java.util.HashMap;
import java.util.UUID;

import app.lifecycle.Snapshot;
import app.lifecycle.SnapshotListener;
import app.storage.util.MainThreadRunner;

/**
 * Stand-in for the sign-in and social service (social agent type 1), named in assets/social/local_agent.xml.
 * It signs in a local account, gives that account's user info, and answers share, invite, mini-program,
 * customer-service and permission requests. Each answer is a {@link Snapshot}: code 1 and a label that names
 * the account (or what was done) on success; code 0 and an empty label otherwise.
 * The method names are the adapter's; SocialAgentManager's comments say which request each one serves.
 */
public class LocalSocialAgent extends LifecycleAdapter {

    private static final String TAG = "LocalSocialAgent";

    private Context context;
    private boolean inited;
    private String uid;
    private final HashMap<String, String> userInfo = new HashMap<String, String>();

    /** An answer carrying the account's fields besides its code and label. */
    static final class AccountSnapshot extends Snapshot {
        final HashMap<String, String> fields = new HashMap<String, String>();

        @Override
        public void fillMap(HashMap<String, String> map) {
            super.fillMap(map);
            map.putAll(fields);
        }
    }

    private static Snapshot answer(boolean success, String label) {
        AccountSnapshot snapshot = new AccountSnapshot();
        snapshot.setCode(success ? 1 : 0);
        snapshot.setLabel(success ? label : "");
        return snapshot;
    }

    @Override
    public int getSdkType() {
        return 1;
    }

    @Override
    public void runOnInit(Context context, Runnable runnable) {
        this.context = context;
        inited = true;
        runnable.run();
    }

    /** Sign-in. */
    @Override
    public void setAdListener(SnapshotListener listener) {
        if (uid == null) {
            uid = "local-" + UUID.randomUUID().toString().substring(0, 8);
            userInfo.put("uid", uid);
            userInfo.put("nickname", "Local player");
        }
        listener.onSnapshot(getAdConfig());
    }

    /** Sign-in for the given event type. */
    @Override
    public void requestAdWithType(int eventType, SnapshotListener listener) {
        setAdListener(listener);
    }

    /** User info, now. */
    @Override
    public void setCallback(SnapshotListener listener) {
        listener.onSnapshot(userSnapshot());
    }

    /** User info, after the given delay in milliseconds. */
    @Override
    public void showAd(final SnapshotListener listener, int delay) {
        MainThreadRunner.postDelayed(new Runnable() {
            @Override
            public void run() {
                setCallback(listener);
            }
        }, delay);
    }

    /** The sign-in result. */
    @Override
    public Snapshot getAdConfig() {
        return answer(uid != null, uid);
    }

    /** The user info. */
    @Override
    public Snapshot getAdInfo() {
        return uid == null ? null : userSnapshot();
    }

    private Snapshot userSnapshot() {
        AccountSnapshot snapshot = (AccountSnapshot) answer(uid != null, uid);
        if (uid != null) {
            snapshot.fields.putAll(userInfo);
        }
        return snapshot;
    }

    /** Stores the user info the app sets. */
    @Override
    public void onConfigReport(HashMap<String, String> params) {
        if (params != null) {
            userInfo.putAll(params);
        }
    }

    /** Log out. */
    @Override
    public void preload() {
        uid = null;
        userInfo.clear();
    }

    /** isSupportSocialAgent. */
    @Override
    public boolean isLoaded() {
        return inited;
    }

    /** isLogined. */
    @Override
    public boolean isReady() {
        return uid != null;
    }

    /** isInited. */
    @Override
    public boolean isExpired() {
        return inited;
    }

    /** Invite is supported. */
    @Override
    public Boolean isSupportedFeature() {
        return true;
    }

    /** Share. */
    @Override
    public void loadAdWithParams(HashMap<String, String> params, SnapshotListener listener) {
        Log.i(TAG, "share " + params);
        listener.onSnapshot(answer(true, "shared"));
    }

    /** Invite. */
    @Override
    public void loadAd(HashMap<String, String> config, SnapshotListener listener) {
        Log.i(TAG, "invite " + config);
        listener.onSnapshot(answer(true, "invited"));
    }

    /** Mini program. */
    @Override
    public void putParam(String userName, String path) {
        Log.i(TAG, "mini program " + userName + " " + path);
    }

    /** Customer service: answers with the page it opened. */
    @Override
    public void requestAd(String userName, String pathUrl, SnapshotListener listener) {
        Log.i(TAG, "customer service " + userName + " " + pathUrl);
        listener.onSnapshot(answer(pathUrl != null && pathUrl.length() > 0, pathUrl));
    }

    /** Opens the service's app: there is none here, so nothing opens. */
    @Override
    public void release() {
        Log.i(TAG, "open application: no service app here");
    }

    /** Permissions: granted when the app holds every one of them; the label lists those it holds. */
    @Override
    public void requestPermissions(int requestCode, String[] permissions, String rationale, String token,
                                   SnapshotListener listener) {
        StringBuilder granted = new StringBuilder();
        boolean all = permissions != null && context != null;
        if (all) {
            for (String permission : permissions) {
                if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                    granted.append(granted.length() > 0 ? "," : "").append(permission);
                } else {
                    all = false;
                }
            }
        }
        Snapshot snapshot = new AccountSnapshot();
        snapshot.setCode(all ? 1 : 0);
        snapshot.setLabel(granted.toString());
        listener.onSnapshot(snapshot);
    }

    @Override
    public void onActivityResult(Activity activity, int request, int result, Intent intent) {
    }
}
