/*
 * Deletes the database rows whose key column matches the given key, using the manager's helper.
 * deleteConfig runs it inside a FutureTask and waits for it; any exception is printed and
 * swallowed, so the waiting caller still returns normally.
 */
package com.xiaomi.onetrack.config;

import app.strings.StringDecoder2;

import android.database.sqlite.SQLiteDatabase;

public class DeleteConfigTask implements Runnable {
    public final ConfigManager2 manager;
    public final String key;

    public DeleteConfigTask(ConfigManager2 manager, String key){
        this.manager = manager;
        this.key = key;
    }
    @Override
    public void run() {
        try {
            SQLiteDatabase db = ConfigManager2.getDbHelper(this.manager).getWritableDatabase();
            String whereClause = StringDecoder2.decode(new byte[]{}, 92);
            db.delete(StringDecoder2.decode(new byte[]{}, 220), whereClause, new String[]{this.key});
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
