/*
 * Object-level operations layered on SqlDatabase, where records are passed as instances of their
 * mapped class; in ObjectDatabaseHandler, saveByField and saveByFields return one Result2 per
 * input record, in input order.
 */
package com.taobao.selvodor.db;

import com.taobao.selvodor.db.logic.Result2;
import com.taobao.selvodor.db.logic.SelectQuery;

import java.util.List;

public interface ObjectDatabase<T> extends SqlDatabase {

    long insertRecord(T record);

    Boolean deleteAll(List<T> listData);
    Result2 saveOrUpdateByFields(T object, String[] whereFields);//根据指定字段更新符合该字段条件的数据列表中的数据，没有则插入
    Boolean deleteWhere(SelectQuery<T> where);
    Boolean updateWhere(T record, SelectQuery whereClause);

    Boolean deleteById(Object id,Class<T> classT);
    /**
     * Returns a single record whose named columns match the given values pairwise, with
     * keyValues[i] belonging to keyNames[i].
     */
    T queryByKeys(Object[] keyValues, String[] keyNames, Class<T> classT);

    List<Result2> saveByField(List<T> objects, String fieldName);
    List<Result2> updateEach(List<T> listValues, List<SelectQuery<T>> whereClauseList);//一一更新数据，要求传入的数据列表数量和where条件数量一致
    List<Result2> saveByFields(List<T> exampleObj, String[] queryKeys);

    Boolean saveRecord(T record);
    Boolean upsert(T record);
    long replaceRecord(T record);
    long[] insertAll(List<T> listData);

    Boolean updateIfMatch(T record, SelectQuery whereClause);
    Boolean updateRecord(T record);

    Boolean updateAll(List<T> listData);
    Boolean deleteRecord(T object);
    List<T> queryWhere(SelectQuery<T> where);

    List<T> queryByExample(T exampleObj, Class<T> classT);
    T queryById(Object key,Class<T> classT);
    Boolean saveAll(List<T> listData);
}
