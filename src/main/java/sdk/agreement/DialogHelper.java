/*
 * Keeps in MmkvStore whether the player accepted the agreement, and starts AgreementActivity to
 * ask. show records the callback and opens the activity. close and dismiss store the answer as
 * true or false. isAgreed reads that answer back and gives false when nothing has been stored yet.
 */
package sdk.agreement;

import app.storage.util.MmkvStore;
import app.strings.StringDecoder2;
import com.draberia.AgreementActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class DialogHelper {
    private static final String KEY_AGREED = "agreement_agreed";
    private static DialogHelper instance;

    public Callback callback;

    public interface Callback {
        /** The agreement was accepted. */
        void onFinish();

        /** The agreement was closed without being accepted. */
        void onDismiss();
    }

    /**
     * The context is not used. The first call creates the one shared instance, and later calls
     * return that same instance.
     */
    public static DialogHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DialogHelper();
        }
        return instance;
    }

    public boolean isAgreed() {
        return MmkvStore.getBoolean(KEY_AGREED, false);
    }

    public void show(Activity activity, int companyIndex, Callback callback) {
        // Each call replaces the callback that an earlier show stored.
        this.callback = callback;
        Intent intent = new Intent(activity, AgreementActivity.class);
        intent.putExtra(StringDecoder2.decode(new byte[]{}, 40), companyIndex);
        activity.startActivity(intent);
    }

    public void close() {
        MmkvStore.putBoolean(KEY_AGREED, true);
    }

    public void dismiss() {
        MmkvStore.putBoolean(KEY_AGREED, false);
    }
}
