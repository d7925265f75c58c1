/*
 * Runs each AsyncDatabase call as a separate DatabaseAsyncTask on one shared single-thread
 * executor, so database work runs off the caller's thread in submission order, then routes every
 * task's result back through onResult to the DbCallback. Each public method only picks an
 * operation code and arguments; the ObjectDatabase it was built with does the actual work. It also
 * serves as its own InvocationHandler, so the proxy made by DatabaseProxyFactory forwards every
 * interface call here by reflection.
 */
package com.taobao.selvodor.db;

import com.briretec.client.app.AppContext;
import com.taobao.selvodor.db.logic.SelectQuery;
import com.taobao.diandian.util.LogFacade;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class AsyncDatabaseHandler implements AsyncDatabase, DatabaseAsyncTask.ResultListener, InvocationHandler {
    /**
     * One worker thread for all tasks of this handler: a query submitted after a write sees that
     * write, because the second task cannot start until the first one finishes.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private ObjectDatabase dao;
    private DbCallback listener;

    public AsyncDatabaseHandler(ObjectDatabase dao, DbCallback listener) {
        this.dao = dao;
        this.listener = listener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        return method.invoke(this, args);
    }

    /**
     * Every task gets the caller's tag and this handler as its listener, so onResult can hand the
     * same tag back together with the result.
     */
    private DatabaseAsyncTask newTask(Object tag) {
        DatabaseAsyncTask task = new DatabaseAsyncTask(dao, tag);
        task.setListener(this);
        return task;
    }

    @Override
    public void replace(Object object, Object tag) {
        newTask(tag).executeOnExecutor(executor, DatabaseAsyncTask.REPLACE, object);
    }

    @Override
    public void insertAll(List listData, Object tag) {
        newTask(tag).executeOnExecutor(executor, DatabaseAsyncTask.INSERT_ALL, listData);
    }

    @Override
    public void updateTagged(Object content, SelectQuery whereClause, Object tag) {
        newTask(tag).executeOnExecutor(executor, DatabaseAsyncTask.UPDATE_WHERE, content, whereClause);
    }

    public void deleteTagged(Object object, Object tag) {
        newTask(tag).executeOnExecutor(executor, DatabaseAsyncTask.DELETE_RECORD, object);
    }

    public void deleteWhereTagged(SelectQuery queryBuilder, Object tag) {
        newTask(tag).executeOnExecutor(executor, DatabaseAsyncTask.DELETE_WHERE, queryBuilder);
    }

    public void queryByIdTagged(Object id, Class clazz, Object tag) {
        newTask(tag).executeOnExecutor(executor, DatabaseAsyncTask.DELETE_BY_ID, id, clazz);
    }

    @Override
    public void queryWhere(SelectQuery query, Object tag) {
        newTask(tag).executeOnExecutor(executor, DatabaseAsyncTask.QUERY_WHERE, query);
    }

    public void executeSqlTagged(String sql, Object tag) {
        newTask(tag).executeOnExecutor(executor, DatabaseAsyncTask.EXEC_SQL, sql);
    }

    @Override
    public void saveTagged(Object object, Object tag) {
        newTask(tag).executeOnExecutor(executor, DatabaseAsyncTask.SAVE_RECORD_WITHOUT_KEY, object);
    }

    @Override
    public void saveAllTagged(List listData, Object tag) {
        newTask(tag).executeOnExecutor(executor, DatabaseAsyncTask.SAVE_ALL, listData);
    }

    @Override
    public void queryByColumn(List listValues, String fieldName, Object tag) {
        newTask(tag).executeOnExecutor(executor, DatabaseAsyncTask.QUERY_BY_COLUMN, listValues, fieldName);
    }

    @Override
    public void queryByColumns(List exampleObj, String[] queryKeys, Object createdBy) {
        newTask(createdBy).executeOnExecutor(executor, DatabaseAsyncTask.SAVE_OR_UPDATE_BY_FIELDS, exampleObj, queryKeys);
    }

    /**
     * Because the executor is serial, submitting init first makes OPEN run before any task
     * submitted later; its task carries a null tag.
     */
    @Override
    public void init() {
        newTask(null).executeOnExecutor(executor, DatabaseAsyncTask.OPEN);
    }

    @Override
    public void executeSql(String sql) {
        executeSqlTagged(sql, null);
    }

    @Override
    public void insert(Object object) {
        deleteTagged(object, null);
    }

    @Override
    public void deleteWhere(SelectQuery queryBuilder) {
        deleteWhereTagged(queryBuilder, null);
    }

    @Override
    public void queryById(Object id, Class clazz){
        queryByIdTagged(id,clazz,null);
    }

    /**
     * Dispatch goes by the runtime type of the value: a Boolean goes to onUpdateDBListener, any
     * List (including List<Result2>) goes to onQueryDBListener, and everything else goes to
     * onQueryDBOneListener. For example, insertAll yields a long[], which is not a List, so it
     * arrives at onQueryDBOneListener; OPEN yields null, which matches neither instanceof test and
     * lands there too. With no listener, results are dropped without logging.
     */
    @Override
    public void onResult(Object tag, TaskResult result) {
        if (listener != null) {
            Object value=result.getValue();
            if(AppContext.getInstance().isDebuggable()){
                LogFacade.info("SQLiteDatabase","resultData:" + value + " tag:" + tag);
            }

            if( value instanceof Boolean){
                listener.onUpdateDBListener(tag,(Boolean)value);
            }else if(value instanceof List){
                listener.onQueryDBListener(tag,(List)value);
            }else{//单个对象
                listener.onQueryDBOneListener(tag,value);
            }
        }
    }


}
