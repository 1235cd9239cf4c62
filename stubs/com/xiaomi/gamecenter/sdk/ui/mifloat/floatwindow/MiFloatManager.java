// Stand-in for the game-centre SDK's float-window manager. It keeps the float's state (its layer on the activity,
// the float view, the menu, the hide tip, the shake listener, the screen size) and hands each step to the app's
// float runnables and listeners in this package, which act on that state through the static accessors below.
// Handler messages: 1000 menu shown, 1001 push the float to its edge, 1002 redraw, 1003 idle after a touch,
// 1009/1010 expand/fold, 1011 bring a pushed float back, 1012 show the float.
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.FloatPreferences;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;

public class MiFloatManager implements Handler.Callback {

    public interface FloatActionCallback {
        void onConfirm();
    }

    private static final String TAG = "MiFloatManager";
    /** A shake: acceleration beyond this many g. */
    private static final float SHAKE_G = 2.5f;

    private static volatile MiFloatManager instance;

    public static MiFloatView mFloatView;

    public final ScreenSize screenSize = new ScreenSize();

    private final Handler handler = new Handler(Looper.getMainLooper(), this);
    private final FloatEventHandler eventHandler = new FloatEventHandler(this);
    private FloatWindowListener windowListener;
    private Context context;
    private FrameLayout floatContainer;
    private View menuView;
    private View shadeView;
    private View dialogLayer;
    private boolean floatViewShown;
    private boolean menuShowing;
    private boolean refreshNeeded;
    private SensorManager sensorManager;
    private final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0], y = event.values[1], z = event.values[2];
            double g = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
            if (g > SHAKE_G && !floatViewShown) {
                Logger.log(TAG, "shake: the float comes back");
                showFloat();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public static MiFloatManager getInstance() {
        if (instance == null) {
            synchronized (MiFloatManager.class) {
                if (instance == null) {
                    instance = new MiFloatManager();
                }
            }
        }
        return instance;
    }

    /** Shows the float on this activity once the main thread is free (InitFloatRunnable). */
    public void attach(Activity activity) {
        context = activity;
        handler.post(new InitFloatRunnable(this));
    }

    /** Lays the float's layer over the activity's content and makes the float view. */
    public void init(Context ctx) {
        context = ctx;
        if (mFloatView == null || mFloatView.getContext() != ctx) {
            mFloatView = new MiFloatView(ctx);
            mFloatView.setFloatEventListener(eventHandler);
        }
        if (floatContainer == null || floatContainer.getContext() != ctx) {
            ViewUtils.removeFromParent(floatContainer);
            floatContainer = new FrameLayout(ctx);
            ((ViewGroup) ((Activity) ctx).findViewById(android.R.id.content)).addView(floatContainer,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        windowListener = new FloatWindowLayoutListener(this, ctx);
        windowListener.onScreenChanged(ctx.getResources().getConfiguration().orientation);
        windowListener.updateFloatSize(mFloatView.getFloatWidth());
    }

    public void showFloat() {
        handler.removeMessages(1012);
        handler.sendEmptyMessage(1012);
    }

    public void hideMenu() {
        handler.post(new RemoveFloatRunnable(this, true));
    }

    public void showToast() {
        handler.post(new ShowToastRunnable(this));
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                mFloatView.stopAnimation();
                return true;
            case 1001:
                if (!menuShowing) {
                    mFloatView.hideToEdge();
                }
                return true;
            case 1002:
                mFloatView.refreshState();
                return true;
            case 1003:
                handler.sendEmptyMessage(1001);
                return true;
            case 1009:
                mFloatView.expand();
                return true;
            case 1010:
                mFloatView.fold();
                return true;
            case 1011:
                if (mFloatView.status == MiFloatView.STATUS.LEFT_HIDE) {
                    mFloatView.showFromLeft();
                } else if (mFloatView.status == MiFloatView.STATUS.RIGHT_HIDE) {
                    mFloatView.showFromRight();
                }
                handler.sendEmptyMessageDelayed(1003, 3000L);
                return true;
            case 1012:
                new FloatViewShowTask(this, FloatPreferences.getPosition(context)).run();
                return true;
            default:
                return false;
        }
    }

    // ---- the state the app's float runnables and listeners act on ----

    public static String getTag() {
        return TAG;
    }

    public static String getLogTag() {
        return TAG;
    }

    public static Handler getHandler(MiFloatManager manager) {
        return manager.handler;
    }

    public static Context getContext(MiFloatManager manager) {
        return manager.context;
    }

    public static void updateContext(MiFloatManager manager, Context context) {
        manager.context = context;
    }

    public static ViewGroup getFloatContainer(MiFloatManager manager) {
        return manager.floatContainer;
    }

    public static ViewGroup getContainer(MiFloatManager manager) {
        return manager.floatContainer;
    }

    public static View getMenuView(MiFloatManager manager) {
        return manager.menuView;
    }

    public static void setMenuView(MiFloatManager manager, View view) {
        manager.menuView = view;
    }

    public static View getShadeView(MiFloatManager manager) {
        return manager.shadeView;
    }

    public static View getDialogLayer(MiFloatManager manager) {
        return manager.dialogLayer;
    }

    public static void setMenuShowing(MiFloatManager manager, boolean showing) {
        manager.menuShowing = showing;
    }

    public static boolean isFloatViewShown(MiFloatManager manager) {
        return manager.floatViewShown;
    }

    public static void setFloatViewShown(MiFloatManager manager, boolean shown) {
        manager.floatViewShown = shown;
    }

    public static boolean isFloatAttached(MiFloatManager manager) {
        return mFloatView != null && mFloatView.getParent() != null;
    }

    public static boolean shouldRefresh(MiFloatManager manager) {
        return manager.refreshNeeded;
    }

    /** Puts the float back after the activity changed under it. */
    public static void refresh(MiFloatManager manager) {
        manager.refreshNeeded = false;
        manager.handler.post(new FloatViewCheckTask(manager));
    }

    /** Redraws the float for its state; the activity's next change puts it back on its layer. */
    public static void refreshFloat(MiFloatManager manager) {
        if (mFloatView != null) {
            mFloatView.refreshState();
        }
        manager.refreshNeeded = true;
    }

    public static void stopMenuAnimation(MiFloatManager manager) {
        if (manager.menuView != null) {
            manager.menuView.clearAnimation();
        }
    }

    public static void clearTimeoutState(MiFloatManager manager) {
        manager.handler.removeMessages(1003);
    }

    /** The float may be hidden while no menu is open over it. */
    public static boolean isHideAllowed(MiFloatManager manager) {
        return !manager.menuShowing;
    }

    /** Keeps the float inside the layer. */
    public static void updateFloatViewLayout(MiFloatManager manager) {
        int maxX = Math.max(0, manager.screenSize.width - mFloatView.getFloatWidth());
        int maxY = Math.max(0, manager.screenSize.height - mFloatView.getFloatHeight());
        mFloatView.moveTo(Math.max(0, Math.min(mFloatView.getFloatX(), maxX)),
                Math.max(0, Math.min(mFloatView.getFloatY(), maxY)));
    }

    /** Opens the menu beside the float (ShowFloatRunnable), with a shade that closes it on a click outside. */
    public static void showMenu(MiFloatManager manager) {
        Context ctx = manager.context;
        if (manager.shadeView == null) {
            manager.shadeView = new View(ctx);
            manager.shadeView.setOnClickListener(new FloatTouchClickListener(manager));
        }
        if (manager.menuView == null) {
            LinearLayout menu = new LinearLayout(ctx);
            menu.setBackgroundColor(Color.rgb(40, 40, 40));
            TextView account = new TextView(ctx);
            account.setText("Account");
            account.setTextColor(Color.WHITE);
            account.setOnClickListener(v -> {
                manager.handler.post(new AccountRefreshTask(manager));
                manager.hideMenu();
            });
            menu.addView(account);
            manager.menuView = menu;
        }
        manager.handler.post(new ShowFloatRunnable(manager, mFloatView, manager.menuView));
    }

    /** The hide tip: a dialog over a dim layer; "Hide" also arms the shake that brings the float back. */
    public static void showHideDialog(MiFloatManager manager) {
        Context ctx = manager.context;
        manager.dialogLayer = new View(ctx);
        manager.dialogLayer.setBackgroundColor(Color.argb(96, 0, 0, 0));
        manager.floatContainer.addView(manager.dialogLayer,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout tip = new LinearLayout(ctx);
        tip.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(ctx);
        text.setText("The float will hide. Shake the phone to bring it back.");
        CheckBox noTip = new CheckBox(ctx);
        noTip.setText("Don't show again");
        Button hide = new Button(ctx);
        hide.setText("Hide");
        Button ok = new Button(ctx);
        ok.setText("OK");
        tip.addView(text);
        tip.addView(noTip);
        tip.addView(hide);
        tip.addView(ok);
        Dialog dialog = new Dialog(ctx);
        dialog.setContentView(tip);
        FloatResetCallback callback = new FloatResetCallback(new FloatSettingsPanel(manager.eventHandler, tip, noTip));
        hide.setOnClickListener(new SensorRegisterClickListener(manager, dialog, callback));
        ok.setOnClickListener(new DismissDialogClickListener(manager, dialog, callback));
        dialog.show();
    }

    /** Ends a hide: the float leaves the screen, and a toast tells how to bring it back. */
    public static void restoreFloat(MiFloatManager manager) {
        manager.handler.post(new FloatViewHideTask(manager));
        manager.showToast();
    }

    public static SensorManager getSensorManager(MiFloatManager manager) {
        return manager.sensorManager;
    }

    public static void setSensorManager(MiFloatManager manager, SensorManager sensorManager) {
        manager.sensorManager = sensorManager;
    }

    public static SensorEventListener getSensorListener(MiFloatManager manager) {
        return manager.sensorListener;
    }
}
