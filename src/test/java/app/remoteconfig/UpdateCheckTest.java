/*
 * Drives UpdateService.checkAndPrompt against an UpdateServer on this machine that offers version
 * 2.0 and records each request. setUp points the ConfigOverrides update URL at that server, builds
 * an activity through setup(), and resets Robolectric's record of alert dialogs. awaitDialog
 * polls, idling the main looper, until a dialog appears or about five seconds pass. One test
 * checks that an optional check from 1.0 offers the update and that accepting it opens the
 * forced-update dialog. The other checks that a forced check from 1.0 shows the forced dialog
 * directly, while a check at 2.0 shows none.
 */
package app.remoteconfig;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.welrovan.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import app.remoteconfig.stub.UpdateServer;
import app.settings.ConfigOverrides;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update check against the stand-in update server on this machine, and the dialogs it leads to. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    private UpdateServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new UpdateServer("2.0", "http://127.0.0.1/game-2.0.apk", "New levels");
        RuntimeEnvironment.getApplication().getSharedPreferences(ConfigOverrides.PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(ConfigOverrides.KEY_UPDATE_URL, server.url()).commit();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Forgets dialogs from activity setup, so getLatestAlertDialog returns only those the
        // check shows.
        ShadowAlertDialog.reset();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AlertDialog awaitDialog() throws InterruptedException {
        // Up to 500 rounds of 10 ms. The sleep lets the background check advance, and the idle
        // runs its posted result on the main thread.
        for (int i = 0; i < 500 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String titleOf(AlertDialog dialog) {
        // String.valueOf turns a null title into "null" instead of throwing, so a missing title
        // fails as an inequality.
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    @Test
    public void newerVersionIsOfferedAndTheOfferLeadsToTheDownloadPrompt() throws InterruptedException {
        UpdateService.checkAndPrompt(activity, "1.0", false);
        AlertDialog offer = awaitDialog();
        assertNotNull(offer);
        // One check must make exactly one request.
        assertEquals(1, server.requests().size());
        assertEquals(activity.getString(R.string.title_update), titleOf(offer));

        // Reset so that the dialog found next is the one opened by the click, not the offer.
        ShadowAlertDialog.reset();
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting the optional offer leads to the dialog with the forced-update title.
        assertEquals(activity.getString(R.string.title_force_update), titleOf(download));
    }

    @Test
    public void forcedUpdateShowsTheForcedDialogAndTheSameVersionNone() throws InterruptedException {
        UpdateService.checkAndPrompt(activity, "1.0", true);
        AlertDialog forced = awaitDialog();
        assertNotNull(forced);
        assertTrue(forced.isShowing());
        assertEquals(activity.getString(R.string.title_force_update), titleOf(forced));

        ShadowAlertDialog.reset();
        UpdateService.checkAndPrompt(activity, "2.0", true);
        // Waits up to about a second for the second request to reach the server. The extra 100 ms
        // and the idle let any dialog from its answer be posted before the null check.
        for (int i = 0; i < 100 && server.requests().size() < 2; i++) {
            Thread.sleep(10);
        }
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertNull("nothing newer, no dialog", ShadowAlertDialog.getLatestAlertDialog());
    }
}
