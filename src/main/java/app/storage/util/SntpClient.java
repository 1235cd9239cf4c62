/*
 * Sends one 48-byte SNTP request over UDP per call, stamped with the local time, and from a valid
 * reply derives the server's time at the moment the answer arrived. The result is kept as a pair,
 * server time plus the monotonic clock reading then, so callers can project it forward without
 * trusting the wall clock. Each successful call overwrites both values; a failed call leaves them
 * as they were.
 */
package app.storage.util;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Asks a time server for the time over SNTP (RFC 4330), for {@link TimeSync}.
 */
public class SntpClient {
    /** The port time servers answer on; a run or a test may point it at a server on this machine. */
    public static int port = 123;

    private static final int PACKET_SIZE = 48;
    private static final int ORIGINATE_TIME_OFFSET = 24;
    private static final int RECEIVE_TIME_OFFSET = 32;
    private static final int TRANSMIT_TIME_OFFSET = 40;
    // Seconds from 1900 (NTP's epoch) to 1970.
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    /**
     * Set together only on success, so a failed request leaves the last good pair intact.
     */
    private long ntpTime;
    private long ntpTimeReference;

    /** Asks the host; true when it answered, and then the getters hold its time. */
    public boolean requestTime(String host, int timeout) {
        DatagramSocket socket = null;
        try {
            InetAddress address = InetAddress.getByName(host);
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            byte[] buffer = new byte[PACKET_SIZE];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, port);
            // LI 0, version 3, mode 3 (client)
            buffer[0] = 0x1b;
            // The monotonic clock times the round trip, so a wall-clock change while waiting does
            // not skew it.
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimeStamp(buffer, TRANSMIT_TIME_OFFSET, requestTime);
            socket.send(request);

            // The reply is read into the same buffer, overwriting the request.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            long responseTime = requestTime + (responseTicks - requestTicks);

            // A reply only counts in server (4) or broadcast (5) mode and with a nonzero transmit
            // time.
            int mode = buffer[0] & 0x7;
            long originateTime = readTimeStamp(buffer, ORIGINATE_TIME_OFFSET);
            long receiveTime = readTimeStamp(buffer, RECEIVE_TIME_OFFSET);
            long transmitTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET);
            if ((mode != 4 && mode != 5) || transmitTime == 0) {
                return false;
            }
            // Example: local send 1000, server 500 ms ahead, 100 ms each way, 10 ms held: receive
            // 1600, transmit 1610, local arrival 1210, so offset is (600 + 400) / 2 = 500 and
            // ntpTime is 1710.
            long clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            ntpTime = responseTime + clockOffset;
            ntpTimeReference = responseTicks;
        } catch (Exception e) {
            LogUtil.debug("SntpClient", "request failed: " + e);
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
        return true;
    }

    /** The server's time when its answer came, in milliseconds since 1970. */
    public long getCorrectedTime() {
        return ntpTime;
    }

    /** {@link SystemClock#elapsedRealtime()} when the answer came. */
    public long getElapsedRealtime() {
        return ntpTimeReference;
    }

    private static long read32(byte[] buffer, int offset) {
        // The first byte is widened to long before its 24-bit shift so a set top bit can't turn
        // the value negative.
        return ((long) (buffer[offset] & 0xff) << 24) | ((buffer[offset + 1] & 0xff) << 16)
                | ((buffer[offset + 2] & 0xff) << 8) | (buffer[offset + 3] & 0xff);
    }

    private static long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        // An all-zero stamp means the server left the field unset, reported as 0.
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        // The fraction counts units of 2^-32 seconds; for example 0x80000000 becomes 500 ms.
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    private static void writeTimeStamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        seconds += OFFSET_1900_TO_1970;
        buffer[offset++] = (byte) (seconds >> 24);
        buffer[offset++] = (byte) (seconds >> 16);
        buffer[offset++] = (byte) (seconds >> 8);
        buffer[offset++] = (byte) (seconds);
        // The inverse scaling: 500 ms gives 0x80000000.
        long fraction = milliseconds * 0x100000000L / 1000L;
        buffer[offset++] = (byte) (fraction >> 24);
        buffer[offset++] = (byte) (fraction >> 16);
        buffer[offset++] = (byte) (fraction >> 8);
        buffer[offset] = (byte) (fraction);
    }
}
