/*
 * Sets up an SQLite database through SQLiteOpenHelper: on first creation it runs one SQL statement
 * from StringDecoder, and version changes leave the schema as it is. The three constructors pass
 * their arguments straight to the matching SQLiteOpenHelper constructors.
 */
package app.database;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.strings.StringDecoder;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
            DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    public DatabaseHelper(Context context, String name, int version, SQLiteDatabase.OpenParams openParams) {
        super(context, name, version, openParams);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this only when the database does not exist yet, so changes to
        // this statement reach existing installs only through onUpgrade.
        db.execSQL(StringDecoder.ByteStringDecoder(new byte[]{}, 173));
    }

    // No schema migrations between versions.
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
