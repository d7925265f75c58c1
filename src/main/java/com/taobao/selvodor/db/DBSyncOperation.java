/*
 * Extends the helper with typed record operations on entities of type T: insert, update, delete,
 * select and edit. Per their comments, the "Selective" variants write only non-null fields. The
 * "Example" variants take a DBSelect condition. The plain and the "ByFields" edit variants return
 * DBResult values. The int codes 0 to 20 number these operations and stay clear of the 200 to 1200
 * codes inherited from DBHelp.
 */
package com.taobao.selvodor.db;

import com.taobao.selvodor.db.logic.DBResult;
import com.taobao.selvodor.db.logic.DBSelect;

import java.util.List;

/**
 * Each implementation is bound to one entity type T, yet several methods still take Class<T>,
 * since a T or Object argument alone cannot give the class at runtime.
 */
public interface DBSyncOperation<T> extends DBHelp {
    /**
     * 插入一条新的记录
     */
    long insert(T value);
    /**
     * 插入一条记录中不为null的字段
     */
    long insertSelective(T value);

    //插入选择性的数据数组
    long[] insertSelectiveList(List<T> list);

    //更新列表数据
    Boolean updateList(List<T> list);
    //更新列表中有效的数据
    Boolean updateSelectiveList(List<T> list);
    //根据选择性查询更新数据
    Boolean updateByExample(T value, DBSelect where);
    //根据选择性查询更新一个不为null的数据
    Boolean updateByExampleSelective(T value, DBSelect where);
    //根据主键更新数据
    Boolean updateByPrimaryKey(T value);
    //根据主键更新一个不为null的数据
    Boolean updateByPrimaryKeySelective(T value);
    //根据选择性查询删除数据
    Boolean deleteByExample(DBSelect<T> where);
    //根据主键删除
    Boolean deleteByPrimaryKey(Object id, Class<T> tClass);
    //列表查询
    List<T> select(T value, Class<T> tClass);
    //提前定义好的查询
    List<T> selectByExample(DBSelect<T> where);
    //选择一个
    T selectByPrimaryKey(Object id, Class<T> tClass);
    //查询一个
    T selectByFields(Object[] values, String[] fields, Class<T> tClass);
    //编辑记录
    Boolean edit(T value);
    //编辑不为null的字段
    Boolean editSelective(T value);
    //编辑多条数据
    Boolean editSelectiveList(List<T> list);
    //编辑列表中相同字段的数据
    List<DBResult> editSelectiveListByField(List<T> list, String field);
    //编辑多条数据并选择数据字段
    List<DBResult> editSelectiveListByFields(List<T> list, String[] fields);
    //编辑一个数据并选择数据字段
    DBResult editSelectiveByFields(T value, String[] fields);




    /**
     * The codes run in steps of one from 0 to 20.
     */
    public static final int INSERT = 0;

    public static final int INSERT_SELECTIVE = 1;

    public static final int INSERT_SELECTIVE_LIST = 2;

    public static final int UPDATE_LIST = 3;

    public static final int UPDATE_SELECTIVE_LIST = 4;

    public static final int UPDATE_BY_EXAMPLE = 5;

    public static final int UPDATE_BY_EXAMPLE_SELECTIVE = 6;

    public static final int UPDATE_BY_PRIMARY_KEY = 7;

    public static final int UPDATE_BY_PRIMARY_KEY_SELECTIVE = 8;

    public static final int DELETE_BY_EXAMPLE = 9;

    /**
     * This code follows DELETE_BY_EXAMPLE, in the position where the interface declares
     * deleteByPrimaryKey.
     */
    public static final int DELETE_BY_EXAMPLE_KEY = 10;

    public static final int SELECT = 11;

    public static final int SELECT_BY_EXAMPLE = 12;

    public static final int SELECT_BY_PRIMARY_KEY = 13;

    public static final int EDIT = 14;

    public static final int EDIT_SELECTIVE = 15;

    public static final int EDIT_SELECTIVE_LIST = 16;

    /**
     * SELECT_BY_FIELDS comes after the edit codes, so the numbering does not follow the order in
     * which the methods are declared.
     */
    public static final int SELECT_BY_FIELDS = 17;

    public static final int EDIT_SELECTIVE_BY_FIELDS = 18;

    public static final int EDIT_SELECTIVE_LIST_BY_FIELD = 19;

    /**
     * This is the highest code: 21 codes in all, from 0 to 20.
     */
    public static final int EDIT_SELECTIVE_LIST_BY_FIELDS = 20;


}
