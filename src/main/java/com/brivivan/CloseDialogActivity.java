/*
 * Shows a centered, full-width dialog activity whose only exit is its close button: onBackPressed
 * is left empty, so the back key does nothing, and onTouchEvent never consumes touches.
 */
package com.brivivan;

import ads.config.SplashConfig;

import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import host.app.base.UsageTracker;

public class CloseDialogActivity extends UsageTracker implements View.OnClickListener {

    @Override
    public void onBackPressed() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == lib.ui.res.Ids.closeButton) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Orientation and fullscreen come from the shared SplashConfig singleton and are applied
        // before super.onCreate and setContentView.
        setRequestedOrientation(SplashConfig.getInstance().getOrientation());
        SplashConfig.getInstance().applyFullscreen(this);
        super.onCreate(bundle);
        setContentView(lib.ui.res.Layouts.closeDialog);
        findViewById(lib.ui.res.Ids.closeButton).setOnClickListener(this);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the window spans the screen width and is
        // only as tall as its content.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.CENTER);
    }
}
