/*
 * Turns each database call into a background job. Each public operation builds a DBAsyncTask
 * around the shared DBSyncOperation, gives it the caller's tag and a fixed integer code, submits
 * it to the current executor, and returns at once. When a task finishes it calls back
 * operationResult, which sorts the result by its data type and passes it, with the tag, to the
 * OnDBAsyncOperationListener. The executor is the only state swapped at runtime: queueMode and
 * concomitanceMode replace it with one worker or a pool of ten. Whenever the static $ipChange
 * field is non-null, each method hands its signature string and arguments to it and returns
 * without running its own body.
 */
package com.taobao.selvodor.db;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.db.logic.DBSelect;
import com.taobao.diandian.util.AHLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DBAsyncOperationer implements DBAsyncOperation,
		DBAsyncTask.OnDBOperationListener, InvocationHandler {
	
	/**
	 * Static, so setting it redirects the methods of every instance at once. While it is null,
	 * each method runs its own body.
	 */
	public static transient IpChange $ipChange;

	
	/**
	 * The object starts in queue mode: one worker thread, so tasks run one at a time in submit
	 * order. For example, an insert submitted before a select finishes before the select starts.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();
	
	/**
	 * Passed unchanged into every task. The code shown here does no database work itself and only
	 * schedules tasks that carry this object.
	 */
	private DBSyncOperation dbOperation;
	
	/**
	 * The only receiver of results. It may be null, and then operationResult drops every result
	 * without logging it.
	 */
	private OnDBAsyncOperationListener listener;

	/**
	 * Both references are stored as given, with no null checks, and every task created later
	 * shares the same dbOperation.
	 */
	public DBAsyncOperationer(DBSyncOperation dbOperation,OnDBAsyncOperationListener listener) {
		this.dbOperation = dbOperation;
		this.listener = listener;
	}
	
	/**
	 * Calls the same method reflectively on this instance with the same arguments; the proxy
	 * argument is ignored. For the void operations here the returned value is null. The Method
	 * must belong to a type this object implements, such as DBAsyncOperation, or Method.invoke
	 * throws IllegalArgumentException. An exception thrown inside the target arrives wrapped in
	 * InvocationTargetException.
	 */
	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		Object obj = method.invoke(this, args);
		return obj;
	}
	
	/**
	 * Switches back to one-at-a-time execution. shutdown lets tasks already handed to the old
	 * executor finish but accepts no new ones, so work submitted before the switch may still be
	 * running while the new executor starts on later work.
	 */
	public void queueMode(){
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("queueMode.()V", new Object[]{this});
			return;
		}
		if(executor != null){
			executor.shutdown();
		}
		executor = Executors.newSingleThreadExecutor();
	}
	
	/**
	 * Switches to up to ten parallel workers. From then on, completion order, and so callback
	 * order, no longer follows submit order: a select sent after an insert of the same row may run
	 * first.
	 */
	public void concomitanceMode(){
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("concomitanceMode.()V", new Object[]{this});
			return;
		}
		if(executor != null){
			executor.shutdown();
		}
		//max 10 thread
		executor = Executors.newFixedThreadPool(10);
	}

	/**
	 * Every shorter overload in this class delegates with a null tag, so the listener receives
	 * null as the tag for those calls.
	 */
	@Override
	public void edit(Object object) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("edit.(Ljava/lang/Object;)V", new Object[]{this, object});
			return;
		}
		this.edit(object, null);
	}

	/**
	 * The first task parameter is a fixed integer code, followed by the caller's arguments in
	 * order. The code is the only value that tells tasks with the same argument shape apart. For
	 * example, edit sends 14 with one object and editSelective sends 15 with the same single
	 * object, so each operation's code has to stay distinct.
	 */
	@Override
	public void edit(Object object, Object tag) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("edit.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, object, tag});
			return;
		}
		DBAsyncTask dbAsyncTask = createDBAsyncTask(tag);
		dbAsyncTask.executeOnExecutor(executor, 14,object);
	}

	@Override
	public void editSelective(Object object) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("editSelective.(Ljava/lang/Object;)V", new Object[]{this, object});
			return;
		}
		this.editSelective(object, null);
	}

	@Override
	public void editSelective(Object object, Object tag) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("editSelective.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, object, tag});
			return;
		}
		DBAsyncTask dbAsyncTask = createDBAsyncTask(tag);
		dbAsyncTask.executeOnExecutor(executor, 15,object);
	}

	@Override
	public void editSelectiveList(List objectList) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("editSelectiveList.(Ljava/util/List;)V", new Object[]{this, objectList});
			return;
		}
		this.editSelectiveList(objectList, null);
	}

	/**
	 * The whole list goes to one task as a single parameter, so a list of any size costs one
	 * submission to the executor.
	 */
	@Override
	public void editSelectiveList(List objectList, Object tag) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("editSelectiveList.(Ljava/util/List;Ljava/lang/Object;)V", new Object[]{this, objectList, tag});
			return;
		}
		DBAsyncTask dbAsyncTask = createDBAsyncTask(tag);
		dbAsyncTask.executeOnExecutor(executor, 16,objectList);
	}

	/**
	 * There is no tag-less overload for this call. values and fields arrive as two separate arrays
	 * after code 17, and this class does not check that their lengths match.
	 */
	@Override
	public void selectByFields(Object[] values, String[] fields,
			Class objectClass, Object tag) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("selectByFields.([Ljava/lang/Object;[Ljava/lang/String;Ljava/lang/Class;Ljava/lang/Object;)V", new Object[]{this, values, fields, objectClass, tag});
			return;
		}
		DBAsyncTask dbAsyncTask = createDBAsyncTask(tag);
		dbAsyncTask.executeOnExecutor(executor, 17,values,fields,objectClass);
	}

	@Override
	public void editSelectiveByFields(Object object, String[] fields, Object tag) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("editSelectiveByFields.(Ljava/lang/Object;[Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, object, fields, tag});
			return;
		}
		DBAsyncTask dbAsyncTask = createDBAsyncTask(tag);
		// object and fields follow code 18 as two parameters, with no check here that fields is
		// non-null or non-empty.
		dbAsyncTask.executeOnExecutor(executor, 18,object,fields);
	}

	@Override
	public void editSelectiveListByField(List objectList, String fieldName,
			Object tag) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("editSelectiveListByField.(Ljava/util/List;Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, objectList, fieldName, tag});
			return;
		}
		DBAsyncTask dbAsyncTask = createDBAsyncTask(tag);
		dbAsyncTask.executeOnExecutor(executor, 19,objectList,fieldName);
	}

	@Override
	public void editSelectiveListByFields(List objectList, String[] fieldNames,
			Object tag) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("editSelectiveListByFields.(Ljava/util/List;[Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, objectList, fieldNames, tag});
			return;
		}
		DBAsyncTask dbAsyncTask = createDBAsyncTask(tag);
		dbAsyncTask.executeOnExecutor(executor, 20,objectList,fieldNames);
	}

	/**
	 * Raw SQL strings pass through untouched as the only parameter after code 800. The SQL is not
	 * inspected or escaped in this class.
	 */
	@Override
	public void execUpdate(String sql) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("execUpdate.(Ljava/lang/String;)V", new Object[]{this, sql});
			return;
		}
		this.execUpdate(sql, null);
	}

	@Override
	public void execUpdate(String sql, Object tag) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("execUpdate.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, sql, tag});
			return;
		}
		DBAsyncTask dbAsyncTask = createDBAsyncTask(tag);
		dbAsyncTask.executeOnExecutor(executor, 800,sql);
	}

	@Override
	public void execQuery(String sql, Class selectClass) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("execQuery.(Ljava/lang/String;Ljava/lang/Class;)V", new Object[]{this, sql, selectClass});
			return;
		}
		this.execQuery(sql, selectClass, null);
	}

	/**
	 * execQueryOne and execQuery send the same sql and class and differ only in code, 1200 versus
	 * 1000. The difference in result shape therefore comes from the task side. operationResult
	 * then sends a List result to onQueryDBListener and anything else to onQueryDBOneListener.
	 */
	@Override
	public void execQueryOne(String sql, Class selectClass) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("execQueryOne.(Ljava/lang/String;Ljava/lang/Class;)V", new Object[]{this, sql, selectClass});
			return;
		}
		this.execQueryOne(sql, selectClass, null);
	}

	@Override
	public void execQuery(String sql, Class selectClass, Object tag) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("execQuery.(Ljava/lang/String;Ljava/lang/Class;Ljava/lang/Object;)V", new Object[]{this, sql, selectClass, tag});
			return;
		}
		DBAsyncTask dbAsyncTask = createDBAsyncTask(tag);
		dbAsyncTask.executeOnExecutor(executor, 1000,sql,selectClass);
	}

	@Override
	public void execUpdateBranch(List branchList) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("execUpdateBranch.(Ljava/util/List;)V", new Object[]{this, branchList});
			return;
		}
		this.execUpdateBranch(branchList, null);
	}

	@Override
	public void execUpdateBranch(List branchList, Object tag) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("execUpdateBranch.(Ljava/util/List;Ljava/lang/Object;)V", new Object[]{this, branchList, tag});
			return;
		}
		// The branch list is handed over whole with code 600, so its entries run inside one task
		// rather than as separate submissions.
		DBAsyncTask dbAsyncTask = createDBAsyncTask(tag);
		dbAsyncTask.executeOnExecutor(executor, 600,branchList);
	}

	@Override
	public void execQueryOne(String sql, Class selectClass, Object tag) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("execQueryOne.(Ljava/lang/String;Ljava/lang/Class;Ljava/lang/Object;)V", new Object[]{this, sql, selectClass, tag});
			return;
		}
		DBAsyncTask dbAsyncTask = createDBAsyncTask(tag);
		dbAsyncTask.executeOnExecutor(executor, 1200,sql,selectClass);
	}

	/**
	 * Uses a null tag, so the listener cannot tell the open result from that of any other call
	 * made with a null tag, such as insert(object). In queue mode, operations submitted after open
	 * run after it.
	 */
	@Override
	public void open() {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("open.()V", new Object[]{this});
			return;
		}
		DBAsyncTask dbAsyncTask = createDBAsyncTask(null);
		dbAsyncTask.executeOnExecutor(executor, 200);
	}

	/**
	 * Queued like any other operation, so in queue mode it runs after everything submitted before
	 * it, while in parallel mode it may overlap tasks still running. The executor itself is left
	 * running.
	 */
	@Override
	public void close() {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("close.()V", new Object[]{this});
			return;
		}
		DBAsyncTask dbAsyncTask = createDBAsyncTask(null);
		dbAsyncTask.executeOnExecutor(executor, 400);
	}

	@Override
	public void insert(Object object) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("insert.(Ljava/lang/Object;)V", new Object[]{this, object});
			return;
		}
		this.insert(object, null);
	}

	/**
	 * Code 0 with the object as the only argument. insertSelective uses 1 and insertSelectiveList
	 * uses 2 with a list.
	 */
	@Override
	public void insert(Object object, Object tag) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("insert.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, object, tag});
			return;
		}
		DBAsyncTask dbAsyncTask = createDBAsyncTask(tag);
		dbAsyncTask.executeOnExecutor(executor, 0,object);
	}

	@Override
	public void insertSelective(Object object) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("insertSelective.(Ljava/lang/Object;)V", new Object[]{this, object});
			return;
		}
		this.insertSelective(object, null);
	}

	@Override
	public void insertSelective(Object object, Object tag) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("insertSelective.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, object, tag});
			return;
		}
		DBAsyncTask dbAsyncTask = createDBAsyncTask(tag);
		dbAsyncTask.executeOnExecutor(executor, 1,object);
	}

	@Override
	public void insertSelectiveList(List objectList) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("insertSelectiveList.(Ljava/util/List;)V", new Object[]{this, objectList});
			return;
		}
		this.insertSelectiveList(objectList,null);
	}
	
	@Override
	public void insertSelectiveList(List objectList, Object tag) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("insertSelectiveList.(Ljava/util/List;Ljava/lang/Object;)V", new Object[]{this, objectList, tag});
			return;
		}
		DBAsyncTask dbAsyncTask = createDBAsyncTask(tag);
		dbAsyncTask.executeOnExecutor(executor, 2,objectList);
	}

	@Override
	public void updateList(List objectList) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("updateList.(Ljava/util/List;)V", new Object[]{this, objectList});
			return;
		}
		this.updateList(objectList,null);
	}

	/**
	 * updateList and updateSelectiveList both pass only a list and are told apart solely by codes
	 * 3 and 4.
	 */
	@Override
	public void updateList(List objectList, Object tag) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("updateList.(Ljava/util/List;Ljava/lang/Object;)V", new Object[]{this, objectList, tag});
			return;
		}
		DBAsyncTask dbAsyncTask = createDBAsyncTask(tag);
		dbAsyncTask.executeOnExecutor(executor, 3,objectList);
	}

	@Override
	public void updateSelectiveList(List objectList) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("updateSelectiveList.(Ljava/util/List;)V", new Object[]{this, objectList});
			return;
		}
		this.updateSelectiveList(objectList,null);
	}

	@Override
	public void updateSelectiveList(List objectList, Object tag) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("updateSelectiveList.(Ljava/util/List;Ljava/lang/Object;)V", new Object[]{this, objectList, tag});
			return;
		}
		DBAsyncTask dbAsyncTask = createDBAsyncTask(tag);
		dbAsyncTask.executeOnExecutor(executor, 4,objectList);
	}

	@Override
	public void updateByExample(Object object, DBSelect dbSelect) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("updateByExample.(Ljava/lang/Object;Lcom/taobao/selvodor/db/logic/DBSelect;)V", new Object[]{this, object, dbSelect});
			return;
		}
		this.updateByExample(object, dbSelect,null);
	}

	@Override
	public void updateByExampleSelective(Object object, DBSelect dbSelect) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("updateByExampleSelective.(Ljava/lang/Object;Lcom/taobao/selvodor/db/logic/DBSelect;)V", new Object[]{this, object, dbSelect});
			return;
		}
		this.updateByExampleSelective(object, dbSelect,null);
	}

	/**
	 * The DBSelect is passed by reference, not copied here, and the task runs after this method
	 * returns.
	 */
	@Override
	public void updateByExample(Object object, DBSelect dbSelect, Object tag) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("updateByExample.(Ljava/lang/Object;Lcom/taobao/selvodor/db/logic/DBSelect;Ljava/lang/Object;)V", new Object[]{this, object, dbSelect, tag});
			return;
		}
		DBAsyncTask dbAsyncTask = createDBAsyncTask(tag);
		dbAsyncTask.executeOnExecutor(executor, 5,object,dbSelect);
	}

	@Override
	public void updateByExampleSelective(Object object, DBSelect dbSelect,
			Object tag) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("updateByExampleSelective.(Ljava/lang/Object;Lcom/taobao/selvodor/db/logic/DBSelect;Ljava/lang/Object;)V", new Object[]{this, object, dbSelect, tag});
			return;
		}
		DBAsyncTask dbAsyncTask = createDBAsyncTask(tag);
		dbAsyncTask.executeOnExecutor(executor, 6,object,dbSelect);
	}

	@Override
	public void updateByPrimaryKey(Object object) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("updateByPrimaryKey.(Ljava/lang/Object;)V", new Object[]{this, object});
			return;
		}
		this.updateByPrimaryKey(object,null);
	}

	@Override
	public void updateByPrimaryKeySelective(Object object) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("updateByPrimaryKeySelective.(Ljava/lang/Object;)V", new Object[]{this, object});
			return;
		}
		this.updateByPrimaryKeySelective(object,null);
	}

	/**
	 * updateByPrimaryKey and updateByPrimaryKeySelective take the same single object and differ
	 * only in codes 7 and 8.
	 */
	@Override
	public void updateByPrimaryKey(Object object, Object tag) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("updateByPrimaryKey.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, object, tag});
			return;
		}
		DBAsyncTask dbAsyncTask = createDBAsyncTask(tag);
		dbAsyncTask.executeOnExecutor(executor, 7,object);
	}

	@Override
	public void updateByPrimaryKeySelective(Object object, Object tag) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("updateByPrimaryKeySelective.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, object, tag});
			return;
		}
		DBAsyncTask dbAsyncTask = createDBAsyncTask(tag);
		dbAsyncTask.executeOnExecutor(executor, 8,object);
	}

	@Override
	public void deleteByExample(DBSelect dbSelect) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("deleteByExample.(Lcom/taobao/selvodor/db/logic/DBSelect;)V", new Object[]{this, dbSelect});
			return;
		}
		this.deleteByExample(dbSelect,null);
	}

	@Override
	public void deleteByPrimaryKey(Object primaryKey, Class objectClass) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("deleteByPrimaryKey.(Ljava/lang/Object;Ljava/lang/Class;)V", new Object[]{this, primaryKey, objectClass});
			return;
		}
		this.deleteByPrimaryKey(primaryKey, objectClass,null);
	}

	@Override
	public void deleteByExample(DBSelect dbSelect, Object tag) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("deleteByExample.(Lcom/taobao/selvodor/db/logic/DBSelect;Ljava/lang/Object;)V", new Object[]{this, dbSelect, tag});
			return;
		}
		DBAsyncTask dbAsyncTask = createDBAsyncTask(tag);
		dbAsyncTask.executeOnExecutor(executor, 9,dbSelect);
	}

	/**
	 * The key and its class go to the task as two parameters after code 10. Neither is checked
	 * here, so a null key still produces a submitted task.
	 */
	@Override
	public void deleteByPrimaryKey(Object primaryKey, Class objectClass,
			Object tag) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("deleteByPrimaryKey.(Ljava/lang/Object;Ljava/lang/Class;Ljava/lang/Object;)V", new Object[]{this, primaryKey, objectClass, tag});
			return;
		}
		DBAsyncTask dbAsyncTask = createDBAsyncTask(tag);
		dbAsyncTask.executeOnExecutor(executor, 10,primaryKey,objectClass);
	}

	@Override
	public void select(Object primaryKeyValues, Class objectClass) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("select.(Ljava/lang/Object;Ljava/lang/Class;)V", new Object[]{this, primaryKeyValues, objectClass});
			return;
		}
		this.select(primaryKeyValues, objectClass, null);
	}

	@Override
	public void selectByExample(DBSelect dbSelect) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("selectByExample.(Lcom/taobao/selvodor/db/logic/DBSelect;)V", new Object[]{this, dbSelect});
			return;
		}
		this.selectByExample(dbSelect, null);
	}

	@Override
	public void selectByPrimaryKey(Object primaryKeyValues, Class objectClass) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("selectByPrimaryKey.(Ljava/lang/Object;Ljava/lang/Class;)V", new Object[]{this, primaryKeyValues, objectClass});
			return;
		}
		this.selectByPrimaryKey(primaryKeyValues, objectClass, null);
	}

	/**
	 * select and selectByPrimaryKey take identical arguments and differ only in code, 11 versus
	 * 13.
	 */
	@Override
	public void select(Object primaryKeyValues, Class objectClass, Object tag) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("select.(Ljava/lang/Object;Ljava/lang/Class;Ljava/lang/Object;)V", new Object[]{this, primaryKeyValues, objectClass, tag});
			return;
		}
		DBAsyncTask dbAsyncTask = createDBAsyncTask(tag);
		dbAsyncTask.executeOnExecutor(executor, 11,primaryKeyValues,objectClass);
	}

	@Override
	public void selectByExample(DBSelect dbSelect, Object tag) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("selectByExample.(Lcom/taobao/selvodor/db/logic/DBSelect;Ljava/lang/Object;)V", new Object[]{this, dbSelect, tag});
			return;
		}
		DBAsyncTask dbAsyncTask = createDBAsyncTask(tag);
		dbAsyncTask.executeOnExecutor(executor, 12,dbSelect);
	}

	@Override
	public void selectByPrimaryKey(Object primaryKeyValues,
			Class objectClass, Object tag) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("selectByPrimaryKey.(Ljava/lang/Object;Ljava/lang/Class;Ljava/lang/Object;)V", new Object[]{this, primaryKeyValues, objectClass, tag});
			return;
		}
		DBAsyncTask dbAsyncTask = createDBAsyncTask(tag);
		dbAsyncTask.executeOnExecutor(executor, 13,primaryKeyValues,objectClass);
	}
	
	/**
	 * Builds a new task on each call, binding the shared dbOperation and the caller's tag, and
	 * registers this instance as its listener. That registration is what makes every result return
	 * through operationResult. When $ipChange is set, the forwarded call must itself return a
	 * DBAsyncTask, because its result is cast.
	 */
	private DBAsyncTask createDBAsyncTask(Object tag){
		if ($ipChange != null) {
			return (DBAsyncTask) $ipChange.ipc$dispatch("createDBAsyncTask.(Ljava/lang/Object;)Lcom/taobao/selvodor/db/DBAsyncTask;", new Object[]{this, tag});
		}
		DBAsyncTask dbAsyncTask = new DBAsyncTask<Object>(dbOperation,tag);
		dbAsyncTask.setOnDBOperationListener(this);
		return dbAsyncTask;
	}

	/**
	 * Picks the listener method from the runtime type of the result data. Boolean.FALSE becomes
	 * onUpdateDBListener(tag, false). A List from any operation, even an update, goes to
	 * onQueryDBListener. A null data value fails both instanceof checks and reaches
	 * onQueryDBOneListener(tag, null). result is dereferenced only when a listener is set.
	 */
	@Override
	public void operationResult(Object tag, DBAsyncTaskResult result) {
		if ($ipChange != null) {
			$ipChange.ipc$dispatch("operationResult.(Ljava/lang/Object;Lcom/taobao/selvodor/db/DBAsyncTaskResult;)V", new Object[]{this, tag, result});
			return;
		}
		if(listener != null){
			Object obj = result.getData();
			// Runs for every result while a listener is present and builds the message from the
			// string form of the data and tag.
			AHLog.Logd("SQLiteDatabase","resultData:"+obj+" tag:"+tag);
			if(obj instanceof Boolean){
				listener.onUpdateDBListener(tag,((Boolean)obj).booleanValue());
			}else if(obj instanceof List){
				listener.onQueryDBListener(tag, (List) obj);
			}else{
				listener.onQueryDBOneListener(tag, obj);
			}
		}
	}

}
