/*
 * Declares the low-level operations of a database helper: opening and closing, upgrading a table
 * between versions, running update statements singly or as a batch, inserting ContentValues, and
 * mapping query rows into a list or a single object of a given class.
 */
package com.taobao.selvodor.db;

import android.content.ContentValues;

import java.util.List;

/**
 * Each operation has an int code, from 200 to 1200 in steps of 200.
 */
public interface DBHelp {
    //初始化
    public static final int OPEN = 200;
    //关闭
    public static final int CLOSE = 400;
    //批量执行更新
    public static final int EXEC_UPDATE_BRANCH = 600;
    //执行更新
    public static final int EXEC_UPDATE = 800;
    //执行查询
    public static final int EXEC_QUERY = 1000;
    //查询一个
    public static final int EXEC_QUERY_ONE = 1200;
    //初始化
    void open();
    //关闭
    void close();

    void onUpgradeTable(Class table , int oldVersion , int newVersion);

    /**
     * A boxed Boolean is returned, so an implementation could also return null.
     */
    Boolean execUpdateBranch(List<String> sqlArr);

    Boolean execUpdate(String sql);

    <T> List<T> execQuery(String sql, Class<T> tClass);

    long execInsert(String sql, ContentValues contentValues);

    <T> T execQueryOne(String sql, Class<T> tClass);

}
