/*
 * Stores analytics events in a local SQLite table and reads them back in size-capped batches for
 * upload, with each payload AES-encrypted at rest. A lazily created singleton owns a
 * DatabaseHelper, and the helper's monitor serialises insert and deleteEvents. The enqueue method
 * posts a SaveEventTask to BackgroundWorker, while the static insertEvent bridge reaches the
 * private insert. Creating the singleton also posts an OldRecordCleaner. The queryEvents method
 * builds an EventBatch of decrypted rows and their ids, and deleteEvents removes rows by id and
 * sets ReportConfig to whether the table is now empty.
 */
package com.xiaomi.onetrack.cache;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.config.ReportConfig;
import com.xiaomi.onetrack.crypto.AesCipher;
import com.xiaomi.onetrack.crypto.Codec;
import com.xiaomi.onetrack.crypto.DigestUtil;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.event2.EventRecord;
import com.xiaomi.onetrack.util.ConfigPrefs;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventDatabase {
    private static final String LOG_TAG = StringDecoder2.decode(new byte[]{}, 181);

    private static EventDatabase instance = null;

    /**
     * The first call creates the instance through init with the application context, so it also
     * registers the broadcast receiver. Later calls return the existing instance unchanged.
     */
    public static EventDatabase getInstance() {
        if (instance == null) {
            init(AppContext.getContext());
        }
        return instance;
    }

    /**
     * Counts every row of the event table on the readable database. It is used for debug logging
     * after an insert and to decide the ReportConfig flag after a delete.
     */
    public long count() {
        return DatabaseUtils.queryNumEntries(this.dbHelper.getReadableDatabase(), StringDecoder.decode(new byte[]{}, 20));
    }

    /**
     * Opens the database at version 1, and onCreate runs the table-creation statement only when
     * the file is first created. Because onUpgrade is empty, raising the version would keep the
     * existing schema and rows.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static final String COLUMN_ID = null;
        public static final String COLUMN_NAME = null;
        public static final String COLUMN_TYPE = null;
        public static final String COLUMN_PRIORITY = null;
        public static final String COLUMN_CREATE_TIME = null;
        public static final String COLUMN_EVENT_ID = null;
        public static final String COLUMN_DATA = null;
        public static final String COLUMN_SIZE = null;
        public static final String COLUMN_FLAG = null;
        private static final int DATABASE_VERSION = 1;
        private static final String TABLE_NAME = null;

        public DatabaseHelper(Context context) {
            super(context, StringDecoder.decode(new byte[]{}, 75), null, DATABASE_VERSION);
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(StringDecoder2.decode(new byte[]{}, 20));
        }

        @Override // android.database.sqlite.SQLiteOpenHelper
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        }
    }

    private DatabaseHelper dbHelper;
    /**
     * An encrypted payload longer than 204800 bytes is logged and dropped instead of stored. For
     * example, a 250000-byte payload is never inserted.
     */
    private static final int MAX_BLOB_SIZE = 200 * 1024;
    /**
     * The cap is measured in characters of decrypted JSON. The check runs after a row is added, so
     * a batch can pass 307200 by up to one row.
     */
    private static final int MAX_BATCH_SIZE = 300 * 1024;
    private static final int RETRY_LIMIT = 7;
    private static final int MAX_AGE_SECONDS = 300;

    /**
     * One receiver object is shared by every registration.
     */
    private static BroadcastReceiver receiver = new ActionReceiver();
    private static final boolean DEBUG = false;
    private static final String EXTRA_KEY = StringDecoder.decode(new byte[]{}, 229);

    /**
     * Posting the cleanup here means old records start being pruned in the background as soon as
     * the singleton exists.
     */
    private EventDatabase() {
        this.dbHelper = new DatabaseHelper(AppContext.getContext());
        scheduleCleanup();
    }

    /**
     * Gives code outside this class the helper, whose monitor also guards insert and deleteEvents.
     */
    public static DatabaseHelper getDbHelper(EventDatabase eventDatabase) {
        return eventDatabase.dbHelper;
    }

    /**
     * Registers the shared receiver for two actions. Each call registers the same object again,
     * because init calls it every time, not only on creation.
     */
    private static void registerReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, 192));
        intentFilter.addAction(StringDecoder.decode(new byte[]{}, 201));
        context.registerReceiver(receiver, intentFilter);
    }

    public static void insertEvent(EventDatabase eventDatabase, EventRecord eventRecord) {
        eventDatabase.insert(eventRecord);
    }

    /**
     * Deletes every row, since the where clause is null. Exceptions are printed and swallowed, so
     * callers go on as if the wipe succeeded.
     */
    private void clearAll() {
        try {
            this.dbHelper.getWritableDatabase().delete(StringDecoder2.decode(new byte[]{}, 106), null, null);
            Logger.info(StringDecoder.decode(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 157));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void scheduleCleanup() {
        BackgroundWorker.post(new OldRecordCleaner(this));
    }

    /**
     * The instance is created at most once inside the class lock. The receiver registration sits
     * outside that check and runs on every init call.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (EventDatabase.class) {
                if (instance == null) {
                    instance = new EventDatabase();
                }
            }
        }
        registerReceiver(context);
    }

    /**
     * Runs under the helper's monitor so it cannot interleave with deleteEvents. Invalid records
     * are logged with their channel and skipped.
     */
    private void insert(EventRecord eventRecord) {
        synchronized (this.dbHelper) {
            if (!eventRecord.isValid()) {
                Logger.error(StringDecoder.decode(new byte[]{}, 222), StringDecoder.decode(new byte[]{}, 231) + eventRecord.getChannel());
                return;
            }
            SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(StringDecoder2.decode(new byte[]{}, 37), eventRecord.getEventName());
            contentValues.put(StringDecoder2.decode(new byte[]{}, 157), eventRecord.getAppId());
            contentValues.put(StringDecoder.decode(new byte[]{}, 189), eventRecord.getChannel());
            contentValues.put(StringDecoder2.decode(new byte[]{}, 104), Integer.valueOf(eventRecord.getType()));
            // The creation time is the wall-clock time of the insert, not the time the event
            // occurred.
            contentValues.put(StringDecoder2.decode(new byte[]{}, 45), Long.valueOf(System.currentTimeMillis()));
            // The payload's JSON text is encrypted before the size check, so the 200 KiB limit
            // applies to ciphertext.
            byte[] encrypted = encrypt(eventRecord.getPayload().toString());
            if (encrypted.length > MAX_BLOB_SIZE) {
                Logger.warn(StringDecoder.decode(new byte[]{}, 22), StringDecoder2.decode(new byte[]{}, 6));
            } else {
                contentValues.put(StringDecoder2.decode(new byte[]{}, 211), encrypted);
                long rowId = writableDatabase.insert(StringDecoder.decode(new byte[]{}, 138), null, contentValues);
                Logger.info(StringDecoder2.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 180) + rowId);
                // SQLite returns -1 when the insert fails, so the timestamp and flag updates below
                // happen only for a stored row.
                if (rowId != -1) {
                    if (Logger.debugEnabled) {
                        Logger.info(StringDecoder2.decode(new byte[]{}, 152), StringDecoder2.decode(new byte[]{}, 251) + count());
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    // Only events on one particular channel record their time as the last event
                    // time.
                    if (StringDecoder.decode(new byte[]{}, 84).equals(eventRecord.getChannel())) {
                        ConfigPrefs.setLastEventTime(currentTimeMillis);
                    }
                    // A stored event clears the flag. Only deleteEvents sets it back, when the
                    // table becomes empty.
                    ReportConfig.setEnabled(false);
                }
            }
        }
    }

    /**
     * The lock only covers posting the task, and the database write itself runs later on the
     * worker.
     */
    public synchronized void enqueue(EventRecord eventRecord) {
        BackgroundWorker.post(new SaveEventTask(this, eventRecord));
    }

    /**
     * Reads rows in the helper's sort order, and only the first row's priority is compared with
     * maxPriority. For example, with maxPriority 1 and a first row of priority 2, null is returned
     * before anything is collected.
     */
    public EventBatch queryEvents(int maxPriority) {
        Cursor cursor = null;
        try {
            cursor = this.dbHelper.getReadableDatabase().query(StringDecoder.decode(new byte[]{}, 118), null, null, null, null, null, StringDecoder2.decode(new byte[]{}, 123));
            int idIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 0));
            int textIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 86));
            cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 5));
            cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 240));
            int priorityIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 223));
            int dataIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 254));
            int numberIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 37));
            JSONArray events = new JSONArray();
            ArrayList<Long> ids = new ArrayList<>();
            boolean firstRow = true;
            int eventCount = 0;
            int totalLength = 0;
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                cursor.getLong(numberIndex);
                cursor.getString(textIndex);
                byte[] blob = cursor.getBlob(dataIndex);
                String json = null;
                if (blob != null) {
                    json = decrypt(blob);
                }
                // Only the first row decides whether a batch is returned at all
                if (firstRow) {
                    int rowPriority = cursor.getInt(priorityIndex);
                    if (rowPriority > maxPriority) {
                        Logger.info(StringDecoder2.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 249) + maxPriority + StringDecoder.decode(new byte[]{}, 105) + rowPriority);
                        return null;
                    }
                    firstRow = false;
                }
                // This parse sits outside the inner try. Unparsable JSON therefore reaches the
                // outer catch and discards the whole batch.
                JSONObject event = new JSONObject(json);
                try {
                    events.put(event);
                    ids.add(Long.valueOf(id));
                    eventCount++;
                } catch (Exception e) {
                    Logger.warn(StringDecoder.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 192), e);
                }
                // Length is added even when adding the event failed. For example, with rows of
                // 100000 characters the total reaches 400000 on the fourth row, so the batch holds
                // four rows.
                totalLength += json.length();
                if (totalLength >= MAX_BATCH_SIZE) {
                    Logger.info(StringDecoder.decode(new byte[]{}, 125), StringDecoder2.decode(new byte[]{}, 103) + totalLength);
                    break;
                }
            }
            if (ids.size() > 0) {
                boolean lastBatch;
                // If every row was consumed, the batch is the last one. After a size break, the
                // cursor still sits on the row that crossed the limit, and that row's priority
                // decides the flag.
                if (cursor.isAfterLast()) {
                    Logger.info(StringDecoder.decode(new byte[]{}, 0), StringDecoder.decode(new byte[]{}, 223));
                    lastBatch = true;
                } else if (cursor.getInt(priorityIndex) <= maxPriority) {
                    lastBatch = false;
                } else {
                    lastBatch = true;
                }
                return new EventBatch(events, eventCount, ids, lastBatch);
            }
            return null;
        } catch (SQLiteBlobTooBigException e) {
            Logger.warn(StringDecoder2.decode(new byte[]{}, 31), StringDecoder2.decode(new byte[]{}, 70), e);
            clearAll();
            return null;
        } catch (Exception e) {
            // Any other failure is logged and yields null. The finally block still closes the
            // cursor.
            Logger.info(StringDecoder2.decode(new byte[]{}, 82), "", e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * A null or empty list returns 0 without opening the database. Errors are logged, and 0 is
     * returned.
     */
    public int deleteEvents(ArrayList<Long> ids) {
        synchronized (this.dbHelper) {
            if (ids != null) {
                if (ids.size() != 0) {
                    try {
                        SQLiteDatabase writableDatabase = this.dbHelper.getWritableDatabase();
                        // This is only a capacity hint from the first id's digit count. For
                        // example, three ids starting with 12345 give 3*(5+1)+16 = 34.
                        StringBuilder sb = new StringBuilder((ids.size() * (Long.toString(ids.get(0).longValue()).length() + 1)) + 16);
                        sb.append(StringDecoder2.decode(new byte[]{}, 58));
                        sb.append(StringDecoder2.decode(new byte[]{}, 117));
                        sb.append(ids.get(0));
                        for (int i = 1; i < ids.size(); i++) {
                            sb.append(StringDecoder2.decode(new byte[]{}, 147));
                            sb.append(ids.get(i));
                        }
                        sb.append(StringDecoder.decode(new byte[]{}, 141));
                        int deleted = writableDatabase.delete(StringDecoder2.decode(new byte[]{}, 218), sb.toString(), null);
                        Logger.info(StringDecoder2.decode(new byte[]{}, 159), StringDecoder2.decode(new byte[]{}, 15) + deleted);
                        // The remaining count comes from the singleton, and the flag is set only
                        // when no rows remain.
                        long count = getInstance().count();
                        ReportConfig.setEnabled(count == 0);
                        Logger.info(StringDecoder.decode(new byte[]{}, 250), StringDecoder2.decode(new byte[]{}, 249) + count);
                        return deleted;
                    } catch (Exception e) {
                        Logger.warn(StringDecoder.decode(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 196) + e);
                    }
                }
            }
            return 0;
        }
    }

    /**
     * The key is the hex string of Codec.getKey() used as raw bytes. The text is encoded with the
     * platform default charset.
     */
    public static byte[] encrypt(String str) {
        return AesCipher.encryptAes(str.getBytes(), DigestUtil.toHexString(Codec.getKey(), true).getBytes());
    }

    /**
     * This mirrors encrypt with the same key derivation and default charset, so the two must
     * change together.
     */
    public static String decrypt(byte[] data) {
        return new String(AesCipher.decryptAes(data, DigestUtil.toHexString(Codec.getKey(), true).getBytes()));
    }
}
