/*
 * Looks up one stored config record by key in the database owned by a ConfigManager2 and turns the
 * first matching row into a StoredRecord. As a Callable the lookup can be handed to an executor,
 * and call simply delegates to loadRecord. Exceptions from the query, column reads or JSON parsing
 * are logged and give a null result rather than being thrown.
 */
package com.xiaomi.onetrack.config;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.database.Cursor;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public class RecordQueryTask implements Callable {
    public final ConfigManager2 manager;
    public final String recordKey;

    public RecordQueryTask(ConfigManager2 manager, String recordKey) {
        this.manager = manager;
        this.recordKey = recordKey;
    }

    /**
     * Returns null when no row matches or an Exception occurs; only the first row is read even if
     * several rows match the key.
     */
    public StoredRecord loadRecord() throws Exception {
        Cursor cursor = null;
        StoredRecord storedRecord = null;
        boolean failed = false;
        try {
            try {
                cursor = ConfigManager2.getDbHelper(this.manager).getWritableDatabase().query(StringDecoder2.decode(new byte[]{}, 107), null, StringDecoder.decode(new byte[]{}, 202), new String[]{this.recordKey}, null, null, null);
                int keyIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 48));
                int extraIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 34));
                int valueIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 64));
                int timestampIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 133));
                if (cursor.moveToNext()) {
                    StoredRecord record = new StoredRecord();
                    record.key = cursor.getString(keyIndex);
                    String extraJson = cursor.getString(extraIndex);
                    if (!TextUtils.isEmpty(extraJson)) {
                        record.extra = new JSONObject(extraJson);
                    }
                    // The version is derived from the parsed extra JSON; extra stays null when the
                    // column is empty, so getPriority receives null in that case.
                    record.version = ConfigManager2.getPriority(record.extra);
                    record.value = cursor.getString(valueIndex);
                    record.timestamp = cursor.getLong(timestampIndex);
                    storedRecord = record;
                }
            } catch (Exception e) {
                // The failed flag is only used later to pick which message to log if closing the
                // cursor also fails.
                failed = true;
                Logger.log(StringDecoder.decode(new byte[]{}, 211), e.getMessage());
            }
        } catch (Throwable th) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Logger.log(StringDecoder.decode(new byte[]{}, 22), StringDecoder.decode(new byte[]{}, 160));
                }
            }
            throw th;
        }
        // The cursor is closed on every normal exit, whether the record was found, absent, or the
        // query failed.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                // Each outcome (failure, found, not found) logs its own close error
                if (failed) {
                    Logger.log(StringDecoder2.decode(new byte[]{}, 83), StringDecoder.decode(new byte[]{}, 109));
                } else if (storedRecord != null) {
                    Logger.log(StringDecoder.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 79));
                } else {
                    Logger.log(StringDecoder2.decode(new byte[]{}, 42), StringDecoder2.decode(new byte[]{}, 28));
                }
            }
        }
        return storedRecord;
    }

    @Override
    public Object call() throws Exception {
        return loadRecord();
    }
}
