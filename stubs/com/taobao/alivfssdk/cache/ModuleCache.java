// Stand-in for the file-cache SDK's per-module cache: a key-value store in SQLite
// (getSQLiteCache) and a second one for file-like entries (a()).
package com.taobao.alivfssdk.cache;

import java.io.File;

public class ModuleCache {
    private final File dir;
    private SQLiteCache sqliteCache;
    private SQLiteCache fileCache;

    ModuleCache(File dir) {
        this.dir = dir;
    }

    public synchronized SQLiteCache getSQLiteCache() {
        if (sqliteCache == null) {
            sqliteCache = new SQLiteCache(new File(dir, "sqlite.db"));
        }
        return sqliteCache;
    }

    /** The module's file store. */
    public synchronized SQLiteCache a() {
        if (fileCache == null) {
            fileCache = new SQLiteCache(new File(dir, "files.db"));
        }
        return fileCache;
    }
}
