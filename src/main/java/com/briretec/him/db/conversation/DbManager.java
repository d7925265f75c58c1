/*
 * Keeps one open database session per account and owns the schema that each per-account SQLite
 * file shares. getOperator caches sessions in a static map and builds each one through
 * createOperator. createOperator opens the file at once, so SchemaCallback creates or rebuilds the
 * tables during that call. The availability helpers store a per-account boolean in preferences.
 * SqliteHelper clears that flag on a caught statement error through SchemaCallback.onBegin, and
 * SchemaCallback.onFinish sets it again after a drop-and-recreate.
 */
package com.briretec.him.db.conversation;

import android.content.Context;

import com.briretec.him.convert.MessageMonitor;
import com.briretec.him.db.operator.SqliteHelper;
import com.briretec.him.db.session.DbSession;
import com.taobao.diandian.util.LogFacade;
import com.uc.prefs.PreferenceHelper;

import java.util.HashMap;
import java.util.Map;

public class DbManager {

    /**
     * Sessions keyed by account id. An entry is added only after its database opened without
     * throwing, and closeOperator removes it.
     */
    private static final Map<String, DbSession> operators = new HashMap<>();

    /**
     * Returns the cached session, or opens a new one and caches it. On failure the account is
     * marked unavailable and null is returned without caching, so the next call tries to open the
     * file again. The method is synchronized, so two threads asking here for the same new account
     * get one session. A null accountId is accepted by the map and opens a file named null.db.
     */
    public static synchronized DbSession getOperator(Context context, String accountId) {
        if (operators.containsKey(accountId)) {
            return operators.get(accountId);
        }
        try {
            DbSession dbSession = createOperator(context, accountId);
            operators.put(accountId, dbSession);
            return dbSession;
        } catch(Throwable throwable) {
            throwable.printStackTrace();
            markDbUnavailable(accountId);
            LogFacade.error("HAIM.SQLite", "init exception:" + throwable.getMessage());
            MessageMonitor.logEventWithInfo("HAIM.SQLite", "createOperator", "exception", accountId);
            return null;
        }
    }

    /**
     * Removes the account from the cache and calls endTransaction, which closes the helper's
     * database. A later getOperator for the same account builds a fresh helper.
     */
    public static void closeOperator(String accountId) {
        DbSession operator = operators.remove(accountId);
        if (operator != null) {
            operator.endTransaction();
        }
    }

    /**
     * The file name is the account id plus .db, so account 1001 gives 1001.db. Version 15 goes to
     * SQLiteOpenHelper: a new file triggers onCreate, and a file stored with a lower version
     * triggers onUpgrade. SchemaCallback turns both into table creation.
     */
    private static DbSession createOperator(Context context, String accountId) {
        String fileName = accountId + ".db";
        SqliteHelper sqLiteOpenHelper = new SqliteHelper(context, fileName,
            15, "briretec", new SchemaCallback(accountId));
        // beginTransaction opens the writable database now. Schema callbacks and open errors
        // therefore happen inside getOperator's try block rather than on the first query.
        sqLiteOpenHelper.beginTransaction();
        return sqLiteOpenHelper;
    }

    /**
     * Creates the three tables if they are absent. All three statements share one try, so an error
     * in an earlier one skips the later ones. Errors are logged and reported but not rethrown, so
     * callers carry on.
     */
    static void createTables(DbSession db) {
        try {
            // cid is UNIQUE, so a second row with the same cid is rejected. status defaults to -1
            // when a row is inserted without it.
            String sql = " CREATE TABLE IF NOT EXISTS " +
                "conversation ( " +
                "cid TEXT UNIQUE, " +
                "ownerUid TEXT, " +
                "title TEXT, " +
                "icon TEXT, " +
                "memberCount INTEGER, " +
                "memberLimit INTEGER, " +
                "bizType TEXT, " +
                "extension TEXT, " +
                "createAt INTEGER, " +
                "silenceAll INTEGER, " +
                "admins TEXT, " +
                "memberPermissions TEXT, " +
                "visible INTEGER, " +
                "topRank INTEGER, " +
                "redPoint INTEGER, " +
                "muteNotification INTEGER, " +
                "userExtension TEXT, " +
                "joinTime INTEGER, " +
                "modifyTime INTEGER, " +
                "silencedStatus INTEGER, " +
                "silencedEndTime INTEGER, " +
                "parentId TEXT,  " +
                "type INTEGER, " +
                "status INTEGER NOT NULL DEFAULT -1, " +
                "privateLocalExtension TEXT" +
                ");";
            db.execSql(sql, null);
            // mid is UNIQUE. msgStatus defaults to 1 and breakTag to 0 when an insert leaves them
            // out.
            db.execSql("CREATE TABLE IF NOT EXISTS " +
                "message (" +
                "localId TEXT," +
                "mid TEXT UNIQUE," +
                "cid TEXT," +
                "sender TEXT," +
                "displayStyle INTEGER," +
                "createAt INTEGER," +
                "contentType INTEGER," +
                "content TEXT," +
                "sendStatus INTEGER," +
                "receiverCount INTEGER," +
                "unreadCount INTEGER," +
                "redPointPolicy INTEGER," +
                "extension TEXT," +
                "localExtension TEXT," +
                "msgReadStatusSetting INTEGER," +
                "readStatus INTEGER," +
                "userExtension TEXT," +
                "msgStatus INTEGER NOT NULL DEFAULT 1," +
                "recallFeatureModel TEXT," +
                "breakTag INTEGER NOT NULL DEFAULT 0," +
                "isFirst INTEGER," +
                "privateLocalExtension TEXT," +
                "groupShare INTEGER," +
                "receivers TEXT" +
                ");", null);
            // id is an INTEGER PRIMARY KEY, so the row id that insert2 returns for this table is
            // this id.
            db.execSql("CREATE TABLE IF NOT EXISTS " +
                "sync (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "objectType INTEGER," +
                "bizType INTEGER," +
                "channel TEXT," +
                "data TEXT," +
                "status INTEGER," +
                "seq INTEGER" +
                ");", null);

        } catch(Throwable throwable) {
            throwable.printStackTrace();
            LogFacade.error("HAIM.SQLite", "onCreate create table exception:" + throwable.getMessage());
            MessageMonitor.logEventWithInfo("HAIM.SQLite", "createTable", "exception", throwable.getMessage());
        }
    }

    /**
     * Drops all three tables. As in createTables, the first failure skips the rest and is only
     * logged.
     */
    static void dropTables(DbSession db) {
        try {
            db.execSql(" DROP TABLE IF EXISTS conversation", null);
            db.execSql(" DROP TABLE IF EXISTS message", null);
            db.execSql(" DROP TABLE IF EXISTS sync", null);
        } catch(Throwable throwable) {
            throwable.printStackTrace();
            LogFacade.error("HAIM.SQLite", "onResetData drop table exception:" + throwable.getMessage());
            MessageMonitor.logEventWithInfo("HAIM.SQLite", "dropTable", "exception", throwable.getMessage());
        }
    }

    /**
     * Stores false under the account id plus _isHIMEngineDBAvailable, for example
     * 1001_isHIMEngineDBAvailable. It runs when opening fails and, through SchemaCallback.onBegin,
     * whenever SqliteHelper catches a statement error.
     */
    static void markDbUnavailable(String accountId) {
        PreferenceHelper.putBoolean(accountId + "_isHIMEngineDBAvailable", false);
        LogFacade.error("HAIM.SQLite", "set:" + accountId + "_isHIMEngineDBAvailable" + ": false");
    }

    /**
     * Sets the same key to true. SchemaCallback.onFinish calls this after dropping and recreating
     * the tables.
     */
    public static void markDbAvailable(String accountId) {
        PreferenceHelper.putBoolean(accountId + "_isHIMEngineDBAvailable", true);
        LogFacade.error("HAIM.SQLite", "set:" + accountId + "_isHIMEngineDBAvailable" + ": true");
    }

    /**
     * Reads the flag with a default of true, so an account never marked either way counts as
     * available.
     */
    public static boolean isDbAvailable(String accountId) {
        boolean result = PreferenceHelper.getBoolean(accountId + "_isHIMEngineDBAvailable", true);
        LogFacade.error("HAIM.SQLite", "get:" + accountId + "_isHIMEngineDBAvailable" + ":" + result);
        return result;
    }
}
