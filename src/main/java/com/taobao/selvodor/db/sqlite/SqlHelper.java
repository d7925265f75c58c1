/*
 * Serves as the SqlDatabase implementation on top of SQLiteOpenHelper. Each public operation opens
 * the writable database, runs and logs its statement, and closes the helper in finally, so no
 * connection stays open between calls. No schema is created or upgraded here; alterTable only
 * forwards to an optional UpgradeListener. Query rows become entities by building a JSON object
 * keyed by column name and parsing it with fastjson. Errors are logged and reported as false, -1,
 * null or an empty list instead of being thrown.
 */
package com.taobao.selvodor.db.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.client.app.AppContext;
import com.taobao.selvodor.db.SqlDatabase;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.List;

/***
 * 数据库的操作类，提供了基本的增、删、改、查询功能
 *
 */
public class SqlHelper extends SQLiteOpenHelper implements SqlDatabase {

    /**
     * Invoked by alterTable so the owner can migrate one entity's table between two versions.
     */
    public interface UpgradeListener{
        void onUpgradeTable(Class clazz, int oldVersion, int newVersion);
    }

    private UpgradeListener listener;

    public void setUpgradeListener(UpgradeListener listener) {
        this.listener = listener;
    }

    /**
     * Cached writable handle; open() replaces it whenever close() has shut it.
     */
    private SQLiteDatabase database;

    public SqlHelper(Context context, String database, int version, List<Class> entityClass) {
        super(context, database, null, version);
    }

    /**
     * Creates no schema when the database file is first made.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onOpen(SQLiteDatabase db){
        super.onOpen(db);
    }

    /**
     * Reuses the handle while it is open. Every operation below closes the helper in finally, so
     * in practice each call reopens it.
     */
    @Override
    public void open(){
        if(database == null || !database.isOpen()){
            database = this.getWritableDatabase();
        }
    }

    /**
     * Version changes do nothing here; per-table migration goes through alterTable and the
     * listener.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public void alterTable(Class entityClass, int oldVersion, int newVersion) {
        // With no listener set, the call does nothing.
        if(this.listener != null){
            this.listener.onUpgradeTable(entityClass, oldVersion, newVersion);
        }
    }

    @Override
    public Boolean execSqlBatch(List<String> sqlList) {
        // Statements run one at a time without a transaction. A failure part-way leaves the
        // earlier statements applied and returns false.
        try {
            open();
            for (String sql : sqlList) {
                LogFacade.info("SQLiteDatabase", "execUpdate sql:" + sql);
                database.execSQL(sql);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Returns the row id from SQLiteDatabase.insert, which is -1 when the insert fails. An
     * exception also ends in -1, after finally has closed the database.
     */
    @Override
    public long insertRow(String tableName, ContentValues values){
        try {
            open();
            LogFacade.info("SQLiteDatabase", "execInsert sql:INSERT INTO " + tableName + " VALUES (" + values.toString());
            return database.insert(tableName, "", values);
        }catch (Exception e){
            e.printStackTrace();
            LogFacade.error("SQLiteDatabase", "execInsert exception:" + e.getMessage());
        }finally {
            try {
                close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return -1;
    }

    /***
     * 执行单条sql
     */
    @Override
    public Boolean execSql(String sql) {
        try {
            open();
            LogFacade.info("SQLiteDatabase", "execUpdate sql:" + sql);
            database.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
            LogFacade.error("SQLiteDatabase", "execUpdate exception:" + e.getMessage());
            return false;
        } finally {
            try {
                close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * whereClause is used as given with no bound arguments, so a null clause updates every row.
     * Returns the number of affected rows, or -1 on exception.
     */
    @Override
    public int updateRows(String tableName, ContentValues values, String whereClause){
        try {
            open();
            LogFacade.info("SQLiteDatabase", "execUpdate sql:UPDATE "+tableName+" SET "+values.toString()+" WHERE"+whereClause);
            return database.update(tableName,values, whereClause, null);
        } catch (Exception e) {
            e.printStackTrace();
            LogFacade.error("SQLiteDatabase", "execUpdate exception:" + e.getMessage());
            return -1;
        } finally {
            try {
                close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /***
     * 查询并返回结果
     */
    @Override
    public <T> List<T> queryList(String sql, Class<T> entityClass) {
        // On any exception the result is an empty list, never null.
        try {
            open();
            return queryInternal(database, sql, entityClass);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<T>();
        } finally {
            try {
                close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /***
     * 查询一条记录并返回结果
     */
    @Override
    public <T> T queryOne(String sql, Class<T> entityClass) {
        // Runs the full query but keeps only the first mapped row. Returns null when no row
        // matches or the query throws.
        List<T> data;
        try {
            open();
            data = queryInternal(database, sql, entityClass);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (data.size() == 0) {
            return null;
        }
        return data.get(0);
    }

    /***
     * 查询
     */
    private <T> List<T> queryInternal(SQLiteDatabase sqLiteDatabase, String sql, Class<T> entityClass) {
        // Builds one JSONObject per row, with one entry per column chosen by its SQLite storage
        // type. fastjson then maps the entries onto entityClass by column name.
        LogFacade.info("SQLiteDatabase", "execQuery sql:" + sql);
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
        List<T> result = new ArrayList<T>();
        try {
            while (cursor.moveToNext()) {
                JSONObject jsonObject = new JSONObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    String name = cursor.getColumnName(i);
                    // NULL columns match no branch and are left out, so the matching entity field
                    // keeps its default value.
                    int type = cursor.getType(i);
                    if (type == Cursor.FIELD_TYPE_INTEGER) {
                        jsonObject.put(name, cursor.getLong(i));
                    } else if (type == Cursor.FIELD_TYPE_STRING) {
                        jsonObject.put(name, cursor.getString(i));
                    } else if (type == Cursor.FIELD_TYPE_BLOB) {
                        jsonObject.put(name, cursor.getBlob(i));
                    } else if (type == Cursor.FIELD_TYPE_FLOAT) {
                        // getFloat narrows SQLite's double-precision REAL value to a float.
                        jsonObject.put(name, cursor.getFloat(i));
                    }
                }
                String jsonString = jsonObject.toJSONString();
                T item = JSON.parseObject(jsonString, entityClass);
                result.add(item);
                // The per-row JSON is logged only when the app is debuggable.
                if (AppContext.getInstance().isDebuggable()) {
                    LogFacade.info("SQLiteDatabase", "execQuery result=" + jsonString);
                }
            }
        } catch (Exception e) {
            // A failure part-way keeps the rows mapped so far, and that partial list is returned.
            e.printStackTrace();
            LogFacade.error("SQLiteDatabase", "execQuery sql: TTTTTT e:" + e.getMessage());
        } finally {
            try {
                cursor.close();
                // Closes the helper here as well, so the caller's own close() in finally runs a
                // second time.
                close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        LogFacade.info("SQLiteDatabase", "execQuery sql: result count=" + result.size());
        return result;
    }
}
