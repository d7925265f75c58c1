/*
 * Implements the object database by turning records into SQL through SqlBuilder and running it on
 * the wrapped SqlDatabase; the raw SQL methods delegate to it unchanged. The first open recreates
 * every mapped table whose stored version differs from its TableVersion annotation, keeping
 * version numbers in shared preferences. Query paths decrypt the fields of each returned object in
 * place with FieldDecryptor. Save paths first decide whether a record exists, either by its first
 * FieldTag field through existsInDb or by named public fields through queryByKeys, then update or
 * insert.
 */
package com.taobao.selvodor.db;

import android.content.ContentValues;
import android.text.TextUtils;

import com.briretec.client.app.AppContext;
import com.taobao.selvodor.db.crypto.FieldDecryptor;
import com.taobao.selvodor.db.logic.DeleteQuery;
import com.taobao.selvodor.db.logic.InsertQuery;
import com.taobao.selvodor.db.logic.Result2;
import com.taobao.selvodor.db.logic.SelectQuery;
import com.taobao.selvodor.db.logic.SqlBuilder;
import com.taobao.selvodor.db.logic.UpdateQuery;
import com.taobao.diandian.util.LogFacade;
import com.taobao.mobile.dipei.util.SharedPrefsHelper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

class ObjectDatabaseHandler<T> implements ObjectDatabase<T>, InvocationHandler {
    private SqlDatabase sqlDb;
    private List<Class> tableClasses;
    /**
     * Set after the first open regardless of outcome, so the table check runs at most once per
     * handler instance.
     */
    private boolean initialized = false;

    public ObjectDatabaseHandler(SqlDatabase sqlDb, List<Class> tableClasses) {
        this.sqlDb = sqlDb;
        this.tableClasses = tableClasses;
    }

    /**
     * Synchronized so that two concurrent opens cannot both see initialized as false and run the
     * table check twice.
     */
    @Override
    public synchronized void open() {
        sqlDb.open();

        if (!initialized) {
            LogFacade.warn("SQLiteDatabase", "db init start");
            String errorMsg = "";
            try {
                errorMsg = checkTableVersions();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // checkTableVersions returns null on success, which TextUtils.isEmpty treats as empty,
            // so only a real message is logged; an exception leaves errorMsg as the empty string
            // and is only printed.
            if (!TextUtils.isEmpty(errorMsg)) {
                LogFacade.error("SQLiteDatabase", "数据版本检查失败:" + errorMsg);
            }

            initialized = true;
        }
    }


    @Override
    public void close() {
        sqlDb.close();
    }

    @Override
    public void alterTable(Class clazz, int newVersion, int oldVersion) {
        sqlDb.alterTable(clazz, newVersion, oldVersion);
    }


    @Override
    public Boolean execSqlBatch(List<String> listData) {
        return sqlDb.execSqlBatch(listData);
    }

    @Override
    public Boolean execSql(String sql) {
        return sqlDb.execSql(sql);
    }

    @Override
    public int updateRows(String table, ContentValues values, String whereClause) {
        return sqlDb.updateRows(table, values, whereClause);
    }

    @Override
    public long insertRow(String table, ContentValues values) {
        return sqlDb.insertRow(table, values);
    }

    @Override
    public <T> List<T> queryList(String sql, Class<T> classT) {
        return sqlDb.queryList(sql, classT);
    }

    @Override
    public <T> T queryOne(String sql, Class<T> classT) {
        return sqlDb.queryOne(sql, classT);
    }

    @Override
    public long insertRecord(T record) {
        InsertQuery i = SqlBuilder.toInsertQuery(record);
        return insertRow(i.getTableName(), i.getValues());
    }

    @Override
    public long replaceRecord(T record) {
        InsertQuery i = SqlBuilder.toInsertQueryNonNull(record);
        return insertRow(i.getTableName(), i.getValues());
    }

    /**
     * Each record goes through replaceRecord, which builds values from its non-null fields; ids[i]
     * is the row id for listData.get(i), and an empty list gives an empty array.
     */
    @Override
    public long[] insertAll(List<T> listData) {
        long[] ids = new long[listData.size()];
        for (int i = 0; i < listData.size(); i++) {
            T record = listData.get(i);
            ids[i] = replaceRecord(record);
        }
        return ids;
    }

    @Override
    public Boolean deleteAll(List<T> listData) {
        // Capacity is half again the record count, so 10 records reserve 15 slots; only one
        // statement per record is actually added.
        int l = (int) (listData.size() * 1.5);
        List<String> listStr = new ArrayList<String>(l);
        for (T record : listData) {
            UpdateQuery i = SqlBuilder.updateByKey(record);
            String s = i.toUpdateSql();
            listStr.add(s);
        }
        return execSqlBatch(listStr);
    }

    /**
     * Builds one update statement per record with SqlBuilder.updateByFields and runs them all
     * through a single execSqlBatch call, whose Boolean is returned as is.
     */
    @Override
    public Boolean updateAll(List<T> listData) {
        int l = (int) (listData.size() * 1.5);
        List<String> listStr = new ArrayList<String>(l);
        for (T record : listData) {
            UpdateQuery i = SqlBuilder.updateByFields(record);
            String s = i.toUpdateSql();
            listStr.add(s);
        }
        return execSqlBatch(listStr);
    }

    @Override
    public Boolean updateWhere(T record, SelectQuery whereClause) {
        UpdateQuery i = SqlBuilder.updateWithCondition(record, whereClause);
        String s = i.toUpdateSql();
        return execSql(s);
    }

    @Override
    public Boolean updateIfMatch(T record, SelectQuery whereClause) {
        UpdateQuery i = SqlBuilder.updateWithWhere(record, whereClause);
        String s = i.toUpdateSql();
        return execSql(s);
    }

    @Override
    public Boolean updateRecord(T record) {
        UpdateQuery i = SqlBuilder.updateByKey(record);
        String s = i.toUpdateSql();
        return execSql(s);
    }

    @Override
    public Boolean deleteRecord(T record) {
        UpdateQuery i = SqlBuilder.updateByFields(record);
        String s = i.toUpdateSql();
        return execSql(s);
    }

    @Override
    public Boolean deleteWhere(SelectQuery<T> queryBuilder) {
        DeleteQuery i = SqlBuilder.deleteQueryWith(queryBuilder, queryBuilder.getQueryClass());
        String s = i.toDeleteSql();
        return execSql(s);
    }

    @Override
    public Boolean deleteById(Object key, Class<T> classT) {
        DeleteQuery i = SqlBuilder.deleteQueryByKey(key, classT);
        String s = i.toDeleteSql();
        return execSql(s);
    }

    /**
     * The query's queryClass is both the mapped table for the SQL and the type the rows are read
     * into; decryption changes the returned objects in place.
     */
    @Override
    public List<T> queryWhere(SelectQuery<T> queryBuilder) {
        String sql = queryBuilder.toSql();
        List<T> listResult = queryList(sql, queryBuilder.getQueryClass());
        for (T t : listResult) {
            FieldDecryptor.decryptFields(t);
        }
        return listResult;
    }

    @Override
    public List<T> queryByExample(T exampleObj, Class<T> classT) {
        SelectQuery query = SqlBuilder.selectByFields(exampleObj);
        String sql = query.toSql();
        List<T> listValue = queryList(sql, classT);
        for (T t : listValue) {
            FieldDecryptor.decryptFields(t);
        }
        return listValue;
    }

    @Override
    public T queryById(Object key, Class<T> classT) {
        SelectQuery query = SqlBuilder.selectByKey(key, classT);
        String sql = query.toSql();
        T object = queryOne(sql, classT);
        FieldDecryptor.decryptFields(object);
        return object;
    }

    /**
     * Existence is judged by the first FieldTag field in existsInDb; an insert counts as success
     * when the returned row id is zero or more.
     */
    @Override
    public Boolean saveRecord(T data) {
        if (existsInDb(data)) {
            return updateRecord(data);
        } else {
            long id = insertRecord(data);
            return id >= 0;
        }
    }

    @Override
    public Boolean upsert(T record) {
        if (existsInDb(record)) {
            return deleteRecord(record);
        } else {
            // A record that is not found is written from its non-null fields, and a non-negative
            // row id counts as success.
            long id = replaceRecord(record);
            return id >= 0;
        }
    }

    @Override
    public Boolean saveAll(List<T> listData) {
        // The non-short-circuit & calls upsert for every record even after one fails; the result
        // is true only if every call returned true, and an empty list gives true.
        Boolean result = true;
        for (T t : listData) {
            result = result & upsert(t);
        }
        return result;
    }

    /**
     * Makes one saveOrUpdateByFields call per record with a single-key array, so the results line
     * up with the input list.
     */
    @Override
    public List<Result2> saveByField(List<T> exampleObj, String queryKey) {
        List<Result2> listResult = new ArrayList<Result2>();
        for (T t : exampleObj) {
            Result2 resultWrap = saveOrUpdateByFields(t, new String[]{queryKey});
            listResult.add(resultWrap);
        }
        return listResult;
    }

    @Override
    public T queryByKeys(Object[] keyValues, String[] keyNames, Class<T> classT) {
        SelectQuery query = SqlBuilder.selectByColumns(keyValues, keyNames, classT);
        String sql = query.toSql();
        T object = queryOne(sql, classT);
        FieldDecryptor.decryptFields(object);
        return object;
    }



    /**
     * Reads each named public field of exampleObj; if all of them are null, nothing is written and
     * the returned Result2 keeps its default state. Otherwise it looks up an existing row by those
     * key values. If a row is found, it updates the rows matching only the non-null keys and
     * returns the row as it was before the update in data; if not, it inserts through
     * replaceRecord and stores the row id. For keys {"a","b"} with a=5 and b=null, the update
     * condition is just a = 5.
     */
    @Override
    public Result2 saveOrUpdateByFields(T exampleObj, String[] queryKeys) {
        Object[] exampleObject = new Object[queryKeys.length];
        Boolean hasKeyValue = false;
        for (int i = 0; i < queryKeys.length; i++) {
            String fieldName = queryKeys[i];
            exampleObject[i] = readField(exampleObj, fieldName);
            if (exampleObject[i] != null) {
                hasKeyValue = true;
            }
        }
        Result2 resultWrap = new Result2();
        if (hasKeyValue) {
            T oldObj = queryByKeys(exampleObject, queryKeys, (Class<T>) exampleObj.getClass());
            if (oldObj != null) {//表示已经存在
                SelectQuery selectQuery = new SelectQuery(exampleObj.getClass());
                for (int i = 0; i < queryKeys.length; i++) {
                    if (exampleObject[i] != null) {
                        selectQuery.getWhere().andEqual(queryKeys[i], exampleObject[i]);
                    }
                }
                Boolean ret = updateIfMatch(exampleObj, selectQuery);
                // A null Boolean from updateIfMatch counts as failure rather than throwing on
                // unboxing.
                if (ret != null && ret) {
                    resultWrap.state = Result2.STATE_OK;
                } else {
                    resultWrap.state = Result2.STATE_NONE;
                }
                resultWrap.data = oldObj;
            } else {//不存在插入
                long id = replaceRecord(exampleObj);
                resultWrap.id = id;
                resultWrap.state = id >= 0?Result2.STATE_EXISTS:Result2.STATE_NONE;
            }
        }
        return resultWrap;
    }

    @Override
    public List<Result2> saveByFields(List<T> exampleObj, String[] queryKeys) {
        List<Result2> listResult = new ArrayList<Result2>();
        for (T t : exampleObj) {
            Result2 resultWrap = saveOrUpdateByFields(t, queryKeys);
            listResult.add(resultWrap);
        }
        return listResult;
    }

    @Override
    public List<Result2> updateEach(List<T> listValues, List<SelectQuery<T>> whereClauseList) {
        // Values and where clauses are paired by index, so their lengths must match; otherwise
        // nothing is written and a single STATE_NONE entry is returned, so 3 values with 2 clauses
        // give a list of one.
        if(listValues.size() != whereClauseList.size()){
            LogFacade.error("SQLiteDatabase", "data size " + listValues.size() + " != wheres size" + whereClauseList.size());
            List<Result2> dataList = new ArrayList<Result2>();
            Result2 dataResult = new Result2();
            dataResult.state = Result2.STATE_NONE;
            dataList.add(dataResult);
            return dataList;
        }
        List<Result2> dataList = new ArrayList<Result2>();
        for(int i=0;i<listValues.size();i++){
            T t = listValues.get(i);
            Result2 dataResult = new Result2();
            if(existsInDb(t)){
                UpdateQuery updateQuery = SqlBuilder.updateWithWhere(t, whereClauseList.get(i));
                // Only the record's non-null fields are written, using the where clause from the
                // UpdateQuery built for this index.
                ContentValues updateValues = SqlBuilder.toContentValuesNonNull(t);
                int updateResult = updateRows(updateQuery.getTableName(),updateValues,updateQuery.getWhere().toSql());
                // updateRows gives the number of rows changed: a positive count maps to STATE_OK,
                // zero to STATE_ERROR, and a negative value to STATE_NONE.
                if(updateResult > 0){
                    dataResult.state = Result2.STATE_OK;
                }else if(updateResult == 0){
                    dataResult.state = Result2.STATE_ERROR;
                }else{
                    dataResult.state = Result2.STATE_NONE;
                }
            }else{
                long id = replaceRecord(t);
                dataResult.id = id;
                dataResult.state = id >= 0?Result2.STATE_EXISTS:Result2.STATE_NONE;
            }
            dataList.add(dataResult);
        }
        return dataList;
    }

    // 读取第一个带FieldTag注解的字段值，并按该值查询记录是否已存在
    private Boolean existsInDb(T data) {
        // getDeclaredFields covers only fields declared in the record's own class, so a FieldTag
        // field inherited from a superclass is not found and the record is treated as new.
        Class<T> c = (Class<T>) data.getClass();
        Field[] fields = c.getDeclaredFields();
        Object value = null;
        for (Field field : fields) {
            field.setAccessible(true);
            FieldTag fieldTag = field.getAnnotation(FieldTag.class);
            if (fieldTag == null) {
                continue;
            }
            try {
                LogFacade.info("SQLiteDatabase", "fieldName:" + field.getName());
                value = field.get(data);
                break;
            } catch (IllegalAccessException e) {
                LogFacade.warn("SQLiteDatabase", "e:" + e.getLocalizedMessage() + e.getMessage());
                e.printStackTrace();
                break;
            }
        }
        // A null key, whether absent, unreadable or just unset, means the record is treated as not
        // stored, and no query is made.
        if (value == null) {
            return false;
        }
        T oldObj = queryById(value, c);

        LogFacade.info("SQLiteDatabase", "contains id:" + value + "=" + oldObj);
        return oldObj != null;
    }
    /**
     * getField finds public fields only, including inherited ones; any failure is logged and
     * yields null, which saveOrUpdateByFields treats as an absent key.
     */
    private Object readField(T exampleObj,String fieldName){
        Class c = exampleObj.getClass();
        Object ret = null;
        Field f;
        try {
            f = c.getField(fieldName);
            f.setAccessible(true);
            ret = f.get(exampleObj);
        } catch (Exception e) {
            LogFacade.warn("SQLiteDatabase", "e:" + e.getLocalizedMessage() + e.getMessage());
            e.printStackTrace();
        }
        return ret;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return method.invoke(this, args);
    }

    /**
     * 检查当前所有表的版本,如果是新表，则自动创建
     * 如果不是新表，则需要进行修改表结构
     *
     * @return 是否有问题注意，如果无问题，则返回null
     */
    private String checkTableVersions() {
        // Stops at the first class that lacks @TableVersion or fails to rebuild and returns its
        // message, so later classes in the list are not checked on that open.
        for (Class clazz : tableClasses) {
            TableVersion tableVersion = (TableVersion) clazz.getAnnotation(TableVersion.class);
            if (tableVersion != null) {
                String dbName = tableVersion.dbName();
                String tableName = tableVersion.tableName();
                int newVersion = tableVersion.version();
                int oldVersion = loadTableVersion(dbName, tableName);
                LogFacade.warn("SQLiteDatabase", "tableVersionCheck:table=" + tableName + " oldVersion=" + oldVersion + "==newVersion=" + newVersion);
                // A stored version of 0 is the default for a table never recorded. For example, a
                // stored 3 against an annotation of 4 runs alterTable(clazz, 4, 3) and then drops
                // and recreates the table; equal non-zero versions leave the table untouched.
                if (oldVersion == 0 || oldVersion != newVersion) {
                    alterTable(clazz, newVersion, oldVersion);
                    String errorStr = createNewTable(dbName, tableName, clazz, newVersion);
                    if (!TextUtils.isEmpty(errorStr)) {
                        return errorStr;
                    }
                }
            } else {
                return clazz.getName() + "注释缺失";
            }
        }

        return null;
    }

    /**
     * 删除原有表并创建新表
     *
     * @param dbName
     * @param tableName
     * @param clazz
     * @param newVersion
     */
    private String createNewTable(String dbName, String tableName, Class clazz, int newVersion) {
        LogFacade.warn("SQLiteDatabase", "createNewTable:" + " dbName=" + dbName + " tableName=" + tableName + " version=" + newVersion);
        //删除表
        Boolean success = execSql(SqlBuilder.dropTableSql(clazz));
        LogFacade.warn("SQLiteDatabase", "dropTable:" + tableName + " success=" + success);
        // The version is saved only after both the drop and the create succeed, so a failed table
        // keeps its old stored version and is rebuilt again on the next handler's first open.
        if (!success) {
            return clazz.getName() + "表删除失败";
        }
        //创建表
        success = execSql(SqlBuilder.createTableSql(clazz));
        LogFacade.warn("SQLiteDatabase", "createTable:" + tableName + " success=" + success);
        if (!success) {
            return clazz.getName() + "表创建失败";
        }
        //保存版本号
        saveTableVersion(dbName, tableName, newVersion);
        return null;
    }

    /**
     * The preference key is dbName followed directly by tableName; loadTableVersion reads the same
     * key back and returns 0 when it is absent.
     */
    private void saveTableVersion(String dbName, String tableName, int tableVersion) {
        SharedPrefsHelper.putPreference(AppContext.getInstance().getApplication(), dbName + tableName, tableVersion);
    }

    private int loadTableVersion(String dbName, String tableName) {
        return (Integer)SharedPrefsHelper.getPreference(AppContext.getInstance().getApplication(), dbName + tableName, 0);
    }
}
