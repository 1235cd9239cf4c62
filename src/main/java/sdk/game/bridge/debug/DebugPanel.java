package sdk.game.bridge.debug;

import android.app.Activity;
import android.app.AlertDialog;

import com.device.info.DeviceInfoHelper;

import java.lang.ref.WeakReference;

import app.device.identity.DeviceIdManager;

/**
 * The game's debug panel: a dialog over the game activity with the facts a tester reads off the running app
 * (package, version, channel, app key, device ids). The game opens it with showYXDebugDialog.
 */
public final class DebugPanel {

    private static final DebugPanel INSTANCE = new DebugPanel();

    private WeakReference<Activity> activity = new WeakReference<Activity>(null);

    public AlertDialog dialog;

    private DebugPanel() {
    }

    public static DebugPanel getInstance() {
        return INSTANCE;
    }

    /** Keeps the game activity the panel shows over. */
    public void init(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
    }

    public void show() {
        Activity host = activity.get();
        if (host == null || host.isFinishing()) {
            return;
        }
        String facts = "package: " + DeviceInfoHelper.getAppPackageName()
                + "\nversion: " + DeviceInfoHelper.getAppVersionName()
                + "\nchannel: " + DeviceInfoHelper.getChannel()
                + "\napp key: " + DeviceInfoHelper.getDeviceKey()
                + "\ndevice id: " + DeviceIdManager.getInstance().getHashedId()
                + "\ninstall id: " + DeviceInfoHelper.getDeviceUniqueId();
        dialog = new AlertDialog.Builder(host).setTitle("Debug").setMessage(facts)
                .setPositiveButton(android.R.string.ok, null).create();
        dialog.show();
    }
}
