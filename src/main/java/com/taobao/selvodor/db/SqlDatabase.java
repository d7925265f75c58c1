/*
 * Raw SQL access that ObjectDatabase extends and ObjectDatabaseHandler delegates to.
 */
package com.taobao.selvodor.db;

import android.content.ContentValues;

import java.util.List;

public interface SqlDatabase {
    void open();
    void close();
    void alterTable(Class clazz,int newVersion,int oldVersion);
    /**
     * 批量执行
     * @param listData
     * @return
     */
    Boolean execSqlBatch(List<String> listData);
    /**
     * 执行sql语句
     * @param sql
     * @return
     */
    Boolean execSql(String sql);
    int updateRows(String table, ContentValues values, String whereClause);
    /**
     * Callers here treat a non-negative return as a row id and a negative one as failure.
     */
    long insertRow(String table,  ContentValues values);

    <T> List<T> queryList(String sql, Class<T> classT);

    <T> T queryOne(String sql, Class<T> classT);
}
