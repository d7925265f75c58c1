/*
 * Wraps one SQLite file as a DbSession. It opens the database, maps query rows to Java objects
 * through fastjson, and runs inserts, updates, deletes and upserts that report through DbResult.
 * Schema work goes to the DbBatchHandler given at construction. That handler is called from
 * SQLiteOpenHelper's onCreate and onUpgrade and from ResetOperation, and caught statement errors
 * are reported to its onBegin. The synchronous methods run on the caller's thread, while
 * queryAsync and runInTransaction send work to DbExecutor's read and write threads.
 */
package com.briretec.him.db.operator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.him.convert.MessageMonitor;
import com.briretec.him.db.session.DbBatchHandler;
import com.briretec.him.db.session.DbSession;
import com.briretec.him.db.util.SqliteUtil;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SqliteHelper extends SQLiteOpenHelper implements DbSession {
    /**
     * Schema and error hooks. When null, create and upgrade do nothing and errors are not
     * reported.
     */
    final DbBatchHandler callback;

    /**
     * Cached handle that getDatabase reuses and endTransaction clears.
     */
    private SQLiteDatabase database;

    public SqliteHelper(Context context, String name, int version, String password, DbBatchHandler callback) {
        super(context, name, null, version);
        this.callback = callback;
    }

    /**
     * Reopens through getWritableDatabase only when there is no handle or it has been closed, so
     * after endTransaction the next call opens the file again.
     */
    private SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            database = getWritableDatabase();
        }
        return database;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (callback == null) {
            return;
        }
        // Stored before calling the handler because the handler's statements go through execSql
        // and getDatabase. Without it, getDatabase would call getWritableDatabase again while
        // SQLiteOpenHelper is still opening, which throws IllegalStateException.
        this.database = db;
        callback.onExecute(this);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (callback == null) {
            return;
        }
        this.database = db;
        // SchemaCallback answers any version change by dropping and recreating every table.
        callback.onExecutePage(this, oldVersion, newVersion);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public void runInTransaction(ResultCallback callback) {
        // Queues a ResetOperation on the write thread, so the reset runs after writes already
        // queued. The callback gets success(null), or noRows if there is no handler.
        DbExecutor.writeAsync(new ResetOperation(this), callback);
    }

    @Override
    public <T> void  queryAsync(String sql, Class<T> clazz, ListCallback<T> callback) {
        // Runs on the read thread, and the list reaches callback by DbExecutor's Looper rules. A
        // null callback still runs the query.
        DbExecutor.readAsync(new QueryOperation(this, sql, clazz), r -> deliverQueryResult(callback, r));
    }

    private static void deliverQueryResult(ListCallback callback, DbResult result) {
        if (callback != null) {
            // Unchecked cast: result.value is the List that query built.
            callback.onQuery((List) result.value);
        }
    }

    @Override
    public <T> List<T> query(String query, Class<T> clazz) {
        return query(query, null, clazz);
    }

    /**
     * Like query(String, Class), with the values of the ? marks in query bound from args.
     */
    @Override
    public <T> List<T> query(String query, String[] args, Class<T> clazz) {
        LogFacade.info("HAIM.SQLite", "execQuery sql:" + query);
        // Each row becomes a JSONObject keyed by column name and is then converted to clazz by
        // fastjson, so columns bind to fields by name. For example, SELECT cid, title fills the
        // cid and title fields.
        List<T> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getDatabase().rawQuery(query, args);
            while (cursor.moveToNext()) {
                JSONObject object = new JSONObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    String name = cursor.getColumnName(i);
                    // NULL columns match no branch and are left out, so the target field keeps its
                    // default.
                    int type = cursor.getType(i);
                    if (type == Cursor.FIELD_TYPE_INTEGER) {
                        long value = cursor.getLong(i);
                        object.put(name, value);
                    } else if (type == Cursor.FIELD_TYPE_STRING) {
                        JSONObject json = null;
                        try {
                            // TEXT that holds a JSON object is stored as a nested object, so an
                            // extension column holding {"k":1} can bind to an object-typed field.
                            // Text that fails to parse, or parses to null, is kept as the plain
                            // string.
                            json = JSON.parseObject(cursor.getString(i));
                        } catch(Throwable ignore) {
                        }
                        if (json != null) {
                            object.put(name, json);
                        } else {
                            object.put(name, cursor.getString(i));
                        }
                    } else if (type == Cursor.FIELD_TYPE_BLOB) {
                        object.put(name, cursor.getBlob(i));
                    } else if (type == Cursor.FIELD_TYPE_FLOAT) {
                        object.put(name, cursor.getDouble(i));
                    }
                }
                T t = JSONObject.toJavaObject(object, clazz);
                result.add(t);
            }
        } catch(Exception exception) {
            // On error the rows mapped so far are returned, and the handler is told; for
            // SchemaCallback that marks the account unavailable.
            LogFacade.errorWithThrowable("HAIM.SQLite", "execQuery sql:" + query + "  e:" , exception);
            MessageMonitor.logEventWithInfo("HAIM.SQLite", "execQuery", "exception", exception.getMessage());
            notifyDbError();
        } finally {
            // The cursor is closed on every path, including errors.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch(Exception exception) {
                    LogFacade.errorWithThrowable("HAIM.SQLite", "execQuery finally failed| sql:" + query + "  e:" , exception);
                }
            }
        }
        LogFacade.info("HAIM.SQLite", "execQuery sql: result count=" + result.size());
        return result;
    }

    @Override
    public void execSql(String sql, Object[] args) {
        LogFacade.info("HAIM.SQLite", "executeSql sql:" + sql + "  args: " + Arrays.toString(args));
        // A null args becomes an empty array because execSQL with bind arguments rejects null.
        // Errors are neither caught nor reported here; they reach the caller.
        getDatabase().execSQL(sql, args == null ? new String[0] : args);
    }

    @Override
    public DbResult updateWhere(String tableName, ContentValues values, String columnName, String value) {
        // Upsert keyed on one column: if any row has columnName equal to value, all matching rows
        // are updated, otherwise a row is inserted. For tableName conversation, columnName cid and
        // value c1, it runs SELECT cid FROM conversation WHERE cid=? with c1, then UPDATE or
        // INSERT. The insert stores values as given, so columnName is set only if values holds it.
        // A failed existence check counts as absent and leads to the insert.
        String whereClause = columnName + "=?";
        String[] whereArgs = new String[]{value};
        if (contains(tableName, columnName, whereClause, whereArgs)) {
            return updateWhereArgs(tableName, values, whereClause, whereArgs);
        } else {
            return insert2(tableName, values);
        }
    }

    @Override
    public DbResult insert2(String tableName, ContentValues values) {
        DbResult dbResult = new DbResult();
        dbResult.operation = DbResult.OP_INSERT;
        try {
            LogFacade.info("HAIM.SQLite", "INSERT INTO " + tableName + " " + values);
            // insert returns the new row id, or -1 when SQLite rejects the row, such as a
            // duplicate cid or mid. That case gives CODE_ERR_NO_ROWS without calling
            // notifyDbError, and on success value holds the row id as a Long.
            long insertID = getDatabase().insert(tableName, "", values);
            LogFacade.info("HAIM.SQLite", "insert localId=" + insertID);
            if (insertID >= 0) {
                dbResult.retCode = DbResult.CODE_OK;
                dbResult.value = insertID;
            } else {
                dbResult.retCode = DbResult.CODE_ERR_NO_ROWS;
            }
        } catch(Throwable throwable) {
            throwable.printStackTrace();
            dbResult.retCode = DbResult.CODE_ERR_EXCEPTION;
            notifyDbError();
            LogFacade.errorWithThrowable("HAIM.SQLite", "insert sql:INSERT INTO " + tableName + " " + values, throwable);
            MessageMonitor.logEventWithInfo("HAIM.SQLite", "insert", "exception", throwable.getMessage());
        }
        return dbResult;
    }

    @Override
    public DbResult updateWhereArgs(String tableName, ContentValues values, String whereClause, String[] whereArgs) {
        DbResult dbResult = new DbResult();
        dbResult.operation = DbResult.OP_UPDATE;
        try {
            LogFacade.info("HAIM.SQLite", "UPDATE " + tableName + " SET " + values + " WHERE " + SqliteUtil.formatQuery(whereClause, whereArgs));
            // A positive count, boxed as Integer, becomes value, and zero matching rows gives
            // CODE_ERR_NO_ROWS.
            int updateCount = getDatabase().update(tableName, values, whereClause, whereArgs);
            LogFacade.info("HAIM.SQLite", "updateCount=" + updateCount);
            if (updateCount > 0) {
                dbResult.retCode = DbResult.CODE_OK;
                dbResult.value = updateCount;
            } else if (updateCount == 0) {
                dbResult.retCode = DbResult.CODE_ERR_NO_ROWS;
            }
        } catch(Throwable throwable) {
            throwable.printStackTrace();
            dbResult.retCode = DbResult.CODE_ERR_EXCEPTION;
            notifyDbError();
            LogFacade.errorWithThrowable("HAIM.SQLite", "update sql:UPDATE " + tableName + " SET " + values + " WHERE " + SqliteUtil.formatQuery(whereClause, whereArgs), throwable);
            MessageMonitor.logEventWithInfo("HAIM.SQLite", "update", "exception", throwable.getMessage());
        }
        return dbResult;
    }

    @Override
    public DbResult delete2(String tableName, String whereClause, String[] whereArgs) {
        DbResult dbResult = new DbResult();
        try {
            LogFacade.info("HAIM.SQLite", "DELETE FROM " + tableName + " WHERE " + SqliteUtil.formatQuery(whereClause, whereArgs));
            // A null whereClause makes SQLiteDatabase delete every row. Zero deleted rows gives
            // CODE_ERR_NO_ROWS, and operation stays 0 for deletes.
            int deleteCount = getDatabase().delete(tableName, whereClause, whereArgs);
            LogFacade.info("HAIM.SQLite", "deleteCount=" + deleteCount);
            if (deleteCount > 0) {
                dbResult.retCode = DbResult.CODE_OK;
                dbResult.value = deleteCount;
            } else {
                dbResult.retCode = DbResult.CODE_ERR_NO_ROWS;
            }
        } catch(Throwable throwable) {
            throwable.printStackTrace();
            dbResult.retCode = DbResult.CODE_ERR_EXCEPTION;
            notifyDbError();
            LogFacade.errorWithThrowable("HAIM.SQLite", "delete sql:DELETE FROM " + tableName + " WHERE " + SqliteUtil.formatQuery(whereClause, whereArgs), throwable);
            MessageMonitor.logEventWithInfo("HAIM.SQLite", "delete", "exception", throwable.getMessage());
        }
        return dbResult;
    }

    /**
     * Checks only whether at least one row matches. On error it returns false after notifying the
     * handler.
     */
    private boolean contains(String tableName, String columnName, String whereClause, String[] whereArgs) {
        Cursor cursor = null;
        try {
            String query = "SELECT " + columnName + " FROM " + tableName + " WHERE " + whereClause;
            cursor = getDatabase().rawQuery(query, whereArgs);
            boolean contains = cursor.moveToNext();
            LogFacade.info("HAIM.SQLite", "CONTAINS FROM " + tableName + " WHERE " + SqliteUtil.formatQuery(whereClause, whereArgs) + " | contains=" + contains);
            return contains;
        } catch(Throwable throwable) {
            throwable.printStackTrace();
            notifyDbError();
            LogFacade.errorWithThrowable("HAIM.SQLite", "contains exception", throwable);
            MessageMonitor.logEventWithInfo("HAIM.SQLite", "delete", "exception", throwable.getMessage());
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch(Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        return false;
    }

    @Override
    public synchronized void beginTransaction() {
        // Opens and caches the database, which runs onCreate or onUpgrade first when needed.
        // DbManager calls this while building a session.
        getDatabase();
    }

    @Override
    public void endTransaction() {
        // Closes the helper's database and drops the cached handle. The helper stays usable,
        // because getDatabase reopens the file on the next call.
        super.close();
        database = null;
    }

    /**
     * Reports a statement error to the handler's onBegin, where SchemaCallback marks the account
     * unavailable.
     */
    private void notifyDbError() {
        if (callback != null) {
            callback.onBegin();
        }
    }

}
