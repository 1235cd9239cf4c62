/*
 * Builds and shows the two update prompts on an Activity, both with the device-default dark theme.
 * The positive button of the plain update dialog opens the forced-update dialog. That dialog's
 * positive button clears cached data, finishes the activity and ends the process. The negative
 * buttons of both dialogs only dismiss. The forced dialog takes its download link from
 * RemoteConfig and, after show(), is resized to full width and a height derived from the screen
 * height.
 */
package app.remoteconfig;

import app.storage.util.CacheCleaner;
import app.resource.ids2.ResourceIds.StringIds;
import app.strings.ByteStringDecoder;
import app.strings.ByteStringDecoderAlt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.util.DisplayMetrics;

public class UpdateDialog {

    /**
     * Converts dp to pixels and rounds to the nearest integer by adding 0.5 before the int cast
     * truncates; for example, density 2.75 and 40dp give 110.5, which becomes 110.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) ((context.getResources().getDisplayMetrics().density * dp) + 0.5f);
    }

    public static void showForceUpdateDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK);

        builder.setTitle(activity.getResources().getString(StringIds.TITLE_FORCE_UPDATE));
        String message = activity.getResources().getString(StringIds.FORCE_MESSAGE);
        String downloadUrl = RemoteConfig.obtain().getUrl();

        // The message resource is a format string whose first placeholder receives the download
        // URL with decoded text on each side; the formatted result is then parsed as HTML.
        builder.setMessage(Html.fromHtml(String.format(message,
                ByteStringDecoder.decode(new byte[]{}, 235) + downloadUrl +
                        ByteStringDecoder.decode(new byte[]{}, 33))));

        DisplayMetrics outMetrics = new DisplayMetrics();

        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        // Current display height in pixels; it is used below only to size the dialog.
        int height = outMetrics.heightPixels;
        builder.setPositiveButton(ByteStringDecoderAlt.decode(new byte[]{}, 80),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // Cached data is cleared through the application context, the activity is
                        // finished, and System.exit(0) then ends the whole process.
                        CacheCleaner.clearAll(activity.getApplicationContext());
                        activity.finish();
                        System.exit(0);
                    }
                });
        builder.setNegativeButton(ByteStringDecoder.decode(new byte[]{}, 113),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        final AlertDialog dialog = builder.create();

        dialog.show();

        // A quarter of the screen height in pixels is passed to dpToPx as if it were dp, so the
        // value is scaled by density twice; for example, a 1920px screen at density 2 gives 480,
        // which becomes 960px.
        final float scaledHeight = height / 4.0F;
        // A width of -1 is MATCH_PARENT.
        dialog.getWindow().setLayout(-1, dpToPx(activity, scaledHeight));
    }

    public static void showUpdateDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK);

        builder.setTitle(activity.getResources().getString(StringIds.TITLE_UPDATE));
        builder.setMessage(activity.getResources().getString(StringIds.MESSAGE_UPDATE));

        builder.setPositiveButton(ByteStringDecoder.decode(new byte[]{}, 182),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Instead of starting a download, this opens the forced dialog, so the
                        // user then has to choose again there.
                        UpdateDialog.showForceUpdateDialog(activity);
                    }
                });
        builder.setNegativeButton(ByteStringDecoderAlt.decode(new byte[]{}, 31),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }
}
