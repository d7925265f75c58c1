package com.briretec.him.db.session;

import android.content.ContentValues;

import com.briretec.him.db.operator.DbResult;
import com.briretec.him.db.operator.ListCallback;
import com.briretec.him.db.operator.ResultCallback;

import java.util.List;

/**
 * Database session interface.
 */
public interface DbSession {

    /**
     * Runs a statement that returns no rows; params bind to its placeholders in order.
     */
    void execSql(String sql, Object[] params);

    /**
     * Queries data using raw SQL.
     *
     * @param sql   the SQL statement
     * @param clazz the class of the return type
     * @param <T>   the return type
     * @return the query result
     */
    <T> List<T> query(String sql, Class<T> clazz);

    <T> List<T> query(String sql, String[] args, Class<T> clazz);

    <T> void queryAsync(String sql, Class<T> clazz, ListCallback<T> callback);

    /**
     * Inserts a new record.
     *
     * @param table         the table name
     * @param contentValues the content values
     * @return the DbResult
     */
    DbResult insert2(String table, ContentValues contentValues);

    /**
     * Updates records based on a where clause.
     *
     * @param table         the table name
     * @param contentValues the content values
     * @param where         the where clause
     * @param whereArgs     the where arguments
     * @return the DbResult
     */
    DbResult updateWhereArgs(String table, ContentValues contentValues, String where, String[] whereArgs);

    /**
     * Shorthand update whose condition is a single column equal to a single value.
     */
    DbResult updateWhere(String table, ContentValues contentValues, String column, String value);

    /**
     * Deletes records based on a where clause.
     *
     * @param table     the table name
     * @param where     the where clause
     * @param whereArgs the where arguments
     * @return the DbResult
     */
    DbResult delete2(String table, String where, String[] whereArgs);

    /**
     * Each beginTransaction call is meant to be paired with an endTransaction call.
     */
    void beginTransaction();

    void endTransaction();

    /**
     * Runs the action inside one transaction and reports the outcome through the callback.
     */
    void runInTransaction(ResultCallback action);
}
