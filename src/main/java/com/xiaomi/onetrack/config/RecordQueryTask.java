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

    public RecordQueryTask(ConfigManager2 configManager2, String str) {
        this.manager = configManager2;
        this.recordKey = str;
    }

    public StoredRecord loadRecord() throws Exception {
        Cursor cursor = null;
        StoredRecord storedRecord = null;
        boolean failed = false;
        try {
            try {
                cursor = ConfigManager2.getDbHelper(this.manager).getWritableDatabase().query(StringDecoder2.decode(new byte[]{}, 107), null, StringDecoder.decode(new byte[]{}, 202), new String[]{this.recordKey}, null, null, null);
                int columnIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 48));
                int columnIndex2 = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 34));
                int columnIndex3 = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 64));
                int columnIndex4 = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 133));
                if (cursor.moveToNext()) {
                    StoredRecord storedRecord2 = new StoredRecord();
                    storedRecord2.key = cursor.getString(columnIndex);
                    String string = cursor.getString(columnIndex2);
                    if (!TextUtils.isEmpty(string)) {
                        storedRecord2.extra = new JSONObject(string);
                    }
                    storedRecord2.version = ConfigManager2.getPriority(storedRecord2.extra);
                    storedRecord2.value = cursor.getString(columnIndex3);
                    storedRecord2.timestamp = cursor.getLong(columnIndex4);
                    storedRecord = storedRecord2;
                }
            } catch (Exception e) {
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
