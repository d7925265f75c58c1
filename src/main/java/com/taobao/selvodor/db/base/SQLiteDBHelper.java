/*
 * Runs SQL for the DBHelp interface against one cached SQLiteDatabase handle, which each public
 * call reopens through open() and then closes in a finally block. Writes report success as a
 * Boolean or give back the insert row id. Reads go through a private cursor loop that turns each
 * row into a JSON object and parses it into the requested model class. Table upgrade notices are
 * passed on to an optional listener set from outside.
 */
package com.taobao.selvodor.db.base;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.db.DBHelp;
import com.taobao.diandian.util.AHLog;

import java.util.ArrayList;
import java.util.List;

public class SQLiteDBHelper extends SQLiteOpenHelper implements DBHelp {
    private static final String TAG = "SQLiteDatabase";

    public interface OnUpgradeTableListener{
        void onUpgradeTable(Class cls,int newVersion,int oldVersion);
    }

    /**
     * Null until set, and while null onUpgradeTable does nothing.
     */
    private OnUpgradeTableListener onUpgradeTableListener;
    public void setOnUpgradeTableListener(OnUpgradeTableListener onUpgradeTableListener) {
        this.onUpgradeTableListener = onUpgradeTableListener;
    }

    private SQLiteDatabase db;

    public SQLiteDBHelper(Context context, String name, int version, List<Class> loadClasses) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void open() {
        // Reuses the cached handle while it is still open, so after close() the next call fetches
        // a new writable database.
        if (db == null || !db.isOpen()) {
            db = this.getWritableDatabase();
        }

    }

    public void onUpgradeTable(Class cls,int newVersion,int oldVersion){
        if (onUpgradeTableListener != null) {
            onUpgradeTableListener.onUpgradeTable(cls,newVersion,oldVersion);
        }
    }

    @Override
    public Boolean execUpdateBranch(List<String> sqls) {
        try {
            open();
            // Statements run in list order with no transaction around them, so a failure returns
            // false and leaves the earlier statements applied.
            for (String sql:sqls){
                AHLog.Logd(TAG, "execUpdate sql:" + sql);
                db.execSQL(sql);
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

    @Override
    public long execInsert(String tableName, ContentValues values) {
        // Stays -1 when opening or inserting throws, which is also what SQLiteDatabase.insert
        // returns on its own failure.
        long result = -1;
        try {
            open();
            AHLog.Logd(TAG, "execInsert sql:"+"INSERT INTO "+tableName+" VALUES ("+values.toString());
            result = db.insert(tableName, "", values);
        } catch (Exception e) {
            e.printStackTrace();
            AHLog.Loge(TAG, "execInsert exception:"+e.getMessage());
        } finally {
            try {
                close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public Boolean execUpdate(String sql) {
        try {
            open();
            AHLog.Logd(TAG, "execUpdate sql:" + sql);
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
            AHLog.Loge(TAG, "execUpdate exception:"+e.getMessage());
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

    @Override
    public <T> List<T> execQuery(String sql, Class<T> cls) {
        try {
            open();
            // On exception the caller gets an empty list, never null.
            return execQuery(db, sql, cls);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new ArrayList<T>();
    }

    @Override
    public <T> T execQueryOne(String sql, Class<T> cls) {
        try {
            open();
            List<T> modelList = execQuery(db, sql, cls);
            // Every matching row is parsed before the first is taken, and null comes back when
            // there are no rows or something throws.
            if (modelList.size() != 0) {
                return modelList.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // Turns every row into a JSON object keyed by column name and parses it into the model class.
    private <T> List<T> execQuery(SQLiteDatabase db, String sql, Class<T> cls) {
        AHLog.Logd(TAG, "execQuery sql:" + sql);
        Cursor cursor = db.rawQuery(sql, null);
        List<T> modelList = new ArrayList<T>();
        try {
            while (cursor.moveToNext()) {
                JSONObject object = new JSONObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    String name = cursor.getColumnName(i);
                    // NULL columns match no branch below, so their key is left out of the JSON and
                    // the model field keeps its default.
                    int type = cursor.getType(i);
                    if (type == Cursor.FIELD_TYPE_INTEGER) {
                        object.put(name, cursor.getLong(i));
                    } else if (type == Cursor.FIELD_TYPE_STRING) {
                        object.put(name, cursor.getString(i));
                    } else if (type == Cursor.FIELD_TYPE_BLOB) {
                        object.put(name, cursor.getBlob(i));
                    } else if (type == Cursor.FIELD_TYPE_FLOAT) {
                        object.put(name, cursor.getFloat(i));
                    }
                }
                // For example, columns id=3 and name='a' give {"id":3,"name":"a"}, which fastjson
                // maps onto the fields of cls.
                String result = object.toJSONString();
                T model = JSON.parseObject(result, cls);
                modelList.add(model);
                AHLog.Logd(TAG, "execQuery result=" + result);
            }

        } catch (Exception e) {
            // A failing row stops the loop, and the rows parsed before it are still returned.
            e.printStackTrace();
            AHLog.Loge(TAG, "execQuery sql: TTTTTT e:" + e.getMessage());
        } finally {
            try {
                // Closing the helper here also drops the handle the public callers opened, and
                // their own finally blocks call close() again.
                cursor.close();
                close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AHLog.Logd(TAG, "execQuery sql: result count=" + modelList.size());
        return modelList;
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }
}
