/*
 * Stores app events in a SQLite table and uploads them in batches. init must run first: until then
 * insertEvent and uploadEvents do nothing, and getEventCount reports 0. uploadEvents hands the
 * work to TaskExecutor. upload reads every row in id order, posts them compressed as one JSON
 * array, and on a 2xx reply deletes the rows up to the last id it read. Methods lock the instance,
 * so inserts wait while an upload's network call runs.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;

import analytics.device.network.ConfigStore;
import analytics.device.network.HttpClientHolder;
import analytics.device.network.TaskExecutor;
import app.settings.ConfigOverrides;
import app.storage.util.LogUtil;

/**
 * The app's own events, kept in a local table until they are uploaded in a batch: the events as JSON,
 * gzipped, posted to the analytics server that the {@code analytics_url} setting names
 * ({@link ConfigOverrides#getAnalyticsUrl()}). A batch the server takes (2xx) leaves the table; one that
 * fails stays for the next upload.
 */
public class EventCache {
    private static final String TAG = "EventCache";
    private static final String DB_NAME = "analytics_events.db";
    private static final String TABLE = "events";

    private static EventCache instance;

    private SQLiteOpenHelper helper;

    public static synchronized EventCache getInstance() {
        if (instance == null) {
            instance = new EventCache();
        }
        return instance;
    }

    public synchronized void init(Context context) {
        // Uses the application context, so the helper holds no activity. Calling init again
        // replaces the helper.
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // AUTOINCREMENT ids only grow and are never reused. upload relies on this to
                // delete exactly the rows it sent with id <= lastId.
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, data TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public synchronized void insertEvent(String name, String data) {
        if (helper == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("data", data);
        helper.getWritableDatabase().insert(TABLE, null, values);
    }

    public synchronized int getEventCount() {
        // queryNumEntries returns a long, which is cast to int here.
        return helper == null ? 0 : (int) DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), TABLE);
    }

    // Uploads the kept events in one batch, off the calling thread
    public void uploadEvents() {
        if (helper == null) {
            return;
        }
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                upload();
            }
        });
    }

    private void upload() {
        String url = ConfigOverrides.getInstance().getAnalyticsUrl();
        // With no url set, nothing is read, and the events stay for a later upload.
        if (TextUtils.isEmpty(url)) {
            LogUtil.debug(TAG, "no analytics server set: events kept");
            return;
        }
        // The lock covers the read, the post and the delete. Events inserted meanwhile wait for
        // it, then get ids above lastId, so the delete keeps them.
        synchronized (this) {
            // -1 marks that no row was read, since AUTOINCREMENT ids start at 1.
            long lastId = -1;
            JSONArray batch = new JSONArray();
            Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"id", "data"}, null, null, null, null, "id");
            try {
                while (cursor.moveToNext()) {
                    lastId = cursor.getLong(0);
                    try {
                        // Data that is not a JSON object goes into the batch as a plain string, so
                        // one bad row does not stop the batch.
                        batch.put(new JSONObject(cursor.getString(1)));
                    } catch (JSONException e) {
                        batch.put(cursor.getString(1));
                    }
                }
            } finally {
                cursor.close();
            }
            // An empty table means nothing is posted.
            if (lastId < 0) {
                return;
            }
            Response response = HttpClientHolder.getInstance().executeWithBody(url, ConfigStore.getInstance().compress(batch.toString()));
            // A null response counts as code -1, which fails the 2xx test below and keeps the
            // rows.
            int code = response == null ? -1 : response.code();
            if (code >= 200 && code < 300) {
                // Example: rows 3, 4 and 7 were sent, so lastId is 7 and every id <= 7 is deleted.
                // A row inserted after this upload gets an id above 7 and stays.
                helper.getWritableDatabase().delete(TABLE, "id <= ?", new String[]{String.valueOf(lastId)});
            }
            LogUtil.debug(TAG, "uploaded " + batch.length() + " events: " + code);
        }
    }
}
