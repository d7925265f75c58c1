/*
 * Declares two SQLite tables for structured business logs. The first holds one row per unique key,
 * with type, result, app version, timestamp and extra text. The second holds keyed records with
 * result, text and timestamp, and any number of them may share a key. Each table has a constants
 * class with its name and a content URI built from DBProvider's authority URI. It also has a DAO
 * implementing BaseDao that runs the create, index and drop SQL and reports the table name, URI
 * and MIME type.
 */
package com.alibaba.mobileim.fulllink.db.tables;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.alibaba.mobileim.fulllink.db.BaseDao;
import com.alibaba.mobileim.fulllink.db.DBProvider;
import com.android.alibaba.ip.runtime.IpChange;

public class BizLogContract {

    /**
     * 业务日志表字段
     */
    private interface BizStructuredLogColumns extends BaseColumn {
        /**
         * 唯一标识
         */
        String KEY = "key";
        /**
         * Log类型
         */
        String TYPE = "type";
        /**
         * 该Log记录操作/过程是否成功
         */
        String RESULT = "result";
        /**
         * 当前APP版本
         */
        String APP_VERSION = "appVersion";
        /**
         * 发生该事件的时间戳
         */
        String TIMESTAMP = "timestamp";
        /**
         * 附加信息
         */
        String EXTRA = "extra";
    }

    /**
     * 通用业务日志
     */
    public static final class BizStructuredLog implements BizStructuredLogColumns {
        /**
         * Also used as the last path segment of CONTENT_URI and of the MIME type the DAO returns.
         */
        public static final String TABLE_NAME = "BizStructuredLog";
        /**
         * Built once, when the class loads, from the authority URI DBProvider returns at that
         * moment, giving <authority>/BizStructuredLog.
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(DBProvider.getAuthorityUri(), TABLE_NAME);

        /**
         * Private constructor: the class only carries constants.
         */
        private BizStructuredLog() {}
    }

    /**
     * 通用业务日志
     */
    public static class BizStructuredLogDao implements BaseDao {
        /**
         * Because key is UNIQUE, a second plain insert with an existing key fails with a
         * constraint error. result is 0 when omitted. The declared type "long" gives timestamp
         * NUMERIC affinity under SQLite's type rules, so integer millisecond values are stored as
         * integers.
         */
        private static final String TABLE_CREATE_SQL =
                "create table if not exists " + BizStructuredLog.TABLE_NAME + " ("
                        + BizStructuredLog._ID + " integer primary key autoincrement,"
                        + BizStructuredLog.KEY + " text not null,"
                        + BizStructuredLog.TYPE + " text not null,"
                        + BizStructuredLog.RESULT + " integer default 0,"
                        + BizStructuredLog.APP_VERSION + " text not null,"
                        + BizStructuredLog.TIMESTAMP + " long,"
                        + BizStructuredLog.EXTRA + " text,"
                        + "CONSTRAINT uq UNIQUE (" + BizStructuredLog.KEY + ")"
                        + ");";
        /**
         * The "if exists" clause makes dropping an absent table a no-op instead of an error.
         */
        private static final String TABLE_DROP_SQL = "drop table if exists " + BizStructuredLog.TABLE_NAME;
        public static transient IpChange $ipChange;
        /**
         * Run by createIndex in array order; "if not exists" lets createTable be called again on
         * an existing schema without failing. The second statement indexes timestamp.
         */
        private final String[] INDEX = new String[]{
                "create index if not exists index_key on " + BizStructuredLog.TABLE_NAME + "(" + BizStructuredLog.KEY + ")",
                "create index if not exists index_time on " + BizStructuredLog.TABLE_NAME + "(" + BizStructuredLog.TIMESTAMP + ")"
        };

        /**
         * The table is created before its indexes, since creating an index on a missing table
         * fails; both steps tolerate an existing schema.
         */
        public void createTable(SQLiteDatabase db) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("createTable.(Landroid/database/sqlite/SQLiteDatabase;)V", new Object[]{this, db});
            } else {
                db.execSQL(TABLE_CREATE_SQL);
                createIndex(db);
            }
        }

        private void createIndex(SQLiteDatabase db) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("createIndex.(Landroid/database/sqlite/SQLiteDatabase;)V", new Object[]{this, db});
            } else {
                for (String index : INDEX) {
                    db.execSQL(index);
                }
            }
        }

        /**
         * Only the table is dropped explicitly; SQLite removes its indexes along with it.
         */
        public void dropTable(SQLiteDatabase db) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("dropTable.(Landroid/database/sqlite/SQLiteDatabase;)V", new Object[]{this, db});
            } else {
                db.execSQL(TABLE_DROP_SQL);
            }
        }

        public String getTableName() {
            if ($ipChange != null) {
                return (String) $ipChange.ipc$dispatch("getTableName.()Ljava/lang/String;", new Object[]{this});
            } else {
                return BizStructuredLog.TABLE_NAME;
            }
        }

        public Uri getContentUri() {
            if ($ipChange != null) {
                return (Uri) $ipChange.ipc$dispatch("getContentUri.()Landroid/net/Uri;", new Object[]{this});
            } else {
                return BizStructuredLog.CONTENT_URI;
            }
        }

        /**
         * Uses the vnd.android.cursor.dir form, the Android convention for a set of rows, giving
         * vnd.android.cursor.dir/BizStructuredLog.
         */
        public String getType() {
            if ($ipChange != null) {
                return (String) $ipChange.ipc$dispatch("getType.()Ljava/lang/String;", new Object[]{this});
            } else {
                return "vnd.android.cursor.dir/" + BizStructuredLog.TABLE_NAME;
            }
        }
    }

    /**
     * 业务日志记录表字段
     */
    private interface BizStructuredLogRecordColumns extends BaseColumn {
        /**
         * 标识
         */
        String KEY = "key";
        /**
         * 该Log记录操作/过程是否成功
         */
        String RESULT = "result";
        /**
         * Log信息
         */
        String RECORD = "record";
        /**
         * 发生该事件的时间戳
         */
        String TIMESTAMP = "timestamp";
    }

    /**
     * 通用业务日志记录
     */
    public static class BizStructuredLogRecordDao implements BaseDao {
        /**
         * Unlike BizStructuredLog, key carries no UNIQUE constraint, so several records, such as
         * repeated attempts, can share one key. record text is required, and result and timestamp
         * default to 0 when omitted.
         */
        private static final String TABLE_CREATE_SQL =
                "create table if not exists " + BizStructuredLogRecord.TABLE_NAME + " ("
                        + BizStructuredLogRecord._ID + " integer primary key autoincrement,"
                        + BizStructuredLogRecord.KEY + " text not null,"
                        + BizStructuredLogRecord.RESULT + " integer default 0,"
                        + BizStructuredLogRecord.RECORD + " text not null,"
                        + BizStructuredLogRecord.TIMESTAMP + " integer default 0"
                        + ");";
        private static final String TABLE_DROP_SQL = "drop table if exists " + BizStructuredLogRecord.TABLE_NAME;
        public static transient IpChange $ipChange;
        /**
         * A single index on key, covering lookups of all records that share a key.
         */
        private final String[] INDEX = new String[]{
                "create index if not exists index_key on " + BizStructuredLogRecord.TABLE_NAME + "(" + BizStructuredLogRecord.KEY + ")"
        };

        /**
         * Creates the table first and then its index, for the same reason as the other DAO.
         */
        public void createTable(SQLiteDatabase db) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("createTable.(Landroid/database/sqlite/SQLiteDatabase;)V", new Object[]{this, db});
            } else {
                db.execSQL(TABLE_CREATE_SQL);
                createIndex(db);
            }
        }

        private void createIndex(SQLiteDatabase db) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("createIndex.(Landroid/database/sqlite/SQLiteDatabase;)V", new Object[]{this, db});
            } else {
                for (String index : INDEX) {
                    db.execSQL(index);
                }
            }
        }

        /**
         * The key index is removed together with the table.
         */
        public void dropTable(SQLiteDatabase db) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("dropTable.(Landroid/database/sqlite/SQLiteDatabase;)V", new Object[]{this, db});
            } else {
                db.execSQL(TABLE_DROP_SQL);
            }
        }

        public String getTableName() {
            if ($ipChange != null) {
                return (String) $ipChange.ipc$dispatch("getTableName.()Ljava/lang/String;", new Object[]{this});
            } else {
                return BizStructuredLogRecord.TABLE_NAME;
            }
        }

        public Uri getContentUri() {
            if ($ipChange != null) {
                return (Uri) $ipChange.ipc$dispatch("getContentUri.()Landroid/net/Uri;", new Object[]{this});
            } else {
                return BizStructuredLogRecord.CONTENT_URI;
            }
        }

        /**
         * Produces vnd.android.cursor.dir/BizStructuredLogRecord, the multi-row MIME form.
         */
        public String getType() {
            if ($ipChange != null) {
                return (String) $ipChange.ipc$dispatch("getType.()Ljava/lang/String;", new Object[]{this});
            } else {
                return "vnd.android.cursor.dir/" + BizStructuredLogRecord.TABLE_NAME;
            }
        }
    }

    /**
     * 通用业务日志记录
     */
    public static final class BizStructuredLogRecord implements BizStructuredLogRecordColumns {
        public static final String TABLE_NAME = "BizStructuredLogRecord";
        /**
         * Resolved at class load from DBProvider's authority URI plus the table name.
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(DBProvider.getAuthorityUri(), TABLE_NAME);

        /**
         * Private constructor: the class only holds constants.
         */
        private BizStructuredLogRecord() {}
    }
}
