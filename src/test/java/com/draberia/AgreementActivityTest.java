/*
 * Opens AgreementActivity the way ConsentManager launches it from another activity, records which
 * callback fires in answers, and checks that agreeing stores consent and finishes the screen,
 * while declining goes through a confirmation dialog whose negative button answers declined,
 * finishes the screen and leaves consent unstored. setUp clears the instance cache and the store
 * so one test's consent cannot leak into the next.
 */
package com.draberia;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.consent.ConsentCallback;
import app.consent.ConsentManager;
import app.core.base.InstanceCache;
import app.storage.util.MmkvStore;
import sdk.agreement.Ids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgreementActivityTest {

    private final StringBuilder answers = new StringBuilder();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // This map of cached instances is static, so it is cleared to make each test build its
        // objects anew.
        InstanceCache.InstanceMap.instances.clear();
        MmkvStore.clear();
    }

    /** Opens the agreement the way the splash does, through ConsentManager. */
    private AgreementActivity open() {
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        ConsentManager.show(splash, 0, new ConsentCallback() {
            @Override
            public void onAccepted() {
                answers.append("accepted");
            }

            @Override
            public void onDeclined() {
                answers.append("declined");
            }
        });
        // show only records the start; Robolectric does not create the activity, so the test
        // builds AgreementActivity itself from that same intent, keeping whatever extras
        // ConsentManager put in it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AgreementActivity.class, intent).setup().get();
    }

    @Test
    public void agreeIsKeptAndAnswered() {
        // Checked first so that the accept below is shown to be what changes the stored state.
        assertFalse(ConsentManager.getState(app).isAccepted());
        AgreementActivity activity = open();
        activity.findViewById(Ids.positiveBtn).performClick();
        assertEquals("accepted", answers.toString());
        assertTrue(activity.isFinishing());
        assertTrue(ConsentManager.getState(app).isAccepted());
    }

    @Test
    public void declineGoesThroughTheCancelDialog() {
        AgreementActivity activity = open();
        activity.findViewById(Ids.negativeBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(Ids.dialogNegativeBtn).performClick();
        assertEquals("declined", answers.toString());
        assertTrue(activity.isFinishing());
        assertFalse(ConsentManager.getState(app).isAccepted());
    }
}
