package ad.reward.video;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.base.IInApp;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ad.container.AdManager;
import ad.container.AdManager2;
import app.sdk.bridge.AdEventPoster;
import app.sdk.bridge.TransferTask;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for the ad tests: an activity in front, the native layer's JSON, the ad's views, the events heard. */
public class AdTestSupport {

    /** A game screen: it hosts the ad containers (com.qq.e.base.IInApp). */
    public static class AdHostActivity extends Activity implements IInApp {
    }

    public final List<TransferTask> heard = new ArrayList<TransferTask>();

    @Subscribe
    public void onEvent(TransferTask task) {
        heard.add(task);
    }

    /** The app has started (Robolectric built it through its modules); one ad listener, an activity in front. */
    public static Activity start() {
        reset();
        Activity activity = Robolectric.buildActivity(AdHostActivity.class).setup().get();
        idle(0);
        return activity;
    }

    /** One ad listener, and no activities, ads or loaded requests left by earlier tests. */
    public static void reset() {
        AdManager.getInstance().replaceListener(new AdEventPoster());
        // The counts of the activities and ads earlier tests left showing.
        AdManager.getInstance().activeCount = 0;
        AdManager.getInstance().visibleCount = 0;
        AdManager.getInstance().pending = false;
        AdManager.getInstance().surfaceAvailable = false;
        AdManager2.getInstance().adItemCache.clear();
    }

    public static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The JSON the native layer sends for an ad. */
    public static String ad(Map<String, String> params) {
        return new JSONObject(params).toString();
    }

    /** Ad kinds by the hash codes the dispatcher switches on (their names are hidden). */
    public static final String VIDEO = typeWithHash(112202875);
    public static final String BANNER = typeWithHash(-1396342996);
    public static final String SPLASH = typeWithHash(-895866265);

    /** A type name with the given hash code: the code picks an ad kind by the hash of its (hidden) name. */
    public static String typeWithHash(int hash) {
        long rest = hash & 0xffffffffL;
        char[] c = new char[7];
        for (int i = 6; i >= 0; i--) {
            c[i] = (char) (rest % 31);
            rest /= 31;
        }
        return new String(c);
    }

    public static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public List<TransferTask> of(String name, int eventType) {
        List<TransferTask> found = new ArrayList<TransferTask>();
        for (TransferTask task : heard) {
            if (name.equals(task.getName()) && task.getEventType() == eventType) {
                found.add(task);
            }
        }
        return found;
    }
}
