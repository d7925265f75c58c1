package com.taobao.selvodor.db;

import com.taobao.selvodor.db.logic.SelectQuery;

import java.util.List;

/**
 * 异步对象数据库
 */
public interface AsyncDatabase<T> {

    /**
     * 初始化操作
     */
    void init();

    /**
     * 按查询条件删除
     *
     * @param queryBuilderT 查询条件
     */
    void deleteWhere(SelectQuery<T> queryBuilderT);

    /**
     * 按条件查询，按键值由query决定
     *
     * @param query 查询条件
     * @param tag   结果回调的标签
     */
    void queryWhere(SelectQuery query, Object tag);

    /**
     * 处理单个对象，不带回调标签
     *
     * @param object 目标对象
     */
    void insert(T object);

    /**
     * 按条件更新
     *
     * @param content     包含更新字段值的对象
     * @param whereClause 更新条件
     * @param tag         用于回调的标签
     */
    void updateTagged(Object content, SelectQuery whereClause, Object tag);

    /**
     * 按id删除记录
     *
     * @param id    当前对象id
     * @param clazz 对象的类
     */
    void queryById(Object id, Class<T> clazz);

    /**
     * 插入单个对象
     *
     * @param object 被保存的对象
     * @param tag    结果的回调tag
     */
    void replace(Object object, Object tag);

    /**
     * 批量入库
     *
     * @param listData 对象集合
     * @param tag 结果回调的tag
     */
    void insertAll(List listData, Object tag);

    /**
     * 执行一段sql，执行结果回调
     * @param sql
     */
    void executeSql(String sql);

    /**
     * 按指定字段批量保存或更新
     * @param listValues
     * @param fieldName
     * @param tag
     */
    void queryByColumn(List<T> listValues, String fieldName, Object tag);

    /**
     * 按多个字段批量保存或更新
     * @param exampleObj
     * @param queryKeys
     * @param createdBy
     */
    public void queryByColumns(List<T> exampleObj, String[] queryKeys, Object createdBy);

    /**
     * Saves one object on the background executor. The Boolean outcome reaches
     * DbCallback.onUpdateDBListener together with tag, so tag is how a caller tells its requests
     * apart.
     */
    public void saveTagged(T object,Object tag);
    /**
     * Saves each element in turn. The reported Boolean is true only if every element succeeded,
     * and an empty list reports true.
     */
    public void saveAllTagged(List<T> listData,Object tag);
}
