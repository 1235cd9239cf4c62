/*
 * Drives downloads end to end through TaskManager, WorkManager and DownloadWorker against an
 * HttpServer on a free loopback port. setUp drops the TaskManager and DownloadDatabase singletons,
 * fills a 50,000-byte payload with each index cast to a byte, and starts the server. Under /files/
 * the server sends the whole payload for game.bin and 404 for other names. For slow.bin it sends
 * ten bytes and then blocks on the release latch, which holds a download in the running state
 * until the cancel test or tearDown counts it down. Each test adds a listener that appends to
 * events, then idles the main looper until an end event or a cancelled work state shows up.
 */
package app.download.work;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.selnobex.WebViewActivity;
import com.welrovan.ManifestProviders;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.download.db.DownloadDatabase;
import app.storage.util.PrefsHelper;
import app.strings.ByteStringDecoder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Downloads through TaskManager, WorkManager and DownloadWorker from a server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class TaskManagerTest {

    /**
     * Shared by all tests and rewritten in setUp with (byte) i, so index 256 wraps back to 0 and
     * the bytes repeat every 256 positions.
     */
    private static final byte[] FILE = new byte[50_000];

    private HttpServer server;
    /**
     * Awaited by the slow.bin handler. Once counted down it stays at zero, so the second countDown
     * in tearDown does nothing.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /**
     * Filled by the task listener. awaitEnd reads only its newest element.
     */
    private final List<TaskEvent> events = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ManifestProviders.install(app);
        // Unregisters a manager left from an earlier test from the default EventBus and clears the
        // field, so getInstance builds a new one for this test.
        if (TaskManager.instance != null) {
            EventBus.getDefault().unregister(TaskManager.instance);
            TaskManager.instance = null;
        }
        DownloadDatabase.instance = null;
        for (int i = 0; i < FILE.length; i++) {
            FILE[i] = (byte) i;
        }
        // Port 0 lets the system choose a free port, which url() reads back from the bound
        // address. A backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/files/", exchange -> {
            if (exchange.getRequestURI().getPath().endsWith("slow.bin")) {
                // Declares the full 50,000 bytes but writes only the first ten, so the client sees
                // a transfer start and then stall. Any exception while waiting, including an
                // interrupt, just ends the exchange.
                exchange.sendResponseHeaders(200, FILE.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(FILE, 0, 10);
                    out.flush();
                    release.await();
                } catch (Exception ignored) {
                }
                return;
            }
            // Any name other than slow.bin or game.bin gets 404 with a length of -1, meaning no
            // body. The failure test expects that status as its error code.
            boolean found = exchange.getRequestURI().getPath().endsWith("game.bin");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? FILE.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    out.write(FILE);
                }
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        // Frees a slow.bin handler that is still waiting, so its thread can finish before the
        // server stops.
        release.countDown();
        server.stop(0);
        // TaskManager keeps the last task id under a hidden key, "" here, which other parts read as other types
        PrefsHelper.prefs.edit().clear().commit();
    }

    private String url(String name) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/" + name;
    }

    /** Runs the main looper until the task's last event is its end (done or failed). */
    private TaskEvent awaitEnd() throws Exception {
        // Up to 500 rounds of about 20 ms, roughly ten seconds. Each round runs the queued
        // main-thread callbacks and then looks at the newest event.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Both done and failed end the wait, so STATUS_DONE must be at or above STATUS_FAILED,
            // as the first test's DONE result requires.
            if (!events.isEmpty() && events.get(events.size() - 1).getStatus() >= TaskEvent.STATUS_FAILED) {
                return events.get(events.size() - 1);
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no end event; got " + events.size());
    }

    @Test
    public void downloadFromAPageCompletes() throws Exception {
        // The page URL is passed under the extra key WebViewActivity reads. page.html is not one
        // of the served names, so the page itself gets 404; the test only needs the activity's
        // WebView.
        Intent intent = new Intent(app, WebViewActivity.class)
                .putExtra(ByteStringDecoder.decode(new byte[]{}, 223), url("page.html"));
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Calls the WebView's download listener directly, as if the page had started downloading
        // game.bin with its full length. The activity answers with a confirmation dialog.
        shadowOf(activity.webView).getDownloadListener()
                .onDownloadStart(url("game.bin"), "agent", "", "application/octet-stream", FILE.length);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Accepting the dialog queues the task. Idling lets the click's main-thread work finish
        // before the task map is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        TaskManager manager = TaskManager.getInstance(app);
        // This path returns no task id, so the test takes the single key in the manager's task
        // map.
        long id = manager.tasks.keySet().iterator().next();
        manager.addListener(id, events::add);
        TaskEvent end = awaitEnd();

        // Requires a running event with progress above zero before the end, which shows that
        // progress was reported mid-transfer.
        assertTrue(events.stream().anyMatch(e -> e.getStatus() == TaskEvent.STATUS_RUNNING && e.getProgress() > 0));
        assertEquals(DownloadWorker.TYPE_DONE, end.getType());
        assertEquals(TaskEvent.STATUS_DONE, end.getStatus());
        assertEquals(id, end.getTaskId());
        // The saved file must match the served payload byte for byte.
        assertArrayEquals(FILE, Files.readAllBytes(new File(end.getPath()).toPath()));
    }

    @Test
    public void failedDownloadIsReportedAsFailed() throws Exception {
        TaskManager manager = TaskManager.getInstance(app);
        // missing.bin falls into the 404 branch. The assertions below expect that HTTP status as
        // the event's error code.
        long id = manager.addTask(new TaskManager.TaskInfo(url("missing.bin")).setFileName("missing.bin"));
        manager.addListener(id, events::add);
        TaskEvent end = awaitEnd();

        assertEquals(DownloadWorker.TYPE_FAILED, end.getType());
        assertEquals(TaskEvent.STATUS_FAILED, end.getStatus());
        assertEquals(404, end.getErrorCode());
    }

    @Test
    public void downloadIsCancelledOnRequest() throws Exception {
        TaskManager manager = TaskManager.getInstance(app);
        String url = url("slow.bin");
        // Marked resumable, so the download keeps a saved place in DownloadDatabase, which removal
        // must also delete.
        long id = manager.addTask(new TaskManager.TaskInfo(url).setFileName("slow.bin").setResumable(true));
        manager.addListener(id, events::add);
        WorkManager workManager = WorkManager.getInstance(app);
        // Waits up to about ten seconds for a running event, which comes once slow.bin's first ten
        // bytes arrive and the handler blocks.
        for (int i = 0; i < 500 && events.stream().noneMatch(e -> e.getStatus() == TaskEvent.STATUS_RUNNING); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Removal is keyed by the URL, not by the task id.
        manager.removeTask(url);
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The work is looked up by a tag equal to the task id in decimal.
            List<WorkInfo> infos = workManager.getWorkInfosByTag(String.valueOf(id)).get();
            if (!infos.isEmpty() && infos.get(0).getState() == WorkInfo.State.CANCELLED) {
                assertTrue(manager.tasks.isEmpty());
                assertNull("the resumable download's saved place goes with it", DownloadDatabase.getInstance(app).find(url));
                // Frees the blocked handler, then sleeps and idles so work left by the cancelled
                // worker settles before tearDown.
                release.countDown();
                Thread.sleep(200);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("not cancelled");
    }
}
