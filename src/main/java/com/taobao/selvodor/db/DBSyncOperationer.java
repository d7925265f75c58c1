/*
 * Runs synchronous database operations on annotated entity objects by turning them into SQL
 * through the DBExample builders and running that SQL through DBHelp. Writes turn an entity into
 * an insert map or an update statement. Reads map rows to the given class and pass each result to
 * EncryptionUtils.decryptAes. The edit methods choose between update and insert by first looking a
 * row up, either by its @Id field or by chosen fields. open opens DBHelp and, on its first call
 * for an instance, compares each table class's DBTable version with the one stored in shared
 * preferences and rebuilds any table whose version changed. When $ipChange is set, every method
 * except the constructor, contains, getFieldValue and invoke hands its call to it and returns that
 * result instead of running its own body.
 */
package com.taobao.selvodor.db;

import android.content.ContentValues;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.db.logic.DBDelete;
import com.taobao.selvodor.db.logic.DBExample;
import com.taobao.selvodor.db.logic.DBInsert;
import com.taobao.selvodor.db.logic.DBResult;
import com.taobao.selvodor.db.logic.DBSelect;
import com.taobao.selvodor.db.logic.DBUpdate;
import com.taobao.selvodor.db.utils.EncryptionUtils;
import com.taobao.diandian.util.AHLog;
import com.taobao.mobile.dipei.util.SharedPreferencesUtils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DBSyncOperationer<T> implements DBSyncOperation<T>, InvocationHandler {
    /**
     * When non-null, each method that checks it passes its signature string and arguments to this
     * object and returns the result, skipping the body below; when null, the local code runs.
     */
    public static transient  IpChange $ipChange;
    private static final String TAG = "SQLiteDatabase";
    /**
     * Runs all SQL and maps query rows to objects; every read and write in this class goes through
     * it.
     */
    private DBHelp dBHelp;
    private List<Class> tableClassList;
    /**
     * Set after the first open whether or not the version check succeeded, so a failed check is
     * only logged and is never retried by this instance.
     */
    private boolean init = false;

    public DBSyncOperationer(DBHelp dBHelp, List<Class> tableClassList) {
        this.dBHelp = dBHelp;
        this.tableClassList = tableClassList;
    }

    @Override
    public synchronized void open() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("open.()V", new Object[]{this});
            return;
        }

        // The database is opened before the version check because the check runs drop and create
        // statements through DBHelp.
        dBHelp.open();
        if (!init) {
            AHLog.Logi(TAG, "db init start");
            String error = "";
            // An exception from the check is printed and leaves error empty, so it is not logged
            // as a version failure.
            try {
                error = tableVersionCheck();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(error)) {
                AHLog.Loge(TAG, "数据版本检查失败:" + error);
            }
            init = true;
        }
    }

    @Override
    public void close() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("close.()V", new Object[]{this});
            return;
        }

        dBHelp.close();
    }

    /**
     * database数据版本更新时，扩展方法
     *
     * @param clazz
     * @param newVersion
     * @param oldVersion
     */
    @Override
    public void onUpgradeTable(Class clazz, int newVersion, int oldVersion) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onUpgradeTable.(Ljava/lang/Class;II)V", new Object[]{this, clazz, new Integer(newVersion), new Integer(oldVersion)});
            return;
        }

        dBHelp.onUpgradeTable(clazz,newVersion,oldVersion);
    }

    @Override
    public java.lang.Boolean execUpdateBranch(List<String> sqls) {
        IpChange change = $ipChange;
        if (change != null) {
            return (java.lang.Boolean) change.ipc$dispatch("execUpdateBranch.(Ljava/util/List;)Ljava/lang/Boolean;", new Object[]{this, sqls});
        }

        return dBHelp.execUpdateBranch(sqls);
    }

    @Override
    public Boolean execUpdate(String sql) {
        IpChange change = $ipChange;
        if (change != null) {
            return (java.lang.Boolean) change.ipc$dispatch("execUpdate.(Ljava/lang/String;)Ljava/lang/Boolean;", new Object[]{this, sql});
        }

        return dBHelp.execUpdate(sql);
    }

    @Override
    public long execInsert(String table, ContentValues contentValues) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((java.lang.Number) change.ipc$dispatch("execInsert.(Ljava/lang/String;Landroid/content/ContentValues;)J", new Object[]{this, table, contentValues})).longValue();
        }

        return dBHelp.execInsert(table, contentValues);
    }

    @Override
    public <T> List<T> execQuery(String sql, Class<T> clazz) {
        IpChange change = $ipChange;
        if (change != null) {
            return (java.util.List) change.ipc$dispatch("execQuery.(Ljava/lang/String;Ljava/lang/Class;)Ljava/util/List;", new Object[]{this, sql, clazz});
        }

        return dBHelp.execQuery(sql, clazz);
    }

    @Override
    public <T> T execQueryOne(String sql, Class<T> clazz) {
        IpChange change = $ipChange;
        if (change != null) {
            return (T) change.ipc$dispatch("execQueryOne.(Ljava/lang/String;Ljava/lang/Class;)Ljava/lang/Object;", new Object[]{this, sql, clazz});
        }

        return dBHelp.execQueryOne(sql, clazz);
    }

    @Override
    public long insert(T vo) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((java.lang.Number) change.ipc$dispatch("insert.(Ljava/lang/Object;)J", new Object[]{this, vo})).longValue();
        }

        DBInsert base = DBExample.createInsert(vo);
        return dBHelp.execInsert(base.getTableName(), base.getInsertMap());
    }

    @Override
    public long insertSelective(T vo) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((java.lang.Number) change.ipc$dispatch("insertSelective.(Ljava/lang/Object;)J", new Object[]{this, vo})).longValue();
        }

        DBInsert base = DBExample.createInsertSelective(vo);
        return dBHelp.execInsert(base.getTableName(), base.getInsertMap());
    }

    @Override
    public long[] insertSelectiveList(List<T> vos) {
        IpChange change = $ipChange;
        if (change != null) {
            return (long[]) change.ipc$dispatch("insertSelectiveList.(Ljava/util/List;)[J", new Object[]{this, vos});
        }

        // Each entity is inserted by its own call and rets[i] holds the result for vos.get(i); an
        // empty list gives an empty array.
        long[] rets = new long[vos.size()];
        for (int i = 0; i < vos.size(); i++) {
            rets[i] = insertSelective(vos.get(i));
        }
        return rets;
    }

    @Override
    public Boolean updateList(List<T> vo) {
        IpChange change = $ipChange;
        if (change != null) {
            return (java.lang.Boolean) change.ipc$dispatch("updateList.(Ljava/util/List;)Ljava/lang/Boolean;", new Object[]{this, vo});
        }

        // All update statements are built first and handed to execUpdateBranch in one call; the
        // capacity is 1.5 times the size, for example 6 for 4 entities, and an empty list gives an
        // empty batch.
        List<String> sqls = new ArrayList<String>((int) (vo.size() * 1.5));
        for (T t : vo) {
            DBUpdate base = DBExample.createUpdate(t);
            sqls.add(base.sql());
        }
        return dBHelp.execUpdateBranch(sqls);
    }

    @Override
    public Boolean updateSelectiveList(List<T> vo) {
        IpChange change = $ipChange;
        if (change != null) {
            return (java.lang.Boolean) change.ipc$dispatch("updateSelectiveList.(Ljava/util/List;)Ljava/lang/Boolean;", new Object[]{this, vo});
        }

        // Same batching as updateList, but the statements come from createUpdateSelective.
        List<String> sqls = new ArrayList<String>((int) (vo.size() * 1.5));
        for (T t : vo) {
            DBUpdate base = DBExample.createUpdateSelective(t);
            sqls.add(base.sql());
        }
        return dBHelp.execUpdateBranch(sqls);
    }

    @Override
    public Boolean updateByExample(T vo, DBSelect where) {
        IpChange change = $ipChange;
        if (change != null) {
            return (java.lang.Boolean) change.ipc$dispatch("updateByExample.(Ljava/lang/Object;Lcom/taobao/selvodor/db/logic/DBSelect;)Ljava/lang/Boolean;", new Object[]{this, vo, where});
        }

        DBUpdate base = DBExample.createUpdate(vo, where);
        return dBHelp.execUpdate(base.sql());
    }

    @Override
    public Boolean updateByExampleSelective(T vo, DBSelect where) {
        IpChange change = $ipChange;
        if (change != null) {
            return (java.lang.Boolean) change.ipc$dispatch("updateByExampleSelective.(Ljava/lang/Object;Lcom/taobao/selvodor/db/logic/DBSelect;)Ljava/lang/Boolean;", new Object[]{this, vo, where});
        }

        DBUpdate base = DBExample.createUpdateSelective(vo, where);
        return dBHelp.execUpdate(base.sql());
    }

    @Override
    public Boolean updateByPrimaryKey(T vo) {
        IpChange change = $ipChange;
        if (change != null) {
            return (java.lang.Boolean) change.ipc$dispatch("updateByPrimaryKey.(Ljava/lang/Object;)Ljava/lang/Boolean;", new Object[]{this, vo});
        }

        DBUpdate base = DBExample.createUpdate(vo);
        return dBHelp.execUpdate(base.sql());
    }

    @Override
    public Boolean updateByPrimaryKeySelective(T vo) {
        IpChange change = $ipChange;
        if (change != null) {
            return (java.lang.Boolean) change.ipc$dispatch("updateByPrimaryKeySelective.(Ljava/lang/Object;)Ljava/lang/Boolean;", new Object[]{this, vo});
        }

        DBUpdate base = DBExample.createUpdateSelective(vo);
        return dBHelp.execUpdate(base.sql());
    }

    @Override
    public Boolean deleteByExample(DBSelect<T> where) {
        IpChange change = $ipChange;
        if (change != null) {
            return (java.lang.Boolean) change.ipc$dispatch("deleteByExample.(Lcom/taobao/selvodor/db/logic/DBSelect;)Ljava/lang/Boolean;", new Object[]{this, where});
        }

        // The table comes from the query class held by the DBSelect, so the where object alone
        // decides both the table and the condition.
        DBDelete deleteBase = DBExample.createDelete(where, where.getQueryClass());
        return dBHelp.execUpdate(deleteBase.sql());
    }

    @Override
    public Boolean deleteByPrimaryKey(Object id, Class<T> clazz) {
        IpChange change = $ipChange;
        if (change != null) {
            return (java.lang.Boolean) change.ipc$dispatch("deleteByPrimaryKey.(Ljava/lang/Object;Ljava/lang/Class;)Ljava/lang/Boolean;", new Object[]{this, id, clazz});
        }

        DBDelete deleteBase = DBExample.createDeleteById(id, clazz);
        return dBHelp.execUpdate(deleteBase.sql());

    }

    @Override
    public List<T> select(T t, Class<T> clazz) {
        IpChange change = $ipChange;
        if (change != null) {
            return (java.util.List) change.ipc$dispatch("select.(Ljava/lang/Object;Ljava/lang/Class;)Ljava/util/List;", new Object[]{this, t, clazz});
        }

        // The example entity itself becomes the query; rows are mapped to clazz and each result
        // goes through decryptAes before it is returned.
        DBSelect base = DBExample.createSelect(t);
        List<T> list = dBHelp.execQuery(base.sql(), clazz);
        for (T t1 : list) {
            EncryptionUtils.decryptAes(t1);
        }
        return list;
    }

    @Override
    public List<T> selectByExample(DBSelect<T> where) {
        IpChange change = $ipChange;
        if (change != null) {
            return (java.util.List) change.ipc$dispatch("selectByExample.(Lcom/taobao/selvodor/db/logic/DBSelect;)Ljava/util/List;", new Object[]{this, where});
        }

        // Both the SQL and the result class come from the DBSelect.
        List<T> list = dBHelp.execQuery(where.sql(), where.getQueryClass());
        for (T t : list) {
            EncryptionUtils.decryptAes(t);
        }
        return list;
    }

    @Override
    public T selectByPrimaryKey(Object id, Class<T> clazz) {
        IpChange change = $ipChange;
        if (change != null) {
            return (T) change.ipc$dispatch("selectByPrimaryKey.(Ljava/lang/Object;Ljava/lang/Class;)Ljava/lang/Object;", new Object[]{this, id, clazz});
        }

        DBSelect base = DBExample.createSelectById(id, clazz);
        T t = dBHelp.execQueryOne(base.sql(), clazz);
        EncryptionUtils.decryptAes(t);
        return t;
    }

    @Override
    public Boolean edit(T t) {
        IpChange change = $ipChange;
        if (change != null) {
            return (java.lang.Boolean) change.ipc$dispatch("edit.(Ljava/lang/Object;)Ljava/lang/Boolean;", new Object[]{this, t});
        }

        // contains looks the entity up by its @Id field; a null id, or no @Id field, leads to an
        // insert.
        if (contains(t)) {
            return updateByPrimaryKey(t);
        } else {
            // The insert counts as success when the returned id is zero or more.
            return insert(t) >= 0;
        }
    }

    @Override
    public Boolean editSelective(T t) {
        IpChange change = $ipChange;
        if (change != null) {
            return (java.lang.Boolean) change.ipc$dispatch("editSelective.(Ljava/lang/Object;)Ljava/lang/Boolean;", new Object[]{this, t});
        }

        if (contains(t)) {
            return updateByPrimaryKeySelective(t);
        } else {
            return insertSelective(t) >= 0;
        }
    }

    @Override
    public Boolean editSelectiveList(List<T> ts) {
        IpChange change = $ipChange;
        if (change != null) {
            return (java.lang.Boolean) change.ipc$dispatch("editSelectiveList.(Ljava/util/List;)Ljava/lang/Boolean;", new Object[]{this, ts});
        }

        // The loop keeps going after a failure, so every entity is processed; the result is true
        // only if all edits succeed, and an empty list gives true.
        Boolean success = true;
        for (T t : ts) {
            success &= editSelective(t);
        }
        return success;
    }

    @Override
    public List<DBResult> editSelectiveListByField(List<T> ts, String field) {
        IpChange change = $ipChange;
        if (change != null) {
            return (java.util.List) change.ipc$dispatch("editSelectiveListByField.(Ljava/util/List;Ljava/lang/String;)Ljava/util/List;", new Object[]{this, ts, field});
        }

        List<DBResult> list = new ArrayList<DBResult>();
        for (T t : ts) {
            // The single field is wrapped in a one-element array, so each entity is matched on
            // that field alone.
            DBResult result = editSelectiveByFields(t, new String[]{field});
            list.add(result);
        }
        return list;
    }

    /**
     * 通过字段，而非主键来获取唯一数据
     *
     * @param assetKeys
     * @param queryField
     * @param clazz
     * @return
     */
    @Override
    public T selectByFields(Object[] assetKeys, String[] queryField, Class<T> clazz) {
        IpChange change = $ipChange;
        if (change != null) {
            return (T) change.ipc$dispatch("selectByFields.([Ljava/lang/Object;[Ljava/lang/String;Ljava/lang/Class;)Ljava/lang/Object;", new Object[]{this, assetKeys, queryField, clazz});
        }

        DBSelect base = DBExample.createSelectByField(assetKeys, queryField, clazz);
        T t = dBHelp.execQueryOne(base.sql(), clazz);
        EncryptionUtils.decryptAes(t);
        return t;
    }

    /**
     * 存储数据
     *
     * @param t
     * @param queryField
     * @return
     */
    @Override
    public DBResult editSelectiveByFields(T t, String[] queryField) {
        IpChange change = $ipChange;
        if (change != null) {
            return (com.taobao.selvodor.db.logic.DBResult) change.ipc$dispatch("editSelectiveByFields.(Ljava/lang/Object;[Ljava/lang/String;)Lcom/taobao/selvodor/db/logic/DBResult;", new Object[]{this, t, queryField});
        }

        // assetKey[i] holds the value of queryField[i]; a field that is missing or not public
        // reads as null.
        Object[] assetKey = new Object[queryField.length];
        Boolean isNotAllNull = false;
        for (int i = 0; i < queryField.length; ++i) {
            assetKey[i] = getFieldValue(t, queryField[i]);
            if (assetKey[i] != null) {
                isNotAllNull = true;
            }
        }

        // If every key is null, nothing is written and the DBResult is returned with its default
        // values.
        DBResult result = new DBResult();
        if (isNotAllNull) {
            // The lookup uses all keys, null ones included, and returns one stored row after
            // decryption.
            T lastSavedObj = selectByFields(assetKey, queryField, (Class<T>) t.getClass());
            if (lastSavedObj != null) {
                DBSelect dbSelect = new DBSelect(t.getClass());
                // The update condition ORs only the non-null keys; for fields {code, name} with
                // values {A1, null} it becomes code = A1.
                for (int i = 0; i < queryField.length; ++i) {
                    if (assetKey[i] != null) {
                        dbSelect.getWhere().orEquals(queryField[i], assetKey[i]);
                    }
                }
                // A null or false result from the update is reported as OPERATION_FAIL.
                Boolean finish = updateByExampleSelective(t, dbSelect);
                if (finish != null && finish) {
                    result.operation = DBResult.OPERATION_UPDATE;
                } else {
                    result.operation = DBResult.OPERATION_FAIL;
                }
                // originalDO keeps the row as it was before the update, so callers can compare old
                // and new values.
                result.originalDO = lastSavedObj;
            } else {
                // localId is the insert result; a negative value marks the insert as failed.
                result.localId = insertSelective(t);
                result.operation = (result.localId >= 0) ? DBResult.OPERATION_INSERT : DBResult.OPERATION_FAIL;
            }
        }
        return result;
    }

    /**
     * 对List是否存在某值，如果存在就更新，否则就插入
     *
     * @param vo
     * @param queryField
     * @return 每条数据的处理结果
     */
    @Override
    public List<DBResult> editSelectiveListByFields(List<T> vo, String[] queryField) {
        IpChange change = $ipChange;
        if (change != null) {
            return (java.util.List) change.ipc$dispatch("editSelectiveListByFields.(Ljava/util/List;[Ljava/lang/String;)Ljava/util/List;", new Object[]{this, vo, queryField});
        }

        // Each entity is handled on its own, and the returned list keeps the input order.
        List<DBResult> list = new ArrayList<DBResult>();
        for (T t : vo) {
            DBResult result = editSelectiveByFields(t, queryField);
            list.add(result);
        }
        return list;
    }

    /**
     * 根据主键判断数据库是否存在该对象
     *
     * @return
     */
    private Boolean contains(T t) {
        // Only fields declared on the runtime class itself are scanned, not inherited ones; the
        // first field with @Id decides the answer.
        Class<?> clazz = t.getClass();
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            Id annotation = field.getAnnotation(Id.class);
            if (annotation != null) {
                String fieldName = field.getName();
                try {
                    AHLog.Logd(TAG, "fieldName:" + fieldName);
                    Object object = field.get(t);
                    // A null id is reported as absent without running a query.
                    if (object == null) {
                        return false;
                    } else {
                        T obj = selectByPrimaryKey(object, (Class<T>) clazz);
                        AHLog.Logd(TAG, "contains id:" + object + "=" + obj);
                        return obj != null;
                    }
                } catch (IllegalAccessException e) {
                    AHLog.Logi(TAG, "e:" + e.getLocalizedMessage() + e.getMessage());
                    e.printStackTrace();
                    // On an access failure the loop stops and false is returned, which makes edit
                    // insert.
                    break;
                }
            }
        }
        return false;
    }

    /**
     * 获取成员变量的值
     *
     * @param queryFiled
     * @return
     */
    private Object getFieldValue(T t, String queryFiled) {
        Class<?> clazz = t.getClass();
        Object object = null;
        try {
            // getField only finds public fields, inherited ones included; any failure is logged
            // and yields null.
            Field field = clazz.getField(queryFiled);
            field.setAccessible(true);
            object = field.get(t);
        } catch (Exception e) {
            AHLog.Logi(TAG, "e:" + e.getLocalizedMessage() + e.getMessage());
            e.printStackTrace();
        }
        return object;
    }


    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Every method called through a proxy runs on this instance by reflection; exceptions
        // thrown by the target arrive wrapped in InvocationTargetException.
        return method.invoke(this, args);
    }

    //检查updateTableClass ， 放在数据库开启的时候
    private String tableVersionCheck() {
        IpChange change = $ipChange;
        if (change != null) {
            return (java.lang.String) change.ipc$dispatch("tableVersionCheck.()Ljava/lang/String;", new Object[]{this});
        }

        // Classes are checked in list order, and the first error ends the loop, so later classes
        // are left unchecked.
        for (Class clazz : tableClassList) {
            DBTable dbTableAnnotation = (DBTable) clazz.getAnnotation(DBTable.class);
            if (dbTableAnnotation == null) {
                // A class without @DBTable is reported by name, and the check ends there.
                return clazz.getName() + "注释缺失";
            }
            String dbName = dbTableAnnotation.dbName();
            String tableName = dbTableAnnotation.tableName();
            int newVersion = dbTableAnnotation.tableVersion();
            // The stored version is keyed by dbName followed by tableName and reads 0 when nothing
            // has been stored yet.
            int oldVersion = getOldTableVersion(dbName, tableName);
            AHLog.Logi(TAG, "tableVersionCheck:table=" + tableName + " oldVersion=" + oldVersion + "==newVersion=" + newVersion);
            // A table is rebuilt when no version is stored or the versions differ; for example,
            // stored 2 and annotation 3 calls onUpgradeTable(clazz, 3, 2) and then drops and
            // recreates the table. A tableVersion of 0 looks the same as no stored version, so
            // such a table is rebuilt on every check.
            if (0 == oldVersion || oldVersion != newVersion) {
                /**
                 *数据库版本更新前调用
                 */
                onUpgradeTable(clazz, newVersion, oldVersion);
                // The upgrade hook has already run against the old table at this point, since the
                // drop happens inside createNewTable.
                String error = createNewTable(dbName, tableName, clazz, newVersion);
                if (!TextUtils.isEmpty(error)) {
                    return error;
                }
            }
        }
        // null means every listed table either matched or was rebuilt successfully.
        return null;
    }

    private String createNewTable(String dbName, String tableName, Class clazz, int newVersion) {
        IpChange change = $ipChange;
        if (change != null) {
            return (java.lang.String) change.ipc$dispatch("createNewTable.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Class;I)Ljava/lang/String;", new Object[]{this, dbName, tableName, clazz, new Integer(newVersion)});
        }

        AHLog.Logi(TAG, "createNewTable: dbName=" + dbName + " tableName=" + tableName + " version=" + newVersion);
        // The table is dropped before it is created, so a rebuild discards all existing rows.
        String dropTableSql = DBExample.dropTable(clazz);
        Boolean success = execUpdate(dropTableSql);
        AHLog.Logi(TAG, "dropTable:" + tableName + " success=" + success);
        // If the drop fails, nothing is created and no version is stored, so the next check tries
        // again.
        if (!success) {
            return clazz.getName() + "表删除失败";
        } else {
            String createTableSql = DBExample.createTable(clazz);
            success = execUpdate(createTableSql);
            AHLog.Logi(TAG, "createTable:" + tableName + " success=" + success);
            if (!success) {
                return clazz.getName() + "表创建失败";
            } else {
                // The version is saved only after the create succeeds, so a failed create is
                // retried on the next check.
                setNewTableVersion(dbName, tableName, newVersion);
            }
        }
        return null;
    }

    private void setNewTableVersion(String dbName, String tableName, int newVersion) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setNewTableVersion.(Ljava/lang/String;Ljava/lang/String;I)V", new Object[]{this, dbName, tableName, new Integer(newVersion)});
            return;
        }

        // Stored under the same dbName plus tableName key that getOldTableVersion reads.
        SharedPreferencesUtils.setParam(GlobalConfig.getApplication(), dbName + tableName, newVersion);
    }

    private int getOldTableVersion(String dbName, String tableName) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((java.lang.Number) change.ipc$dispatch("getOldTableVersion.(Ljava/lang/String;Ljava/lang/String;)I", new Object[]{this, dbName, tableName})).intValue();
        }

        // The stored value is cast to Integer, with 0 as the default when the key is absent.
        int oldVersion = (Integer) SharedPreferencesUtils.getParam(GlobalConfig.getApplication(), dbName + tableName, 0);
        return oldVersion;
    }
}
