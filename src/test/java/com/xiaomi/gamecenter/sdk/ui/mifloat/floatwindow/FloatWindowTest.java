/*
 * Drives one floating ball through a fixed run of steps on a single activity and view: each step
 * sends synthetic touches or a sensor event, lets the main looper run, and checks the result
 * through the manager's static getters, the saved position or Robolectric's dialog and toast
 * records. Each step starts from the state the step before it left: the tap that restores the
 * float follows the edge hide, the menu click follows that tap, and the shake relies on the
 * listener that the hide button registers.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

    @Test
    public void dragEdgeMenuHideTipAndShake() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Robolectric's sensor manager starts with no sensors, so an accelerometer is added here
        // for getDefaultSensor to return one at the shake step.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        MiFloatManager manager = MiFloatManager.getInstance();
        manager.attach(activity);
        idle();
        MiFloatView view = MiFloatManager.mFloatView;
        assertTrue(MiFloatManager.isFloatViewShown(manager));
        assertSame(MiFloatManager.getFloatContainer(manager), view.getParent());

        // Dragged down, the float snaps to its side and its place is saved.
        int y = view.getFloatY();
        // Down at (10,10), move to (10,110), up there: a 100-pixel drag down, so the saved Y is
        // expected to be the starting Y plus 100, and X 0 at the left side.
        touch(view, 0, 100);
        assertEquals(y + 100, FloatPreferences.getPosition(activity).getY());
        assertEquals(0, view.getFloatX());

        // Left alone, it is pushed to its edge; tapped, it comes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(MiFloatView.STATUS.LEFT_HIDE, view.status);
        // With no move, only down and up are sent: a tap.
        touch(view, 0, 0);
        assertEquals(MiFloatView.STATUS.NORMAL, view.status);

        // A click opens the menu; a click beside it closes it.
        touch(view, 0, 0);
        assertNotNull(MiFloatManager.getMenuView(manager).getParent());
        MiFloatManager.getShadeView(manager).performClick();
        idle();
        assertNull(MiFloatManager.getMenuView(manager));

        // Dropped at the bottom, the float asks to hide: the tip, then "Hide" arms the shake and a toast tells of it.
        touch(view, 0, 2000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        LinearLayout tip = (LinearLayout) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // The button is found by position as the tip layout's third child; a change to the tip's
        // layout breaks this cast.
        Button hide = (Button) tip.getChildAt(2);
        hide.performClick();
        idle();
        assertFalse(MiFloatManager.isFloatViewShown(manager));
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(shadowOf(sensors).hasListener(MiFloatManager.getSensorListener(manager)));

        // Values 30, 0, 9.8 give a strong sideways acceleration with gravity on z. The timestamp
        // comes from Robolectric's clock, so it agrees with the time the code under test sees.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{30f, 0f, 9.8f})
                .setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
        idle();
        assertTrue(MiFloatManager.isFloatViewShown(manager));
    }

    /**
     * All events share time t, so no time passes between down and up. Coordinates are view-local
     * and start at (10,10).
     */
    private static void touch(MiFloatView view, int dx, int dy) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        if (dx != 0 || dy != 0) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10 + dx, 10 + dy, 0));
        idle();
    }

    /**
     * Runs every task already due on the main looper without moving its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
