/*
 * Opens the SQLite database config_center_db at version 4, with two tables: module_config (name,
 * content, json) and file_config (file_name, url, version, download). CREATE statements are built
 * from Column arrays, and each column renders as "name type not null default value". A table given
 * key columns gets them as its primary key; a table given none gets an autoincrement _id column.
 * Upgrading from any version below 4 drops both tables and recreates them, which discards all
 * stored rows.
 */
package com.tmall.wireless.common.configcenter.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

public class TMConfigCenterDatabaseHelper extends SQLiteOpenHelper {
    public static transient /* synthetic */ IpChange $ipChange;

    private static final String DATABASE_NAME = "config_center_db";
    /**
     * SQLiteOpenHelper compares this with the version stored on the device to decide between
     * onCreate and onUpgrade.
     */
    private static final int DATABASE_VERSION = 4;

    public static final String TABLE_MODULE_CONFIG = "module_config";
    public static final String TABLE_FILE_COMFIG = "file_config";

    /**
     * No key columns are passed for this table, so it gets an autoincrement _id, and the schema
     * does not stop repeated names.
     */
    private static final Column[] COLUMNS_MODULE_CONFIG = new Column[]{
            new Column("name", "VARCHAR(64)", "\"\""),
            new Column("content", "TEXT", "\"\""),
            new Column("json", "TEXT", "\"\""),
    };

    /**
     * Keyed by file_name, so inserting a second row with an existing name breaks the primary key.
     */
    private static final Column[] COLUMNS_FILE_CONFIG = new Column[]{
            new Column("file_name", "VARCHAR(64)", "\"\""),
            new Column("url", "VARCHAR(512)", "\"\""),
            new Column("version", "INTEGER", "0"),
            new Column("download", "INTEGER", "0"),
    };

    public static class Column {

        public static transient /* synthetic */ IpChange $ipChange;

        public String name;
        public String type;
        public String defValue;

        public Column(String name, String type, String defVal) {
            this.name = name;
            this.type = type;
            this.defValue = defVal;
        }

        @Override
        public String toString() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
            }

            // Example: Column("version", "INTEGER", "0") renders as "version INTEGER not null
            // default 0".
            return String.format("%s %s not null default %s", name, type, defValue);
        }
    }

    public TMConfigCenterDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * 第一次用的时候创建数据表.
     * @param db
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/database/sqlite/SQLiteDatabase;)V", new Object[]{this, db});
            return;
        }

        // Locking on the class serializes table creation across every helper instance in the
        // process.
        synchronized (TMConfigCenterDatabaseHelper.class) {
            createTables(db);
        }
    }

    /**
     * 更新数据库.
     * @param db
     * @param oldVersion
     * @param newVersion
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onUpgrade.(Landroid/database/sqlite/SQLiteDatabase;II)V", new Object[]{this, db, oldVersion, newVersion});
            return;
        }

        // Example: oldVersion 3 drops both tables and recreates them empty. An oldVersion of 4 or
        // more changes nothing.
        if(oldVersion < 4){
            dropOldTable(db, TABLE_MODULE_CONFIG);
            dropOldTable(db, TABLE_FILE_COMFIG);
            onCreate(db);
        }
    }

    private void createTables(SQLiteDatabase db) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("createTables.(Landroid/database/sqlite/SQLiteDatabase;)V", new Object[]{this, db});
            return;
        }

        // A SQLException is only logged, so the caller gets no error. If the module table fails,
        // the file table statement is never run.
        try {
            String moduleTableCommand = createTableString(TABLE_MODULE_CONFIG, COLUMNS_MODULE_CONFIG);
            db.execSQL(moduleTableCommand);

            String fileTableCommand = createTableString(TABLE_FILE_COMFIG, COLUMNS_FILE_CONFIG, "file_name");
            db.execSQL(fileTableCommand);
        } catch (SQLException e) {
            Log.d("TMConfigCenter:DBHelper", e.toString());
        }
    }

    /**
     * Example: table file_config with key file_name yields "CREATE TABLE IF NOT EXISTS file_config
     * ( file_name ..., url ..., version ..., download ..., primary key(file_name));". IF NOT
     * EXISTS makes a repeated create a no-op.
     */
    private String createTableString(String tableName, Column[] columns, String... keys) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("createTableString.(Ljava/lang/String;[Lcom/tmall/wireless/common/configcenter/database/TMConfigCenterDatabaseHelper$Column;[Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, tableName, columns, keys});
        }

        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ").append(tableName);

        if (keys.length > 0) {
            builder.append(" ( ");
        } else {
            // Keyless tables get a synthetic _id column placed before the listed columns.
            builder.append(" (_id integer primary key autoincrement, ");
        }

        for (int i = 0; i < columns.length; i++) {
            builder.append(columns[i]);
            if (i + 1 < columns.length) {
                builder.append(", ");
            }
        }

        // Append primary keys
        if (keys.length > 0) {
            builder.append(", primary key(");
            for (int i = 0; i < keys.length; i++) {
                builder.append(keys[i]);
                if (i + 1 < keys.length) {
                    builder.append(", ");
                }
            }
            builder.append(")");
        }
        builder.append(");");
        return builder.toString();
    }

    private void dropOldTable(SQLiteDatabase db, String tableName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dropOldTable.(Landroid/database/sqlite/SQLiteDatabase;Ljava/lang/String;)V", new Object[]{this, db, tableName});
            return;
        }

        // IF EXISTS keeps the drop from failing when a table was never created.
        db.execSQL("DROP TABLE IF EXISTS " + tableName);
    }
}
