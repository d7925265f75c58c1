// Stand-in for the file-cache SDK's key-value store: objects are kept in a SQLite table as JSON
// (through the fastjson stand-in) together with their class, so they come back with their type.
package com.taobao.alivfssdk.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;

import java.io.File;

/**
 * Each key is one kv row holding the value's class name and its text, raw for Strings and JSON
 * otherwise, so b() rebuilds the stored type or returns the raw text if that class won't load;
 * putting null deletes the key.
 */
public class SQLiteCache {
    private final File file;
    private SQLiteDatabase db;

    SQLiteCache(File file) {
        this.file = file;
    }

    private synchronized SQLiteDatabase db() {
        if (db == null || !db.isOpen()) {
            db = SQLiteDatabase.openOrCreateDatabase(file, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS kv (k TEXT PRIMARY KEY, cls TEXT, v TEXT)");
        }
        return db;
    }

    public synchronized boolean containsKey(String key) {
        if (key == null) {
            return false;
        }
        try (Cursor c = db().rawQuery("SELECT 1 FROM kv WHERE k = ?", new String[]{key})) {
            return c.moveToFirst();
        }
    }

    public synchronized boolean putObject(String key, Object value) {
        if (key == null) {
            return false;
        }
        if (value == null) {
            return c(key);
        }
        ContentValues values = new ContentValues();
        values.put("k", key);
        values.put("cls", value.getClass().getName());
        values.put("v", value instanceof String ? (String) value : JSON.toJSONString(value));
        return db().insertWithOnConflict("kv", null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    public synchronized <T> T getObject(String key, Class<T> clazz) {
        String[] row = read(key);
        if (row == null) {
            return null;
        }
        if (clazz == String.class || clazz == Object.class && String.class.getName().equals(row[0])) {
            return clazz.cast(row[1]);
        }
        return JSON.parseObject(row[1], clazz);
    }

    /** Reads a value back as the class it was stored with. */
    public synchronized Object b(String key) {
        String[] row = read(key);
        if (row == null) {
            return null;
        }
        try {
            return getObject(key, Class.forName(row[0]));
        } catch (ClassNotFoundException e) {
            return row[1];
        }
    }

    /** Removes the key; true when something was removed. */
    public synchronized boolean c(String key) {
        if (key == null) {
            return false;
        }
        return db().delete("kv", "k = ?", new String[]{key}) > 0;
    }

    private String[] read(String key) {
        if (key == null) {
            return null;
        }
        try (Cursor c = db().rawQuery("SELECT cls, v FROM kv WHERE k = ?", new String[]{key})) {
            return c.moveToFirst() ? new String[]{c.getString(0), c.getString(1)} : null;
        }
    }
}
