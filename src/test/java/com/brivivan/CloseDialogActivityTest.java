/*
 * Checks that the back key leaves CloseDialogActivity open and that a click on its close button
 * finishes it.
 */
package com.brivivan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lib.ui.res.Ids;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CloseDialogActivityTest {

    @Test
    public void opensAndClosesWithItsButtonOnly() {
        CloseDialogActivity activity = Robolectric.buildActivity(CloseDialogActivity.class).setup().get();
        // isFinishing stays false after this, showing the back press was swallowed.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(Ids.closeButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
