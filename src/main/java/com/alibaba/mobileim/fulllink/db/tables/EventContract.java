/*
 * Declares two SQLite event tables, one for device events and one for app events. They share the
 * EventColumns fields for event type, subtype, timestamp and extra text. Each table has a
 * constants class with its name and a content URI built from DBProvider's authority URI. It also
 * has a DAO implementing BaseDao that runs the create and drop SQL and reports the table name, URI
 * and MIME type. A composite UNIQUE constraint in each table rejects a second row with the same
 * identifying columns.
 */
package com.alibaba.mobileim.fulllink.db.tables;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.alibaba.mobileim.fulllink.db.BaseDao;
import com.alibaba.mobileim.fulllink.db.DBProvider;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 事件相关类
 */
public class EventContract {

    /**
     * 设备相关事件
     */
    private interface DeviceEventColumns extends EventColumns {
        /**
         * OS版本
         */
        String OS_VER = "OsVer";
    }

    /**
     * 设备相关事件
     */
    public static final class DeviceEvents implements DeviceEventColumns {
        /**
         * Table name, also reused as the URI path segment and in the MIME type.
         */
        public static final String TABLE_NAME = "DeviceEvent";
        /**
         * Built once at class load as <authority>/DeviceEvent from DBProvider's authority URI.
         */
        public static final Uri CONTENT_URI = Uri.withAppendedPath(DBProvider.getAuthorityUri(), TABLE_NAME);
    }

    /**
     * 设备事件
     */
    public static class DeviceEventsDao implements BaseDao {
        /**
         * Unique over (EventType, EventSubType, Timestamp): inserting (1, 2, 1000) twice
         * conflicts, while (1, 2, 1001) does not. SQLite treats NULLs as distinct in UNIQUE, so a
         * row with any of those three columns null never conflicts.
         */
        private static final String CREATE_TABLE_SQL =
                "create table if not exists " + DeviceEvents.TABLE_NAME + "("
                        + DeviceEvents._ID + " integer primary key autoincrement,"
                        + DeviceEvents.EVENT_TYPE + " integer,"
                        + DeviceEvents.EVENT_SUB_TYPE + " integer,"
                        + DeviceEvents.OS_VER + " text,"
                        + DeviceEvents.TIMESTAMP + " long,"
                        + DeviceEvents.EXTRA + " text,"
                        + "constraint uq unique(" + DeviceEvents.EVENT_TYPE + "," + DeviceEvents.EVENT_SUB_TYPE + "," + DeviceEvents.TIMESTAMP + ")"
                        + ");";
        /**
         * "if exists" turns dropping an absent table into a no-op.
         */
        private static final String DROP_TABLE_SQL = "drop table if exists " + DeviceEvents.TABLE_NAME;
        public static transient IpChange $ipChange;

        /**
         * Only the table is created; the sole index is the automatic one SQLite builds for the
         * UNIQUE constraint.
         */
        public void createTable(SQLiteDatabase db) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("createTable.(Landroid/database/sqlite/SQLiteDatabase;)V", new Object[]{this, db});
            } else {
                db.execSQL(CREATE_TABLE_SQL);
            }
        }

        public void dropTable(SQLiteDatabase db) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("dropTable.(Landroid/database/sqlite/SQLiteDatabase;)V", new Object[]{this, db});
            } else {
                db.execSQL(DROP_TABLE_SQL);
            }
        }

        public String getTableName() {
            if ($ipChange != null) {
                return (String) $ipChange.ipc$dispatch("getTableName.()Ljava/lang/String;", new Object[]{this});
            } else {
                return DeviceEvents.TABLE_NAME;
            }
        }

        public Uri getContentUri() {
            if ($ipChange != null) {
                return (Uri) $ipChange.ipc$dispatch("getContentUri.()Landroid/net/Uri;", new Object[]{this});
            } else {
                return DeviceEvents.CONTENT_URI;
            }
        }

        /**
         * Returns vnd.android.cursor.dir/DeviceEvent, the multi-row MIME form.
         */
        public String getType() {
            if ($ipChange != null) {
                return (String) $ipChange.ipc$dispatch("getType.()Ljava/lang/String;", new Object[]{this});
            } else {
                return "vnd.android.cursor.dir/" + DeviceEvents.TABLE_NAME;
            }
        }
    }

    /**
     * 应用相关事件
     */
    private interface AppEventColumns extends EventColumns {
        /**
         * 作为事件的发生方，某客户端的App版本
         */
        String APP_VERSION = "AppVersion";
        /**
         * 作为事件的发生方，某客户端用户的昵称
         */
        String USER_NICK = "UserNick";
    }

    /**
     * 应用相关事件
     */
    public static final class AppEvents implements AppEventColumns {
        public static final String TABLE_NAME = "AppEvent";
        public static final Uri CONTENT_URI = Uri.withAppendedPath(DBProvider.getAuthorityUri(), TABLE_NAME);
    }

    /**
     * 应用事件
     */
    public static class AppEventsDao implements BaseDao {
        /**
         * The same rule with UserNick added. The same event type and subtype at one timestamp
         * gives separate rows for two nicknames, but repeating it for one nickname conflicts. A
         * null nickname never conflicts.
         */
        private static final String CREATE_TABLE_SQL =
                "create table if not exists " + AppEvents.TABLE_NAME + "("
                        + AppEvents._ID + " integer primary key autoincrement,"
                        + AppEvents.APP_VERSION + " text,"
                        + AppEvents.EVENT_TYPE + " integer,"
                        + AppEvents.EVENT_SUB_TYPE + " integer,"
                        + AppEvents.USER_NICK + " text,"
                        + AppEvents.TIMESTAMP + " long,"
                        + AppEvents.EXTRA + " text,"
                        + "constraint uq unique(" + AppEvents.EVENT_TYPE + "," + AppEvents.EVENT_SUB_TYPE + "," + AppEvents.USER_NICK + "," + AppEvents.TIMESTAMP + ")"
                        + ");";
        /**
         * A no-op when the table is absent.
         */
        private static final String DROP_TABLE_SQL = "drop table if exists " + AppEvents.TABLE_NAME;
        public static transient IpChange $ipChange;

        /**
         * Creates only the table; uniqueness relies on SQLite's automatic index for the
         * constraint.
         */
        public void createTable(SQLiteDatabase db) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("createTable.(Landroid/database/sqlite/SQLiteDatabase;)V", new Object[]{this, db});
            } else {
                db.execSQL(CREATE_TABLE_SQL);
            }
        }

        public void dropTable(SQLiteDatabase db) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("dropTable.(Landroid/database/sqlite/SQLiteDatabase;)V", new Object[]{this, db});
            } else {
                db.execSQL(DROP_TABLE_SQL);
            }
        }

        public String getTableName() {
            if ($ipChange != null) {
                return (String) $ipChange.ipc$dispatch("getTableName.()Ljava/lang/String;", new Object[]{this});
            } else {
                return AppEvents.TABLE_NAME;
            }
        }

        public Uri getContentUri() {
            if ($ipChange != null) {
                return (Uri) $ipChange.ipc$dispatch("getContentUri.()Landroid/net/Uri;", new Object[]{this});
            } else {
                return AppEvents.CONTENT_URI;
            }
        }

        /**
         * Returns vnd.android.cursor.dir/AppEvent.
         */
        public String getType() {
            if ($ipChange != null) {
                return (String) $ipChange.ipc$dispatch("getType.()Ljava/lang/String;", new Object[]{this});
            } else {
                return "vnd.android.cursor.dir/" + AppEvents.TABLE_NAME;
            }
        }
    }

    /**
     * 事件记录表字段
     */
    private interface EventColumns extends BaseColumn {


        /**
         * 事件大类
         */
        String EVENT_TYPE = "EventType";

        /**
         * 事件子类，由EVENT_TYPE定义
         */
        String EVENT_SUB_TYPE = "EventSubType";

        /**
         * 事件发生的时间
         */
        String TIMESTAMP = "Timestamp";

        /**
         * Free-form text, stored in the lowercase "extra" column of both event tables.
         */
        String EXTRA = "extra";
    }


}
