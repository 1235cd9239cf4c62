package app.remoteconfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The crash handler takes the errors no one catches and logs them. (Its other half, a loop that keeps the main
 * looper going after an error in a message, nests Looper.loop() on the main thread, which under Robolectric is
 * the test's own thread: the main looper is not run after install() here.)
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    @Test
    public void uncaughtErrorIsCaughtAndLogged() throws InterruptedException {
        CrashHandler.getInstance().install();
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());

        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            Thread thread = new Thread(() -> {
                throw new IllegalStateException("uncaught in a worker");
            });
            thread.start();
            thread.join(5000);
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString(), log.toString().contains("IllegalStateException: uncaught in a worker"));
    }
}
