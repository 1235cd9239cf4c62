package app.idcard.validate;

import java.util.Calendar;

/**
 * When a minor may play. {@link RatePromptManager}'s daily limits (1.5 hours, 3 hours on public holidays) are
 * those of the rules that allow play from 8:00 to 22:00 only; outside those hours a minor is stopped.
 */
public class ScheduleChecker {

    public static final int FIRST_HOUR = 8;
    public static final int END_HOUR = 22;

    private static ScheduleChecker instance;

    public static synchronized ScheduleChecker getInstance() {
        if (instance == null) {
            instance = new ScheduleChecker();
        }
        return instance;
    }

    /** Whether the local time now is within the hours a minor may play. */
    public boolean isActiveHour() {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        return hour >= FIRST_HOUR && hour < END_HOUR;
    }

    /**
     * Whether today is a public holiday. The tree holds no holiday calendar and names no source for one, so no
     * day is taken for a holiday: the weekday limit, the shorter one, applies every day.
     */
    public boolean isHolidayToday() {
        return false;
    }
}
