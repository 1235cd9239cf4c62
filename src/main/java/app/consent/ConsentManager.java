/*
 * Wraps the agreement SDK's DialogHelper. It reports whether the agreement was accepted and shows
 * the agreement dialog, turning the dialog's finish into onAccepted and its dismiss into
 * onDeclined.
 */
package app.consent;

import sdk.agreement.DialogHelper;

import android.app.Activity;
import android.content.Context;

public class ConsentManager {
    private final DialogHelper helper;

    private ConsentManager(DialogHelper helper) {
        this.helper = helper;
    }

    /**
     * Builds a new wrapper on every call, around the DialogHelper instance for the context. The
     * wrapper keeps no state of its own.
     */
    public static ConsentManager getState(Context context) {
        return new ConsentManager(DialogHelper.getInstance(context));
    }

    /**
     * @return true once the user agreement has been accepted
     */
    public boolean isAccepted() {
        return helper.isAgreed();
    }

    public static void show(Activity activity, int companyIndex, final ConsentCallback callback) {
        DialogHelper.getInstance(activity).show(activity, companyIndex, new DialogHelper.Callback() {
            @Override
            public void onFinish() {
                callback.onAccepted();
            }

            @Override
            public void onDismiss() {
                callback.onDeclined();
            }
        });
    }
}
