/*
 * A lazily created singleton holding a mutable start time that stays 0 until something sets it.
 */
package analytics.device.timing;

public class SessionTimer {

    public static SessionTimer instance;
    public long startTime = 0L;

    public static SessionTimer getInstance() {
        if (instance == null) {
            instance = new SessionTimer();
        }
        return instance;
    }
}
