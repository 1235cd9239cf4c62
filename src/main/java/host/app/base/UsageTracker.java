/*
 * An Activity subclass that adds nothing and behaves exactly as Activity.
 */
package host.app.base;

import android.app.Activity;

public class UsageTracker extends Activity {
}
