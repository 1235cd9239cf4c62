/*
 * Click handler for a dialog button. It dismisses the dialog, fetches the sensor manager and
 * stores it on MiFloatManager, registers the manager's sensor listener on the first accelerometer
 * at UI delay, logs the outcome, and then notifies the optional callback.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import android.app.Dialog;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

public class SensorRegisterClickListener
        implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final Dialog dialog;
    public final MiFloatManager.FloatActionCallback callback;


    public SensorRegisterClickListener(MiFloatManager manager, Dialog dialog, MiFloatManager.FloatActionCallback callback) {
        this.manager = manager;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.a(new Object[]{view}, this, changeQuickRedirect, false, 1246, new Class[]{View.class}, Void.TYPE).a) {
            return;
        }

        dialog.dismiss();
        // The service name is the decoded string when it is non-empty and Context.SENSOR_SERVICE
        // otherwise. The cast result is stored on the manager and read back through the getter
        // below.
        MiFloatManager.setSensorManager(manager, (SensorManager) MiFloatManager.getContext(manager).getSystemService(ByteStringDecoder.decode(new byte[]{}, 171).isEmpty() ? android.content.Context.SENSOR_SERVICE : ByteStringDecoder.decode(new byte[]{}, 171)));
        String sensorTip;
        List<Sensor> sensors;
        Sensor accelSensor;
        // With no sensor manager, nothing is registered or logged, but the callback below still
        // runs.
        if (MiFloatManager.getSensorManager(manager) != null) {
            sensors = MiFloatManager.getSensorManager(manager).getSensorList(Sensor.TYPE_ACCELEROMETER);
            // Three outcomes get different log text: a null list, an empty list, or a registration
            // attempt with its boolean result appended.
            if (sensors == null) {
                sensorTip = StringDecoder2.decode(new byte[]{}, 29);
            } else if (sensors.size() != 0) {
                // Only the first accelerometer in the list is used, even when the device reports
                // several.
                accelSensor = sensors.get(0);
                boolean result = MiFloatManager.getSensorManager(manager)
                        .registerListener(MiFloatManager.getSensorListener(manager),
                                accelSensor, SensorManager.SENSOR_DELAY_UI);
                sensorTip = (new StringBuilder(StringDecoder2.decode(new byte[]{}, 72))).append(result).toString();
            } else {
                sensorTip = ByteStringDecoder.decode(new byte[]{}, 81);
            }
            Logger.log(sensorTip);
        }
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
