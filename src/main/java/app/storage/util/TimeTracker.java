/*
 * Tracks the first-launch time, the current launch and the previous launch as epoch milliseconds,
 * and answers elapsed-time and same-day questions about them. init must run before the other
 * methods. It loads startTime from MmkvStore under a decoded key and stores the current time when
 * none is saved. It then loads previousTime, defaulting to now, and records the current time as
 * lastTime. Callers reach the tracker through sharedInstance, which returns the object
 * InstanceCache holds for this class.
 */
package app.storage.util;

import app.core.base.InstanceCache;
import app.strings.ByteStringDecoder;
import app.strings.SecondaryStringDecoder;

import java.util.Calendar;

public class TimeTracker extends InstanceCache {

    public long startTime;

    public long lastTime;

    public long previousTime;

    public static TimeTracker sharedInstance() {
        return (TimeTracker) InstanceCache.getInstance(TimeTracker.class);
    }

    /**
     * Counts whole seconds since startTime. A clock earlier than startTime gives 0 rather than a
     * negative count.
     */
    public int getSecondsSinceStart() {
        long currTime = System.currentTimeMillis();
        if (currTime > startTime)
            return (int) ((currTime - startTime) / 1000);
        else
            return 0;
    }

    public boolean isOneDayApart() {
        // Compares the gap between start and this launch with 86,400,000 ms, a full 24 hours,
        // regardless of calendar dates.
        return (lastTime - startTime) >= (24*60*60*1000);
    }

    public long getMillisSinceStart() {
        long currTime = System.currentTimeMillis();
        if (currTime > startTime)
            return currTime - startTime;
        else
            return 0;
    }

    public int getDaysSinceStart() {
        // An 8-hour shift places each day boundary at 16:00 UTC.
        return getDaysSince(8);
    }

    public boolean isStartAndLastSameDay() {
        return isSameDay(startTime, lastTime);
    }

    public int getDaysElapsed() {

        long deltaTime = System.currentTimeMillis() - startTime;

        if(deltaTime > 0)
        {
            // Integer division counts only complete 24-hour spans, so 47 hours gives 1.
            return (int) (deltaTime / (24 * 60 * 60 * 1000));
        }

        return 0;
    }

    // Number of day boundaries crossed since start, with days shifted by the given hours
    public int getDaysSince(int offsetHours) {
        long curTime = System.currentTimeMillis();
        if (curTime > startTime) {

            // Both times are shifted by the offset and floored to whole days, and the difference
            // counts the boundaries crossed. With offset 0, a start at 23:00 UTC and a current
            // time of 01:00 UTC the next day give 1, although only two hours passed.
            long offsetMillis = offsetHours * 3600 * 1000;
            long curTimeEpoch = ( curTime + offsetMillis ) / (24*3600*1000);
            long lastTimeEpoch = ( startTime + offsetMillis ) / (24*3600*1000);
            return (int) (curTimeEpoch - lastTimeEpoch);
        }
        return 0;
    }

    public boolean isNewDaySincePrevious() {
        return !isSameDay(lastTime, previousTime);
    }

    public int getSecondsSinceLast() {
        long currTime = System.currentTimeMillis();
        if (currTime > lastTime)
            return (int) ((currTime - lastTime) / 1000);
        else
            return 0;
    }

    /**
     * Compares year and day of year in the default Calendar time zone. Equal timestamps return
     * true at once.
     */
    public boolean isSameDay(long first, long second) {
        if (first == second)
            return true;

        boolean sameDay = false;

        Calendar date1 = Calendar.getInstance();
        Calendar date2 = Calendar.getInstance();

        date1.setTimeInMillis(first);
        date2.setTimeInMillis(second);

        if (date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR))
            if (date1.get(Calendar.DAY_OF_YEAR) == date2.get(Calendar.DAY_OF_YEAR))
                sameDay = true;

        return sameDay;
    }

    public void init() {
        long currentTime = System.currentTimeMillis();

        startTime = MmkvStore.getLong(SecondaryStringDecoder.decode(new byte[]{},91),0L);
        if (startTime == 0) {
            MmkvStore.putLong(SecondaryStringDecoder.decode(new byte[]{},26), currentTime);
            startTime = currentTime;
        }

        // previousTime defaults to now on first run, matching lastTime, so isNewDaySincePrevious
        // starts out false.
        previousTime = MmkvStore.getLong(ByteStringDecoder.decode(new byte[]{},42),0L);
        if (previousTime == 0)
            previousTime = currentTime;

        MmkvStore.putLong(SecondaryStringDecoder.decode(new byte[]{},22), currentTime);
        lastTime = currentTime;
    }
}
