/*
 * Deletes database rows older than the start of the day seven days ago, then sets ReportConfig
 * enabled only when the EventDatabase singleton reports a count of zero. All the work runs while
 * holding the helper object returned by EventDatabase.getDbHelper, so it cannot overlap other code
 * locking on that same object.
 */
package com.xiaomi.onetrack.cache;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xiaomi.onetrack.config.ReportConfig;
import com.xiaomi.onetrack.util.Logger;

import java.util.Calendar;

public class OldRecordCleaner implements Runnable {
    public final EventDatabase cache;

    public OldRecordCleaner(EventDatabase cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        synchronized (EventDatabase.getDbHelper(cache)) {
            Cursor c = null;
            try {
                SQLiteDatabase db = EventDatabase.getDbHelper(cache).getWritableDatabase();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(System.currentTimeMillis());

                // Start of the day seven days ago
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - 7);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                // Example: run at 15:20 on the 10th, keepDay is 00:00:00 on the 3rd; milliseconds
                // are not cleared, so the current millisecond value stays in the cutoff. In
                // lenient mode a day of year below 1 rolls back into the previous year.
                long keepDay = calendar.getTimeInMillis();

                String where = StringDecoder2.decode(new byte[]{}, 255);
                String[] whereArgs = new String[1];
                whereArgs[0] = Long.toString(keepDay);

                c = db.query(StringDecoder2.decode(new byte[]{}, 140), new String[]{}, where, whereArgs, null, null,
                        ByteStringDecoder.decode(new byte[]{}, 35));
                // The query only decides whether to delete; its rows are never read, and the
                // delete reuses the same where clause and argument.
                if (c.getCount() != 0) {
                    int deleted = db.delete(ByteStringDecoder.decode(new byte[]{}, 52), where, whereArgs);
                    Logger.info(ByteStringDecoder.decode(new byte[]{}, 254),
                            StringDecoder2.decode(new byte[]{}, 183) + deleted);
                }
                // Counted through getInstance rather than the cache field, and only after the
                // possible delete.
                long count = EventDatabase.getInstance().count();
                ReportConfig.setEnabled(count == 0);
                Logger.info(ByteStringDecoder.decode(new byte[]{}, 114),
                        ByteStringDecoder.decode(new byte[]{}, 52) + count);
            } catch (Exception e) {
                // Failures are logged at debug level only; the cursor is still closed in finally
                // and the lock is released when the block exits.
                Logger.debug(StringDecoder2.decode(new byte[]{}, 100),
                        StringDecoder2.decode(new byte[]{}, 145) + e);
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
    }
}
