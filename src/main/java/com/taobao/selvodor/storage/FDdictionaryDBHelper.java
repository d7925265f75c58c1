/*
 * Manages a local SQLite database file, FDdictionary.db, that holds dictionary rows (type, order,
 * standard code and name) in one table and a version string in a second. Both constructors fix the
 * file name and schema version no matter what the caller passes. On a schema version bump,
 * onUpgrade drops and recreates both tables, so stored rows are discarded.
 */
package com.taobao.selvodor.storage;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FDdictionaryDBHelper extends SQLiteOpenHelper {
    public static final String FD_DICT_DB_NAME = "FDdictionary.db";
    public static final int FD_DICT_DB_VERSION = 1; //数据库版本号

    /**
     * The name, factory and version arguments are ignored; the factory is always passed to the
     * superclass as null.
     */
    public FDdictionaryDBHelper(Context context, String name,
                                SQLiteDatabase.CursorFactory factory, int version) {
        super(context, FD_DICT_DB_NAME, null, FD_DICT_DB_VERSION);
    }

    /**
     * Forwards the factory and error handler, but still ignores the name and version arguments.
     */
    public FDdictionaryDBHelper(Context context, String name,
                                SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
        super(context, FD_DICT_DB_NAME, factory, FD_DICT_DB_VERSION, errorHandler);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column types are VARCHAR and INTEGER, so the order column can be used to sort rows
        // within a dictType.
        db.execSQL("CREATE TABLE IF NOT EXISTS dictTable (" +
                        "dictType VARCHAR," +
                        "orderId INTEGER," +
                        "stdCode VARCHAR," +
                        "stdName VARCHAR);");
        db.execSQL("create table if not exists versionTable (version varchar);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping both tables and then calling onCreate rebuilds an empty schema, so dictionary
        // content must be loaded again after an upgrade.
        db.execSQL("DROP TABLE IF EXISTS versionTable");
        db.execSQL("DROP TABLE IF EXISTS dictTable");
        onCreate(db);
    }
}
