/*
 * Tests PayManager's exit flow, more-games, market and appraise calls on a plain started Activity.
 * idle drains the main looper so posted dialogs and callbacks run before each assertion. The exit
 * test first confirms the app's own exit dialog, which kills the process, then makes a purchase
 * and exits again, which finishes the activity.
 */
package app.config.xml;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The exit flow from the app's start, and the market and appraise calls. */
@RunWith(RobolectricTestRunner.class)
public class ExitFlowTest {

    /**
     * Runs every task queued on the main looper; dialogs and their callbacks are posted there and
     * would not run otherwise.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the exit flow, asserts the dialog is showing, presses its positive button and drains
     * the looper again, returning the dialog.
     */
    private static AlertDialog confirmExit() {
        PayManager.getInstance().openExitGame();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    @Test
    public void exitThroughTheGameCentre() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        idle();
        // After the start has run, PayManager reports that the exit goes through it.
        assertTrue(PayManager.getInstance().isExitGame());
        // Not signed in: the app's own exit dialog, whose confirm ends the process
        confirmExit();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Signed in (a purchase signs in): the game centre's exit answers that the player leaves
        app.storage.util.MmkvStore.putInt("", 30);
        PayManager.getInstance().orderPay(1, 600, PayManager.getInstance().getDefaultPayType(), "");
        idle();
        PayManager.getInstance().openExitGame();
        idle();
        // The second exit finishes the activity instead of showing the app's own dialog.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreGamesMarketAndAppraise() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(PayManager.getInstance().isMoreGame());
        PayManager.getInstance().openMoreGame();
        // With no activity resolving the market link, openMarket returns false.
        assertFalse(PayManager.getInstance().openMarket("com.example.game"));

        // Registers a handler for exactly this market details URI, so the same call can now
        // resolve and start it.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.game"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.market";
        info.activityInfo.name = "com.market.Details";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, info);
        assertTrue(PayManager.getInstance().openMarket("com.example.game"));
        // The started intent carries the same market URI that was registered.
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(PayManager.getInstance().openAppraise());
    }
}
