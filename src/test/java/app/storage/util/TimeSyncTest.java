/*
 * Starts a one-shot UDP time server on loopback that answers a single 48-byte request with times
 * an hour ahead, points SntpClient at its port, and checks that TimeSync, given only loopback as
 * host, reports a server date within five seconds of an hour ahead. The port is static, so
 * tearDown puts 123 back after closing the socket.
 */
package app.storage.util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import static org.junit.Assert.assertTrue;

/** The server time is synced from a time server on loopback that runs an hour ahead. */
@RunWith(RobolectricTestRunner.class)
public class TimeSyncTest {

    private static final long HOUR = 3600_000L;
    private DatagramSocket server;

    @Before
    public void setUp() throws Exception {
        // Clearing the singleton makes getInstance build a new TimeSync instead of reusing one
        // left by another test.
        TimeSync.instance = null;
        server = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        SntpClient.port = server.getLocalPort();
        Thread answer = new Thread(() -> {
            try {
                byte[] buffer = new byte[48];
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                server.receive(request);
                System.arraycopy(buffer, 40, buffer, 24, 8); // originate = the client's transmit time
                buffer[0] = 0x24; // version 4, mode 4 (server)
                buffer[1] = 1;
                // Receive and transmit stamps get the same shifted time, so the client sees an
                // offset of one hour plus the round-trip delay, well inside the five-second margin
                // checked below.
                long now = System.currentTimeMillis() + HOUR;
                writeTime(buffer, 32, now);
                writeTime(buffer, 40, now);
                server.send(new DatagramPacket(buffer, buffer.length, request.getSocketAddress()));
            } catch (Exception ignored) {
            }
        });
        answer.setDaemon(true);
        answer.start();
    }

    @After
    public void tearDown() {
        server.close();
        SntpClient.port = 123;
    }

    @Test
    public void serverTimeIsSyncedFromTheTimeServer() throws InterruptedException {
        TimeSync sync = TimeSync.getInstance();
        sync.hosts = new String[]{"127.0.0.1"};
        sync.syncTime();
        long deadline = System.currentTimeMillis() + 10000;
        while (!sync.synced && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(sync.synced);
        long ahead = sync.getServerDate().getTime() - System.currentTimeMillis();
        assertTrue(String.valueOf(ahead), Math.abs(ahead - HOUR) < 5000);
    }

    private static void writeTime(byte[] buffer, int offset, long millis) {
        // NTP counts seconds from 1900, so 2208988800 seconds are added to the Unix seconds; the
        // fraction scales leftover milliseconds to 2^32 parts, for example 500 ms gives
        // 0x80000000.
        long seconds = millis / 1000 + 2208988800L;
        long fraction = (millis % 1000) * 0x100000000L / 1000;
        for (int i = 0; i < 4; i++) {
            buffer[offset + i] = (byte) (seconds >> (24 - 8 * i));
            buffer[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }
}
