/*
 * Keeps config records keyed by app id in an in-memory map backed by a SQLite table, and reads
 * typed settings out of each record's JSON extra. Reads go through getItem or findItemObject.
 * These reload a key from the database whenever it is missing from the map or the dirty flag is
 * set, and loadConfig blocks the caller until that background query returns. Writes and deletes
 * run as tasks on BackgroundWorker. Each written or deleted key is dropped from the map and writes
 * also set the dirty flag, so the next read fetches the stored row.
 */
package com.xiaomi.onetrack.config;

import app.strings.ByteStringDecoder;
import app.strings.StringDecoder2;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.onetrack.cache.BackgroundWorker;
import com.xiaomi.onetrack.event2.AppContext;
import com.xiaomi.onetrack.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigManager2 {
    private static final String TAG = null;
    private static final int MAX_PRIORITY = 100;

    /**
     * The JVM initializes this holder class only on its first use, and does so once under its
     * class-init lock, so every caller gets the same instance.
     */
    public static class InstanceHolder {
        private static final ConfigManager2 INSTANCE = new ConfigManager2();

        private InstanceHolder() {}

        public static ConfigManager2  getInstance(){
            return INSTANCE;
        }
    }
    public static ConfigManager2 getInstance(){
        return InstanceHolder.getInstance();
    }

    /**
     * Gives the task classes in this package access to the private helper; DeleteConfigTask opens
     * its writable database through it.
     */
    public static DatabaseHelper getDbHelper(ConfigManager2 manager){
        return manager.dbHelper;
    }

    /**
     * InsertConfigTask reaches the private transactional write through this method; it runs on
     * whatever thread calls it.
     */
    public static void writeItems(ConfigManager2 manager, ArrayList items){
        manager.writeItemsInTransaction(items);
    }

    private DatabaseHelper dbHelper;
    /**
     * Holds the cached record per key; an absent entry makes the next getItem or findItemObject
     * call query the database.
     */
    private ConcurrentHashMap<String, StoredRecord> cache;
    /**
     * Every written item sets this flag, and each loadConfig that finds a row clears it; while it
     * is set, getItem and findItemObject reload on every call.
     */
    private AtomicBoolean dirty;

    /**
     * 将item添加到config中
     */
    private void writeItemsInTransaction(ArrayList<StoredRecord> items){
        // All items share one transaction, so if any step throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back the whole batch. The flag and cache removals
        // already done for earlier items stay in place.
        SQLiteDatabase db = null;
        boolean committed = false;
        boolean failureLogged = false;
        try {
            db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            // The where clause is built once and reused, bound to item.key, for both the count and
            // the update.
            String whereClause = ByteStringDecoder.decode(new byte[]{}, 115);

            for(StoredRecord item: items){
                ContentValues contentValues = new ContentValues();
                contentValues.put(ByteStringDecoder.decode(new byte[]{}, 189), item.key);
                contentValues.put(StringDecoder2.decode(new byte[]{}, 119), item.timestamp);
                // With a null extra the column is left out, so an update keeps the row's previous
                // extra and an insert leaves the column at its default.
                if(item.extra != null){
                    contentValues.put(ByteStringDecoder.decode(new byte[]{}, 186), item.extra.toString());
                }
                contentValues.put(StringDecoder2.decode(new byte[]{}, 117), item.value);

                // Upsert by key: a count above zero updates the matching rows and zero inserts a
                // new one. For example, saving key k twice updates the row on the second pass
                // instead of adding another.
                long count = DatabaseUtils.queryNumEntries(db, ByteStringDecoder.decode(new byte[]{}, 111), whereClause, new String[]{item.key});
                if(count > 0){
                    db.update(ByteStringDecoder.decode(new byte[]{}, 228), contentValues, whereClause, new String[]{item.key});
                } else {
                    db.insert(StringDecoder2.decode(new byte[]{}, 138), null, contentValues);
                }

                dirty.set(true);
                // Dropping the entry, together with the flag above, makes the next read load the
                // row just written instead of the cached copy.
                cache.remove(item.key);
            }

            db.setTransactionSuccessful();
            // The finally block checks this flag to choose its log message if endTransaction
            // throws.
            committed = true;
        } catch (Exception e){
            Logger.error(StringDecoder2.decode(new byte[]{}, 210), ByteStringDecoder.decode(new byte[]{}, 26), e);
            failureLogged = true;
        } finally {
            if(db != null){
                try{
                    db.endTransaction();
                } catch (Exception e){
                    // each outcome of the transaction logs its own message
                    if(committed){
                        Logger.error(StringDecoder2.decode(new byte[]{}, 17), ByteStringDecoder.decode(new byte[]{}, 50) + e);
                    } else if(failureLogged){
                        Logger.error(StringDecoder2.decode(new byte[]{}, 238), ByteStringDecoder.decode(new byte[]{}, 113) + e);
                    } else {
                        Logger.error(StringDecoder2.decode(new byte[]{}, 249), ByteStringDecoder.decode(new byte[]{}, 92) + e);
                    }
                }
            }

        }
    }

    public void saveItemsAsync(List<StoredRecord> items){
        // The list is copied before posting, so later changes the caller makes to its own list
        // don't reach the queued write. The call returns before anything is written.
        InsertConfigTask task = new InsertConfigTask(this, new ArrayList<StoredRecord>(items));
        BackgroundWorker.post(task);
    }

    private ConfigManager2(){
        cache = new ConcurrentHashMap<>();
        dirty = new AtomicBoolean(false);
        // The helper is built from whatever AppContext.get() returns when the first getInstance
        // call triggers construction.
        Context context = AppContext.get();
        dbHelper = new DatabaseHelper(context);
    }

    public void deleteConfig(String key){
        DeleteConfigTask deleteConfigTask = new DeleteConfigTask(this, key);

        // Wrapping the task in a FutureTask lets this thread wait for the delete; get() blocks
        // with no timeout, and any failure is printed and ignored.
        FutureTask<Object> futureTask = new FutureTask<Object>(deleteConfigTask, null);
        BackgroundWorker.post(futureTask);
        try {
            futureTask.get();
        } catch (Exception e){
            e.printStackTrace();
        }
        // Removing the entry only after the wait also clears any copy of the old row that another
        // read reloaded while the delete was pending.
        cache.remove(key);
    }
    /**
     * Returns defaultValue when no item object matches the app id and event. It also returns the
     * default when the column is absent or can't be read as a boolean, because
     * JSONObject.getBoolean throws and the catch handles it.
     */
    public boolean getBoolean(String appId, String event, String column, boolean defaultValue){
        try {
            JSONObject itemObj = findItemObject(appId, event);
            if(itemObj == null){
                Logger.debug(StringDecoder2.decode(new byte[]{}, 173), StringDecoder2.decode(new byte[]{}, 174));
                return defaultValue;
            } else {
                return itemObj.getBoolean(column);
            }
        } catch (Exception e){
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 122), ByteStringDecoder.decode(new byte[]{}, 71) + e.toString());
            return defaultValue;
        }
    }

/**
     * 获取appId对应的config，返回其中的value数据
     */
    public String getConfigValue(String appId){
        // Returns the empty string, not null, when appId is empty or no row exists for it.
        StoredRecord config = getItem(appId);
        if(config != null){
            return config.value;
        } else {
            return "";
        }
    }

    /**
     * Uses the same lookup as getBoolean; an absent column makes getString throw, so the catch
     * returns defaultValue.
     */
    public String getString(String appId, String event, String column, String defaultValue){
        try {
            JSONObject itemObj = findItemObject(appId, event);
            if(itemObj == null){
                Logger.debug(StringDecoder2.decode(new byte[]{}, 11), StringDecoder2.decode(new byte[]{}, 233));
                return defaultValue;
            } else {
                return itemObj.getString(column);
            }
        } catch (Exception e){
            Logger.error(StringDecoder2.decode(new byte[]{}, 199), ByteStringDecoder.decode(new byte[]{}, 29) + e.toString());
            return defaultValue;
        }
    }
    /**
     * An absent column, or one that can't be converted to a number, makes getInt throw, so
     * defaultValue comes back. getExpireTime relies on this by passing -1 as the default.
     */
    public int getInt(String appId, String event, String column, int defaultValue){
        try {
            JSONObject itemObj = findItemObject(appId, event);
            if(itemObj == null){
                Logger.debug(ByteStringDecoder.decode(new byte[]{}, 159), StringDecoder2.decode(new byte[]{}, 31));
                return defaultValue;
            } else {
                return itemObj.getInt(column);
            }
        } catch (Exception e){
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 169), ByteStringDecoder.decode(new byte[]{}, 205) + e.toString());
            return defaultValue;
        }
    }

    public long getLong(String appId, String event, String column, long defaultValue){
        try{
            JSONObject itemObj = findItemObject(appId, event);
            if(itemObj == null){
                Logger.debug(StringDecoder2.decode(new byte[]{}, 53), StringDecoder2.decode(new byte[]{}, 199));
                return defaultValue;
            } else {
                return itemObj.getLong(column);
            }
        } catch (Exception e){
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 71), ByteStringDecoder.decode(new byte[]{}, 179) + e.toString());
            return defaultValue;
        }
    }

/**
     * 存取key对应的config到ConcurrentHashMap中
     */
    public void loadConfig(String key){
        // The query runs on the background worker while this thread waits. On timeout or failure
        // the error is logged and the cache and flag stay as they were. A null record (no row)
        // also leaves both untouched, so this method never removes a cached entry.
        RecordQueryTask queryTask = new RecordQueryTask(this, key);
        FutureTask<StoredRecord> futureTask = new FutureTask<>(queryTask);
        BackgroundWorker.post(futureTask);
        try {
            // 等待查询结果，最多5秒
            StoredRecord record = futureTask.get(5, TimeUnit.SECONDS);
            if(record != null){
                cache.put(key, record);

                dirty.set(false);
                if(Logger.enabled){
                    Logger.debug(ByteStringDecoder.decode(new byte[]{}, 105), ByteStringDecoder.decode(new byte[]{}, 187) +key + ByteStringDecoder.decode(new byte[]{}, 142) +record.toString());
                }
            }
        }catch (Exception e){
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 39), StringDecoder2.decode(new byte[]{}, 191) +e.toString());
        }
    }

    public double getDouble(String appId, String event, String column, double defaultValue){
        try{
            JSONObject itemObj = findItemObject(appId, event);
            if(itemObj == null){
                Logger.debug(ByteStringDecoder.decode(new byte[]{}, 27), ByteStringDecoder.decode(new byte[]{}, 37));
                return defaultValue;
            } else {
                return itemObj.getDouble(column);
            }
        } catch (Exception e){
            Logger.error(StringDecoder2.decode(new byte[]{}, 137), StringDecoder2.decode(new byte[]{}, 46) + e.toString());
            return defaultValue;
        }
    }

/**
     * 返回config的启动项
     */
    public boolean getFlag(String appId, String event){
        // Reads the flag straight from the record's extra under the event name, not from the item
        // array. Returns false when appId is empty, the record or extra is missing, or the event
        // key is absent; optBoolean also gives false for values it can't read as a boolean.
        try {
            StoredRecord config = getItem(appId);
            if(config != null && config.extra != null && config.extra.has(event))
                return config.extra.optBoolean(event);
        } catch (Exception e){
            Logger.error(StringDecoder2.decode(new byte[]{}, 52), StringDecoder2.decode(new byte[]{}, 204) + e.toString());
        }
        return false;
    }

    private JSONObject findItemObject(String packageName, String itemKey){
        // An empty app id or item key returns null without touching the cache or the database.
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(itemKey)) {
            return null;
        }

        try {
            /*
            cache中没有key=packageName的config，或者数据库中数据发生了更新，没有及时更新cache，都要重新加载配置
             */
            if (cache.get(packageName) == null || dirty.get()) {
                loadConfig(packageName);
            }
            /*
            经过loadConfig之后，如果数据库中没有packageName的信息启动，这里读取出来是null；
             */
            StoredRecord item = cache.get(packageName);
            if(item != null && item.extra != null){
                // The record's extra holds an array of item objects under one fixed key; a missing
                // or non-array value makes the lookup return null.
                JSONArray aryItems = item.extra.optJSONArray(StringDecoder2.decode(new byte[]{}, 46));
                if(aryItems != null){
                    // The scan is linear, and when several elements share the same key field, the
                    // first one wins.
                    for(int i=0; i<aryItems.length(); i++){
                        // An element that is not a JSON object makes getJSONObject throw, which
                        // ends the scan and returns null even if a later element would match.
                        JSONObject itemObj = aryItems.getJSONObject(i);
                        if (TextUtils.equals(itemKey, itemObj.optString(StringDecoder2.decode(new byte[]{}, 76)))) {
                            if(Logger.enabled){
                                Logger.debug(StringDecoder2.decode(new byte[]{}, 238), ByteStringDecoder.decode(new byte[]{}, 76) + (itemObj == null ? "" : itemObj.toString()));
                            }
                            return itemObj;
                        }
                    }
                }
            }
        } catch (Exception e){
            Log.e(StringDecoder2.decode(new byte[]{}, 0), ByteStringDecoder.decode(new byte[]{}, 141) + e.toString());
        }

        return null;
    }

    public static int getPriority(JSONObject config){
        return parsePriority(config);
    }

    /**
     * Priority defaults to 100 and keeps only values from 0 to 100: 42 stays 42, while 150 or -5
     * fall back to 100. A null config throws inside the try and also yields 100, and optInt
     * returns the default for a non-numeric value.
     */
    private static int parsePriority(JSONObject config){
        int priority = MAX_PRIORITY;
        try {
            int value = config.optInt(StringDecoder2.decode(new byte[]{}, 174), MAX_PRIORITY);
            // 只接受0到100之间的值
            if(value >= 0 && value <= MAX_PRIORITY){
                priority = value;
            }
        } catch (Exception e){
            Logger.debug(StringDecoder2.decode(new byte[]{}, 124), ByteStringDecoder.decode(new byte[]{}, 163) + e.getMessage());
        }
        return priority;
    }

    public long getExpireTime(String appId, String event){
        // The constant 100 is returned for an empty appId and when no record can be loaded. If the
        // matched item stores the column as an int, that value is returned, so 30 gives 30. If
        // getInt yields -1 (column, item or event missing), the record's version is returned
        // instead.
        long expireTime = MAX_PRIORITY;
        if(TextUtils.isEmpty(appId)){
            return expireTime;
        }
        try {
            // Only a missing entry triggers a load here; the dirty check happens later, inside the
            // lookup that getInt performs.
            if(cache.get(appId) == null){
                loadConfig(appId);
            }
            if(cache.get(appId) != null){
                int interval = getInt(appId, event, StringDecoder2.decode(new byte[]{}, 82), -1);
                // Because -1 is also the default, a stored -1 is treated the same as an absent
                // value and falls back to the version.
                if(interval == -1) {
                    StoredRecord item = cache.get(appId);
                    if(item != null){
                        expireTime = item.version;
                        Logger.debug(StringDecoder2.decode(new byte[]{}, 118), ByteStringDecoder.decode(new byte[]{}, 179) + item.version);
                        return expireTime;
                    }
                }
                expireTime = interval;
                Logger.debug(StringDecoder2.decode(new byte[]{}, 128), StringDecoder2.decode(new byte[]{}, 9) + expireTime);
                return expireTime;
            }
        } catch (Exception e){
            Logger.error(ByteStringDecoder.decode(new byte[]{}, 117), ByteStringDecoder.decode(new byte[]{}, 218) + e.toString());
        }
        Logger.debug(ByteStringDecoder.decode(new byte[]{}, 209), ByteStringDecoder.decode(new byte[]{}, 207));
        return MAX_PRIORITY;
    }

    /**
     * An empty appId gives null without touching the cache. Otherwise the key is reloaded when
     * missing or dirty, and the result is null if no row exists.
     */
    public StoredRecord getItem(String appId){
        if(TextUtils.isEmpty(appId)){
            return null;
        }
        if(cache.get(appId) == null || dirty.get()){
            loadConfig(appId);
        }
        return cache.get(appId);
    }
}
