/*
 * Runs a periodic anti-addiction check on a background thread, held as one shared instance. start
 * runs one check and, if the user may play, marks the manager started and queues a heartbeat five
 * minutes out. Each heartbeat repeats the check and either queues the next one or restarts
 * MiAntiSDK. checkAntiInfo is the shared step: it pulls user, device and game JSON from the game
 * center service, stores it here and in MiAntiSDK, and reports whether play may continue.
 * attachContext must run before any check, because the game info and the restart both read the
 * package name from the stored context.
 */
package com.xiaomi.gamecenter.sdk.anti;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.IGameCenterSDK;
import com.xiaomi.gamecenter.sdk.SDKConnection;
import com.xiaomi.gamecenter.sdk.anti.bean.DeviceInfo;
import com.xiaomi.gamecenter.sdk.anti.bean.GameInfo;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.HeartBeatTimeReporter;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own Handler.Callback, so every message sent to handler arrives in handleMessage on
 * the handler thread.
 */
public class AntiHeartBeatManager implements Handler.Callback {
    /**
     * Delay in milliseconds between heartbeats, passed to sendEmptyMessageDelayed; 300000 ms is
     * five minutes.
     */
    public static final int HEARTBEAT_INTERVAL = 300000;
    public static final int HEARTBEAT_MSG = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built eagerly when the class loads, so the handler thread starts once per process on first
     * use of this class.
     */
    private static final AntiHeartBeatManager instance = new AntiHeartBeatManager();
    private Context context;
    private DeviceInfo deviceInfo;
    private GameInfo gameInfo;
    private HandlerThread handlerThread;
    private Handler handler;
    /**
     * Set true only by start after a passing check; handleMessage ignores heartbeats while it is
     * false.
     */
    private boolean started = false;
    private UserInfo userInfo;

    public static AntiHeartBeatManager getInstance() {
        return instance;
    }

    private void scheduleHeartBeat(int millis) {
        // When the patch proxy reports it handled the call (its a flag), the body is skipped; the
        // other guarded methods follow the same pattern with their own index.
        if (PatchProxy.a(new Object[]{new Integer(millis) }, this, changeQuickRedirect, false, 351, new Class[]{Integer.TYPE}, Void.TYPE).a) {
            return;
        }
        Logger.info(StringDecoder2.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 252) + millis);
        // Posts a HEARTBEAT_MSG to the background looper, where it reaches handleMessage after
        // millis; an already pending heartbeat is not removed first.
        this.handler.sendEmptyMessageDelayed(HEARTBEAT_MSG, millis);
    }

    private void scheduleNextHeartBeat() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 350, new Class[0], Void.TYPE).a) {
            return;
        }
        scheduleHeartBeat(HEARTBEAT_INTERVAL);
    }

    // Loads the anti-addiction info from the game center and returns whether the user may keep playing
    private boolean checkAntiInfo() {
        // For methods with a return value, the proxy's b field carries the substitute result,
        // which is unboxed below.
        PatchProxyResult proxy = PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 352, new Class[0], Boolean.TYPE);
        if (proxy.a) {
            return ((Boolean) proxy.b).booleanValue();
        }
        try {
            // Any missing link (no service, empty reply, any of the three sections absent, or a
            // remote or JSON error) yields false, which callers treat the same as a limited user.
            IGameCenterSDK iGameCenterSDK = SDKConnection.getService(true);
            if (iGameCenterSDK == null) {
                return false;
            }
            String userAntiInfo = iGameCenterSDK.userAntiInfo();
            if (TextUtils.isEmpty(userAntiInfo)) {
                return false;
            }
            JSONObject antiInfo = new JSONObject(userAntiInfo);
            JSONObject userJson = antiInfo.optJSONObject(StringDecoder.decode(new byte[]{}, 1));
            JSONObject deviceJson = antiInfo.optJSONObject(StringDecoder2.decode(new byte[]{}, 191));
            JSONObject gameJson = antiInfo.optJSONObject(StringDecoder.decode(new byte[]{}, 165));
            // Fields are replaced only when all three sections are present; on any false return
            // the previous userInfo, deviceInfo and gameInfo stay in place.
            if (userJson != null && deviceJson != null && gameJson != null) {
                this.userInfo = new UserInfo(userJson.optString(StringDecoder2.decode(new byte[]{}, 174)), userJson.optString(StringDecoder2.decode(new byte[]{}, 247)), userJson.optString(StringDecoder2.decode(new byte[]{}, 254)));
                this.userInfo.setExtra(userJson.optString(StringDecoder2.decode(new byte[]{}, 92)));
                this.userInfo.setVerified(userJson.optBoolean(StringDecoder2.decode(new byte[]{}, 182)));
                this.userInfo.setMinor(userJson.optBoolean(StringDecoder2.decode(new byte[]{}, 74)));
                this.deviceInfo = new DeviceInfo(deviceJson.optString(StringDecoder2.decode(new byte[]{}, 30)), deviceJson.optString(StringDecoder2.decode(new byte[]{}, 246)), deviceJson.optString(StringDecoder.decode(new byte[]{}, 70)), deviceJson.optString(StringDecoder.decode(new byte[]{}, 133)), deviceJson.optString(StringDecoder.decode(new byte[]{}, 105)));
                // The package name comes from the attached context, not the JSON, so without
                // attachContext this throws a NullPointerException that the catch below does not
                // handle.
                this.gameInfo = new GameInfo(gameJson.optString(StringDecoder.decode(new byte[]{}, 185)), this.context.getPackageName(), gameJson.optBoolean(StringDecoder2.decode(new byte[]{}, 34)), gameJson.optBoolean(StringDecoder2.decode(new byte[]{}, 191)));
                MiAntiSDK.setGameInfo(this.gameInfo);
                MiAntiSDK.setDeviceInfo(this.deviceInfo);
                MiAntiSDK.setUserInfo(this.userInfo);
                MiAntiSDK.setAntiEnabled(this.gameInfo.isAntiEnabled());
                // isLimited means play must stop, so the result is inverted: a limited user gives
                // false.
                return !this.userInfo.isLimited();
            }
            return false;
        } catch (RemoteException | JSONException e) {
            Logger.warn(StringDecoder2.decode(new byte[]{}, 88), StringDecoder.decode(new byte[]{}, 93) + Logger.getStackTraceString(e));
            return false;
        }
    }

    private AntiHeartBeatManager() {
        // Scheduled checks run on this thread, named after the class, and stay off the caller's
        // thread; start still runs its first check on whichever thread calls it.
        this.handlerThread=new HandlerThread(getClass().getSimpleName());
        this.handlerThread.start();
        this.handler=new Handler(this.handlerThread.getLooper(), this);
    }

    public void attachContext(Context context) {
        if (PatchProxy.a(new Object[]{context }, this, changeQuickRedirect, false, 345, new Class[]{Context.class}, Void.TYPE).a) {
            return;
        }
        // Keeps the application context rather than the one passed in, so the long-lived singleton
        // holds no shorter-lived context; a null argument throws here.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean handleMessage(Message msg) {
        PatchProxyResult proxy = PatchProxy.a(new Object[]{msg }, this, changeQuickRedirect, false, 346, new Class[]{Message.class}, Boolean.TYPE);
        if (proxy.a) {
            return ((Boolean) proxy.b).booleanValue();
        }
        // Unknown message types are only logged and reported as unhandled by returning false.
        if (msg.what != HEARTBEAT_MSG) {
            Logger.warn(StringDecoder2.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 235) + msg);
        } else if (this.started) {
            boolean checkAntiInfo = checkAntiInfo();
            // The anti-addiction state changed since start: restart the SDK instead of rescheduling
            if (checkAntiInfo != this.started) {
                Logger.warn(StringDecoder2.decode(new byte[]{}, 79), StringDecoder2.decode(new byte[]{}, 12));
                // Since started is true here, this branch runs only when the check now fails. For
                // example, a user who becomes limited mid-session ends the beat chain: both
                // stateChanged flags are raised, then MiAntiSDK is stopped and started again for
                // the same package.
                MiAntiConstants.stateChanged = true;
                HeartBeatTimeReporter.stateChanged = true;
                MiAntiSDK.stop(this.context.getPackageName());
                MiAntiSDK.start(this.context.getPackageName());
                // Returning true marks the message handled; this path queues no next heartbeat.
                return true;
            }
            // Still allowed, so the next beat is queued, keeping one check every five minutes.
            scheduleNextHeartBeat();
        }
        return false;
    }

    public void start() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 347, new Class[0], Void.TYPE).a) {
            return;
        }
        // The first check runs synchronously on the calling thread, so the remote call and JSON
        // parsing happen there.
        boolean checkAntiInfo = checkAntiInfo();
        Logger.info(StringDecoder2.decode(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 183) + checkAntiInfo);
        // On a failed check nothing is scheduled and started keeps its previous value.
        if (checkAntiInfo) {
            this.started = true;
            scheduleNextHeartBeat();
        }
    }

    public void stop() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 349, new Class[0], Void.TYPE).a) {
            return;
        }
        Logger.info(StringDecoder2.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 145));
        // Drops queued heartbeats so the periodic chain ends; started is left unchanged, so a
        // later sendHeartBeatNow still runs a check.
        this.handler.removeMessages(HEARTBEAT_MSG);
    }

    public void sendHeartBeatNow() {
        if (PatchProxy.a(new Object[0], this, changeQuickRedirect, false, 348, new Class[0], Void.TYPE).a) {
            return;
        }
        // A zero delay queues a beat at once on the handler thread; it is handled like any other
        // and, if play is still allowed, restarts the five-minute chain.
        scheduleHeartBeat(0);
    }
}
