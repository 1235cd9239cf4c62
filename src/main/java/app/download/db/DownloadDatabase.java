package app.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.zip.CRC32;

/**
 * The downloads that can be resumed: each url with the file it is being saved to, kept until it is done or removed.
 * Also gives the hash that task ids are made from.
 */
public class DownloadDatabase extends SQLiteOpenHelper {

    public static final String NAME = "downloads.db";

    public static DownloadDatabase instance;

    public DownloadDatabase(Context context) {
        super(context, NAME, null, 1);
    }

    public static synchronized DownloadDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE downloads (url TEXT PRIMARY KEY, path TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** CRC-32 of the bytes, from 0 to 2^32 - 1. */
    public long hash(byte[] bytes) {
        CRC32 crc = new CRC32();
        crc.update(bytes);
        return crc.getValue();
    }

    public synchronized void save(String url, String path) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("path", path);
        getWritableDatabase().insertWithOnConflict("downloads", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The file an unfinished download of the url is being saved to, or null. */
    public synchronized String find(String url) {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT path FROM downloads WHERE url = ?", new String[]{url})) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    public synchronized void remove(String url) {
        getWritableDatabase().delete("downloads", "url = ?", new String[]{url});
    }
}
