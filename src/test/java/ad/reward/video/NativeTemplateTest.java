/*
 * Covers the native template ads. A template ad loaded and opened through SdkBridge shows in a
 * DialogAdView with its views bound. The AssetReader template binds an ad's title and words to its
 * views. ImageCacheManager reports a failed disk load on the main thread. Each test starts an
 * activity through AdTestSupport and records TransferTask events through EventBus.
 */
package ad.reward.video;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telvirix.SdkBridge;
import com.welrovan.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import ad.container.AdManager2;
import ad.container.NativeAdProxy;
import ad.dialog.template.DialogAdView;
import app.core.ad.data.AdBuilder;
import app.core.ad.data.AdConfig;
import app.event.dispatch.loader.ImageCacheManager;
import app.sdk.ad.view.dialog.AssetReader;
import app.sdk.bridge.TransferTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NativeTemplateTest {

    private final AdTestSupport events = new AdTestSupport();
    private Activity activity;

    @Before
    public void setUp() {
        EventBus.getDefault().register(events);
        activity = AdTestSupport.start();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    /**
     * Searches depth-first from view, parent before children and children in index order. It
     * returns the first view of the given class, or null when none matches.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void templateAdShownInTheDialogTemplateWithItsViewsBound() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", "7401");
        // The template ads are the kind whose (hidden) name has this hash code; the render type "" is the dialog,
        // in a style the game names (the dialog's own style names are hidden).
        params.put("type", AdTestSupport.typeWithHash(115328330));
        params.put("unit", "unit-native");
        params.put("name", "native_a");
        params.put("style", "float");
        String json = AdTestSupport.ad(params);
        SdkBridge.hide(json);
        AdTestSupport.idle(0);
        assertEquals(1, events.of("native_a", TransferTask.LOADED).size());
        // The loaded ad's data is kept under its id, 7401, as an int.
        assertNotNull("the feed ad's data is kept", NativeAdProxy.getInstance().getNativeData(7401));

        SdkBridge.openAd(json);
        AdTestSupport.idle(0);
        DialogAdView dialog = (DialogAdView) find(activity.getWindow().getDecorView(), DialogAdView.class);
        assertNotNull("the dialog template shows", dialog);
        View media = AdTestSupport.findText(dialog, "Ad unit-native");
        assertNotNull("its media is bound", media);
        assertEquals(4, AdManager2.getInstance().getAdItemById(7401).getState());

        // The first registered click view stands in for a tap on the ad. closeAd is then called
        // directly rather than through a Close view.
        dialog.mClickViewlist.get(0).performClick();
        assertEquals(1, events.of("native_a", TransferTask.CLICKED).size());
        dialog.closeAd();
        assertEquals(1, events.of("native_a", TransferTask.RESULT).size());
    }

    @Test
    public void assetReaderTemplateInflatesAndBindsTheAdsWords() {
        // An AdConfig built from an empty request serves here, because the test only sets and
        // reads its title and description.
        AdConfig data = new AdConfig(activity, new ad.container.AdRequest(new HashMap<String, String>()));
        data.setTitle("A title");
        data.setDescription("Some words");
        AssetReader template = new AssetReader(activity, data);
        assertEquals("A title", ((TextView) template.findViewById(R.id.drawable17)).getText().toString());
        assertTrue(template.findViewById(R.id.media_layout) != null);
        // build turns the template's builder into the AdBuilder whose ids say which view holds the
        // text and which holds the call to action.
        AdBuilder bound = template.builder.build();
        assertEquals("the description is the ad's text", R.id.drawable30, bound.textId);
        assertEquals("the button is its call to action", R.id.drawable16, bound.callToActionId);
    }

    @Test
    public void aCachedImageWhoseFileIsGoneFailsOnTheMainThread() throws InterruptedException {
        ImageCacheManager images = ImageCacheManager.getInstance();
        // The memory cache maps the URL to the absolute path of a file that isn't in the working
        // directory, so the disk load cannot find its file.
        images.getMemoryCache().put("https://127.0.0.1:1/gone.png", new File("gone.png").getAbsolutePath());
        AtomicReference<Thread> failedOn = new AtomicReference<>();
        images.loadFromDisk("https://127.0.0.1:1/gone.png", new ImageCacheManager.ImageCallback() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
            }

            @Override
            public void onError(String url, String errorMsg) {
                failedOn.set(Thread.currentThread());
            }
        });
        // Polls up to 300 rounds of 10 ms, about 3 s in all. Each round idles the main looper so a
        // callback posted to it runs, and the loop stops once onError has fired.
        for (int i = 0; i < 300 && failedOn.get() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // Under Robolectric the main looper's thread is the test thread, so this passes only if
        // onError came through the main looper. A callback that never fires leaves null, which
        // fails too.
        assertSame("the views it reaches are touched on the main thread", Looper.getMainLooper().getThread(), failedOn.get());
    }
}
