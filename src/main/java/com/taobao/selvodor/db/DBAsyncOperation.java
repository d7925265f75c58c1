/*
 * Declares the database operations behind an asynchronous front: selects, inserts, updates,
 * deletes, edits and raw SQL strings. Each method returns void, so no call hands back a result
 * directly. DBAsyncOperationFactory builds instances as dynamic proxies around a DBSyncOperation
 * and an OnDBAsyncOperationListener, so every call here reaches that proxy's handler as a method
 * plus its arguments. Most operations come in two overloads: one typed with T, and one taking a
 * trailing Object.
 */
package com.taobao.selvodor.db;

import com.taobao.selvodor.db.logic.DBSelect;

import java.util.List;

public interface DBAsyncOperation<T> {

    public void open();

    public void close();

    public void select(T baseTable, Class<T> cls);

    /**
     * Most trailing-Object overloads swap T and Class<T> for Object, a raw Class or a raw List, so
     * the compiler no longer checks the row type; edit, editSelectiveList and editSelective keep
     * T.
     */
    public void select(Object obj, Class cls, Object obj2);

    public void insert(T baseTable);

    public void insert(Object baseTable, Object obj);

    public void updateByPrimaryKey(T baseTable);

    public void updateByPrimaryKey(Object baseTable, Object obj);

    public void updateByExample(T baseTable, DBSelect dbSelect);

    public void updateByExample(Object baseTable, DBSelect dbSelect, Object obj);

    public void deleteByPrimaryKey(Object obj, Class<T> cls);

    public void deleteByPrimaryKey(Object obj, Class cls, Object obj2);

    public void deleteByExample(DBSelect<T> dbSelect);

    public void deleteByExample(DBSelect dbSelect, Object obj);

    public void edit(T baseTable);

    public void edit(T baseTable, Object obj);

    public void selectByExample(DBSelect<T> dbSelect);

    public void selectByExample(DBSelect dbSelect, Object obj);

    /**
     * Only the trailing-Object form exists for this method, and the same holds for
     * editSelectiveListByField, editSelectiveListByFields and editSelectiveByFields.
     */
    public void selectByFields(Object[] objArr, String[] strArr, Class<T> cls, Object obj);

    public void selectByPrimaryKey(Object obj, Class<T> cls);

    public void selectByPrimaryKey(Object obj, Class cls, Object obj2);

    public void updateByExampleSelective(T baseTable, DBSelect dbSelect);

    public void updateByExampleSelective(Object baseTable, DBSelect dbSelect, Object obj);

    public void updateByPrimaryKeySelective(T baseTable);

    public void updateByPrimaryKeySelective(Object baseTable, Object obj);

    public void insertSelective(T baseTable);

    public void insertSelective(Object baseTable, Object obj);

    public void insertSelectiveList(List<T> list);

    public void insertSelectiveList(List list, Object obj);

    public void updateList(List<T> list);

    public void updateList(List list, Object obj);

    public void updateSelectiveList(List<T> list);

    public void updateSelectiveList(List list, Object obj);

    public void editSelectiveList(List<T> list);

    public void editSelectiveList(List<T> list, Object obj);

    public void editSelectiveListByField(List<T> list, String str, Object obj);

    public void editSelectiveListByFields(List<T> list, String[] strArr, Object obj);

    public void editSelective(T baseTable);

    public void editSelective(T baseTable, Object obj);

    public void editSelectiveByFields(T baseTable, String[] strArr, Object obj);

    public void execUpdate(String str);

    public void execUpdate(String str, Object obj);

    /**
     * Takes a list of SQL strings rather than the single string that execUpdate takes.
     */
    public void execUpdateBranch(List<String> list);

    public void execUpdateBranch(List<String> list, Object obj);

    public void execQuery(String str, Class<T> cls, Object obj);

    public void execQuery(String str, Class<T> cls);

    public void execQueryOne(String str, Class<T> cls, Object obj);

    public void execQueryOne(String str, Class<T> cls);

}
