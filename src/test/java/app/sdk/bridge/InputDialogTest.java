/*
 * Drives an InputDialog shown on a Robolectric activity, with a listener that appends each
 * submitted string to inputs, and checks that submit hands typed text on once while an empty field
 * is refused with a toast and the dialog stays open until its close button dismisses it.
 */
package app.sdk.bridge;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.resource.ids.ResourceIds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InputDialogTest {

    private final List<String> inputs = new ArrayList<String>();
    private InputDialog dialog;

    @Before
    public void setUp() {
        // Robolectric keeps shown toasts across the run, so resetting here keeps the single toast
        // counted in the empty-text test from including toasts from earlier tests.
        ShadowToast.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialog = new InputDialog(activity);
        dialog.setListener(new InputDialog.OnInputListener() {
            @Override
            public void onInput(String string) {
                inputs.add(string);
            }
        });
        dialog.show();
    }

    @Test
    public void textIsHandedOn() {
        dialog.inputField.setText("player one");
        dialog.findViewById(ResourceIds.Id.iv_submit).performClick();
        assertEquals(1, inputs.size());
        assertEquals("player one", inputs.get(0));
    }

    @Test
    public void emptyTextIsRefusedAndCloseDismisses() {
        dialog.findViewById(ResourceIds.Id.iv_submit).performClick();
        // The refusing toast is shown through posted main-looper work, so the looper is idled
        // before the toast count is read.
        ShadowLooper.idleMainLooper();
        assertTrue(inputs.isEmpty());
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(dialog.isShowing());

        dialog.findViewById(ResourceIds.Id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
