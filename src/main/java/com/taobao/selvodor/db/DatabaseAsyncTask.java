/*
 * Carries one database operation from the calling thread to a background thread and back. The
 * caller passes an operation code followed by its arguments; doInBackground hands them to
 * executeOperation, which switches on the code and calls the matching ObjectDatabase method.
 * onPostExecute then passes the wrapped value to deliverResult, which logs it when the app is
 * debuggable and forwards it with the stored tag to the listener. The tag and listener are set
 * before execution and only read afterwards.
 */
package com.taobao.selvodor.db;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.briretec.client.app.AppContext;
import com.taobao.selvodor.db.logic.SelectQuery;
import com.taobao.diandian.util.LogFacade;

import java.util.List;

class DatabaseAsyncTask<T> extends AsyncTask {
    /**
     * Codes in this group are multiples of 200, and the record-level codes below run from 0 to 21;
     * Java rejects duplicate case labels, so a new code must use a number not taken in either
     * group.
     */
    public static final int OPEN = 200;
    public static final int CLOSE = 400;
    public static final int EXEC_SQL_BATCH = 600;
    public static final int EXEC_SQL = 800;
    public static final int QUERY_LIST = 1000;
    public static final int QUERY_ONE = 1200;

    public static final int INSERT_RECORD = 0;
    public static final int REPLACE = 1;
    public static final int INSERT_ALL = 2;
    public static final int DELETE_ALL = 3;
    public static final int UPDATE_ALL = 4;
    public static final int UPDATE_FIELDS = 5;
    public static final int UPDATE_WHERE = 6;
    public static final int UPDATE_RECORD = 7;
    public static final int DELETE_RECORD = 8;
    public static final int DELETE_WHERE = 9;
    public static final int DELETE_BY_ID = 10;
    public static final int QUERY_BY_EXAMPLE = 11;
    public static final int QUERY_WHERE = 12;
    public static final int QUERY_BY_ID = 13;
    public static final int SAVE_RECORD = 14;
    public static final int SAVE_RECORD_WITHOUT_KEY = 15;
    public static final int SAVE_ALL = 16;
    public static final int QUERY_BY_COLUMNS = 17;
    public static final int SAVE_OR_UPDATE_BY_FIELD = 18;
    public static final int QUERY_BY_COLUMN = 19;
    public static final int SAVE_OR_UPDATE_BY_FIELDS=20;//根据符合条件保存
    public static final int UPDATE_EACH=21;//一一更新数据，要求传入的数据列表数量和where条件数量一致

    private ObjectDatabase<T> dao;
    /**
     * Receives the result on the thread onPostExecute runs on; if left null, the result is logged
     * but goes nowhere.
     */
    private ResultListener listener;
    /**
     * An opaque caller value that is never read here, only passed back to the listener with the
     * result.
     */
    private Object tag;

    public interface ResultListener {
        void onResult(Object task, TaskResult result);
    }

    @Override
    protected Object doInBackground(Object[] objects) {
        return executeOperation(objects);
    }

    @Override
    protected void onPostExecute(Object o) {
        deliverResult((TaskResult) o);
    }

    public DatabaseAsyncTask(ObjectDatabase<T> dao, Object tag) {
        this.dao = dao;
        this.tag = tag;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * args[0] must be an Integer operation code and args[1..] the operation's arguments in the
     * order its case casts them; for example, (UPDATE_EACH, values, whereList) calls
     * updateEach(values, whereList), and a wrong type fails with ClassCastException. A code with
     * no case leaves resultData null, and every path that returns wraps the value with
     * TaskResult.ofSuccess, so a returned result never signals failure; exceptions from the dao
     * are not caught here.
     */
    protected TaskResult executeOperation(Object... args) {
        int it = (Integer) args[0];
        Object resultData = null;
        switch (it) {
            // OPEN and CLOSE produce no value, so their result carries null.
            case OPEN:
                dao.open();
                break;
            case CLOSE:
                dao.close();
                break;
            case INSERT_RECORD:
                resultData = dao.insertRecord((T) args[1]);
                break;
            case REPLACE:
                resultData = dao.replaceRecord((T) args[1]);
                break;
            case INSERT_ALL:
                resultData = dao.insertAll((List<T>) args[1]);
                break;
            case DELETE_ALL:
                resultData = dao.deleteAll((List<T>) args[1]);
                break;
            case UPDATE_ALL:
                resultData = dao.updateAll((List<T>) args[1]);
                break;
            // UPDATE_WHERE reaches updateIfMatch while UPDATE_FIELDS reaches updateWhere; the case
            // body, not the constant name, decides which SqlBuilder update is used.
            case UPDATE_WHERE:
                resultData = dao.updateIfMatch((T) args[1], (SelectQuery) args[2]);
                break;
            case UPDATE_FIELDS:
                resultData = dao.updateWhere((T) args[1], (SelectQuery) args[2]);
                break;
            case UPDATE_EACH:
                resultData = dao.updateEach((List<T>) args[1], (List<SelectQuery<T>>) args[2]);
                break;
            case UPDATE_RECORD:
                resultData = dao.updateRecord((T) args[1]);
                break;
            case DELETE_RECORD:
                resultData = dao.deleteRecord((T) args[1]);
                break;
            case DELETE_WHERE:
                resultData = dao.deleteWhere((SelectQuery<T>) args[1]);
                break;
            case DELETE_BY_ID:
                resultData = dao.deleteById(args[1], (Class<T>) args[2]);
                break;
            case QUERY_BY_EXAMPLE:
                resultData = dao.queryByExample((T) args[1], (Class<T>) args[2]);
                break;
            case QUERY_WHERE:
                resultData = dao.queryWhere((SelectQuery<T>) args[1]);
                break;
            case QUERY_BY_ID:
                resultData = dao.queryById(args[1], (Class<T>) args[2]);
                break;
            case EXEC_SQL:
                resultData = dao.execSql((String) args[1]);
                break;
            case SAVE_RECORD:
                resultData = dao.saveRecord((T) args[1]);
                break;
            case SAVE_RECORD_WITHOUT_KEY:
                resultData = dao.upsert((T) args[1]);
                break;
            case SAVE_ALL:
                resultData = dao.saveAll((List<T>) args[1]);
                break;
            case QUERY_BY_COLUMNS:
                resultData = dao.queryByKeys((Object[]) args[1], (String[]) args[2], (Class) args[3]);
                break;
            case SAVE_OR_UPDATE_BY_FIELD:
                resultData = dao.saveOrUpdateByFields((T) args[1], (String[]) args[2]);
                break;
            case QUERY_BY_COLUMN:
                resultData = dao.saveByField((List<T>) args[1], (String) args[2]);
                break;
            case SAVE_OR_UPDATE_BY_FIELDS:
                resultData = dao.saveByFields((List<T>) args[1], (String[]) args[2]);
                break;
            case EXEC_SQL_BATCH:
                resultData = dao.execSqlBatch((List<String>) args[1]);
                break;
            case QUERY_LIST:
                resultData = dao.queryList((String) args[1], (Class) args[2]);
                break;
            case QUERY_ONE:
                resultData = dao.queryOne((String) args[1], (Class) args[2]);
                break;
        }

        return TaskResult.ofSuccess(resultData);
    }

    /**
     * The debug log serialises the whole result to JSON, and only when the app is debuggable.
     */
    protected void deliverResult(TaskResult result) {
        super.onPostExecute(result);
        if(AppContext.getInstance().isDebuggable()){
            LogFacade.info("SQLiteDatabase", "DBAsyncTaskResult:   " + JSON.toJSONString(result));
        }

        if (listener != null) {
            listener.onResult(tag, result);
        }
    }
}
