/*
 * Splits a count of seconds into hours, minutes and seconds. The parts are joined with separator
 * strings returned by the decode calls.
 */
package app.timer.worker;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

public class TimeFormatter {
    public static String formatDuration(int seconds) {
        int hours = 0;
        int minutes = 0;
        int secs = 0;
        // Below one hour, hours stays 0. Example: 125 gives 0, 2, 5. Negative input also lands
        // here, and Java truncation makes -70 give minutes -1 and secs -10.
        if (seconds < 3600) {
            minutes = seconds / 60;
            secs = seconds % 60;
            if (secs == 0) {
                secs = 0;
            }
        } else {
            // Example: 3725 gives 1 hour with 125 left, so 2 minutes and 5 seconds. 3605 takes the
            // under-60 branch and gives 1, 0, 5. 7200 keeps the initial zeros, giving 2, 0, 0.
            hours = seconds / 3600;
            int remainingSeconds = seconds % 3600;
            if (remainingSeconds != 0) {
                if (remainingSeconds >= 60) {
                    minutes = remainingSeconds / 60;
                    secs = remainingSeconds % 60;
                    if (secs == 0) {
                        secs = 0;
                    }
                } else {
                    minutes = 0;
                    secs = remainingSeconds;
                }
            }
        }
        return hours + StringDecoder2.decode(new byte[]{}, 39)
                + minutes + ByteStringDecoder.decode(new byte[]{}, 93) + secs
                + ByteStringDecoder.decode(new byte[]{}, 102);
    }
}
