/*
 * Keeps a usage count in a named SharedPreferences file and decides whether a new request should
 * be refused, showing a dialog or toast when it is. load must run first: it opens the preferences,
 * reads the stored count and clears it when the month of a stored timestamp differs from the
 * current month. The check methods read remote configuration through ConfigReader, which can
 * switch their limits off; checkAndNotify also pulls a total from BridgeHolder.bridge and a level
 * from MmkvStore. recordEvent adds to the count, stamps the time and pushes the count to the
 * bridge, while all UI work is posted through MainThreadRunner.
 */
package app.config.xml;

import ads.config.SplashConfig;
import ad.splash.SplashAdManager;
import app.sdk.core.channel.BridgeHolder;
import app.core.sdk.storage.bridge.api.UsageBridge;
import app.storage.util.ScreenUtils;
import app.storage.util.LogUtil;
import app.storage.util.MainThreadRunner;
import app.storage.util.MmkvStore;

import app.res.values.Id;
import app.res.values.Layout;
import app.res.values.Style;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.config.ConfigReader;

import java.util.Calendar;

public class UsageQuota {
    /**
     * Null until load runs, so every method that reads it needs load to have been called first.
     */
    public SharedPreferences prefs = null;
    /**
     * -1 means not yet read; checkAndNotify loads it from MmkvStore and caches it once it is set.
     */
    public int level = -1;
    /**
     * In-memory count, seeded from preferences and replaced by the bridge total whenever a bridge
     * is available.
     */
    public int usage = 0;

    /**
     * Leaves prefs null, so load must be called before any other method.
     */
    public UsageQuota() {
    }

    public UsageQuota(String str) {
        load(str);
    }

    public void load(String str) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = SdkBridge.getSharedBridge().getApplication().getApplicationContext().getSharedPreferences(str, 0);
        this.usage = this.prefs.getInt(StringDecoder2.decode(new byte[0], 33), 0);
        resetIfNewMonth();
    }

    /**
     * Returns true and shows a dialog once the count is above 15000; a matching configuration
     * value turns the check off and returns false without a dialog.
     */
    public boolean checkDailyLimit() {
        String readConfig = ConfigReader.readConfig(StringDecoder2.decode(new byte[0], 117));
        boolean z = false;
        if (readConfig != null && readConfig.equals(ByteStringDecoder.decode(new byte[0], 244))) {
            return false;
        }
        if (getUsage() > 15000) {
            z = true;
        }
        if (z) {
            showDialog(ByteStringDecoder.decode(new byte[0], 201));
        }
        return z;
    }

    public int getUsage() {
        return this.usage;
    }

    /**
     * Field 2 is Calendar.MONTH. With no stored timestamp the default is now, so the months match
     * and nothing is reset. Example: stored in March and now April, so the stored count and the
     * field both become 0.
     */
    public void resetIfNewMonth() {
        Calendar instance = Calendar.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        instance.setTimeInMillis(currentTimeMillis);
        int i = instance.get(2);
        instance.setTimeInMillis(this.prefs.getLong(StringDecoder2.decode(new byte[0], 43), currentTimeMillis));
        if (i != instance.get(2)) {
            this.prefs.edit().putInt(StringDecoder2.decode(new byte[0], 186), 0).apply();
            this.usage = 0;
        }
    }

    /**
     * True only for a positive stored time less than 15000 ms in the past; a time stored 4000 ms
     * ago gives true and a toast, while 0 for never stored, or a time in the future, gives false.
     */
    public boolean isWithinCooldown() {
        long currentTimeMillis = System.currentTimeMillis();
        long j = this.prefs.getLong(ByteStringDecoder.decode(new byte[0], 120), 0);
        long j2 = currentTimeMillis - j;
        boolean z = j > 0 && j2 > 0 && j2 < 15000;
        if (z) {
            showToast(StringDecoder2.decode(new byte[0], 83));
        }
        return z;
    }

    /**
     * The field is increased first, then two preference counters are written, one from getUsage
     * and one from getStoredUsage.
     */
    public void addUsage(int i) {
        this.usage += i;
        this.prefs.edit().putInt(ByteStringDecoder.decode(new byte[0], 91), getUsage() + i).apply();
        this.prefs.edit().putInt(ByteStringDecoder.decode(new byte[0], 107), getStoredUsage() + i).apply();
    }

    public int getStoredUsage() {
        return this.prefs.getInt(ByteStringDecoder.decode(new byte[0], 37), 0);
    }

    /**
     * Posts to the main thread because a Dialog must be built there; the context comes from
     * SplashAdManager.
     */
    public final void showDialog(final String str) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                final Dialog dialog = new Dialog(SplashAdManager.getInstance().getContext(), Style.noticeDialog);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(null);
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    if (attributes != null) {
                        // -2 is WRAP_CONTENT and 17 is Gravity.CENTER, so the window is sized to
                        // its content and centered.
                        attributes.height = -2;
                        attributes.width = -2;
                        attributes.gravity = 17;
                    }
                    window.setAttributes(attributes);
                }
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(SplashAdManager.getInstance().getContext()).inflate(Layout.noticeDialog, null);
                TextView textView = (TextView) linearLayout.findViewById(Id.noticeMessage);
                TextView textView2 = (TextView) linearLayout.findViewById(Id.noticeClose);
                int width = ScreenUtils.getScreenSize(SplashAdManager.getInstance().getContext()).getFirst();
                // Dialog takes four fifths of the screen width
                dialog.setContentView(linearLayout, new LinearLayout.LayoutParams((width * 4) / 5, -2));
                textView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();
                    }
                });
                textView.setText(str);
                dialog.show();
            }
        });
    }

    /**
     * Returns true when amount i is refused and a dialog is shown; false means allowed or the
     * check is inactive. The check runs only when the configuration value is present and differs,
     * ignoring case, from a decoded constant, or when the splash config hides the status bar.
     */
    public boolean checkAndNotify(int i) {
        String readConfig = ConfigReader.readConfig(StringDecoder2.decode(new byte[0], 196));
        int remaining = 0;
        if ((readConfig != null && !readConfig.equalsIgnoreCase(ByteStringDecoder.decode(new byte[0], 74)))
                || SplashConfig.getInstance().isHideStatusBar()) {
            try {
                // Bridge failures are swallowed so the locally stored count is kept.
                UsageBridge bridge = BridgeHolder.bridge;
                if (bridge != null) {
                    this.usage = bridge.getTotalUsage();
                }
            } catch (Throwable unused) {
            }
            if (this.level == -1) {
                String key;
                String defaultValue;
                if (TextUtils.isEmpty(MmkvStore.getString(ByteStringDecoder.decode(new byte[0], 115), ""))) {
                    key = ByteStringDecoder.decode(new byte[0], 129);
                    defaultValue = StringDecoder2.decode(new byte[0], 30);
                } else {
                    key = StringDecoder2.decode(new byte[0], 161);
                    defaultValue = ByteStringDecoder.decode(new byte[0], 145);
                }
                // The default is the current -1, so a missing key leaves level unset and it is
                // read again on the next call.
                this.level = MmkvStore.getInt(key, this.level);
            }
            LogUtil.debugMessage(StringDecoder2.decode(new byte[0], 82), StringDecoder2.decode(new byte[0], 123) + this.usage + ByteStringDecoder.decode(new byte[0], 97) + this.level);
            int i2 = this.level;
            String message;
            // The level decides the allowed amount per request and in total
            if (i2 < 0) {
                // A negative level, including one that could not be read, refuses every request.
                message = StringDecoder2.decode(new byte[0], 12);
            } else if (i2 < 8) {
                // Levels 0 to 7 refuse every request as well.
                message = ByteStringDecoder.decode(new byte[0], 192);
            } else if (i2 < 16) {
                // Levels 8 to 15 allow at most 5000 per request and 20000 in total. Example: usage
                // 18500 and i 2000 give 20500, which is refused; remaining 1500 is shown as 15.0.
                if (i <= 5000 && this.usage + i <= 20000) {
                    return false;
                }
                // Remaining stays 0 when usage is already past the total, so the message never
                // shows a negative amount.
                if (20000 - this.usage >= 0) {
                    remaining = 20000 - this.usage;
                }
                message = ByteStringDecoder.decode(new byte[0], 52) + remaining / 100.0f + StringDecoder2.decode(new byte[0], 187);
            } else {
                // Levels 18 and above are never limited; levels 16 and 17 allow 10000 per request
                // and 40000 in total.
                if (i2 >= 18 || (i <= 10000 && this.usage + i <= 40000)) {
                    return false;
                }
                if (40000 - this.usage >= 0) {
                    remaining = 40000 - this.usage;
                }
                message = ByteStringDecoder.decode(new byte[0], 164) + remaining / 100.0f + ByteStringDecoder.decode(new byte[0], 173);
            }
            showDialog(message);
            return true;
        }
        return false;
    }

    /**
     * Same shape as checkDailyLimit, but compares getSessionTotal with a threshold of 6000.
     */
    public boolean checkSessionLimit() {
        String readConfig = ConfigReader.readConfig(StringDecoder2.decode(new byte[0], 44));
        boolean z = false;
        if (readConfig != null && readConfig.equals(ByteStringDecoder.decode(new byte[0], 68))) {
            return false;
        }
        if (getSessionTotal() > 6000) {
            z = true;
        }
        if (z) {
            showDialog(ByteStringDecoder.decode(new byte[0], 49));
        }
        return z;
    }

    public void showToast(final String str) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SplashAdManager.getInstance().getContext(), str, 0).show();
            }
        });
    }

    /**
     * Only events with weight 0 are counted; any other event changes nothing beyond a possible
     * monthly reset.
     */
    public void recordEvent(Options options) {
        resetIfNewMonth();
        if (options.getWeight() == 0) {
            addUsage(options.getCount());
            this.prefs.edit().putLong(ByteStringDecoder.decode(new byte[0], 183), System.currentTimeMillis()).apply();
            try {
                UsageBridge bridge = BridgeHolder.bridge;
                if (bridge != null) {
                    // After the bridge is updated, its total replaces the local field.
                    bridge.setTotalUsage(options.getCount());
                    this.usage = BridgeHolder.bridge.getTotalUsage();
                }
            } catch (Throwable unused) {
            }
        }
    }

    public int getSessionTotal() {
        // Returns 0 when the key is absent.
        return this.prefs.getInt(ByteStringDecoder.decode(new byte[0], 183), 0);
    }
}
