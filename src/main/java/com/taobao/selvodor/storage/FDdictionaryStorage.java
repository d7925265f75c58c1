/*
 * Keeps lookup dictionaries (code, display name, type and sort order per row) in a local SQLite
 * table, plus a separate table that holds a dictionary version string. Callers get the one shared
 * instance from getInstance, which also creates the database helper, and every other method relies
 * on that helper. Each operation takes the shared lock, opens a readable or writable database into
 * mDB, runs one statement, and closes the database before returning. getName answers from an
 * in-memory map that is built once from the whole table, while the other lookups query the table
 * on every call.
 */
package com.taobao.selvodor.storage;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.model.ChildModel;
import com.taobao.diandian.util.TaoLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FDdictionaryStorage {

	/**
	 * When this field is set, every method hands its name and arguments to ipc$dispatch, returns
	 * that result, and skips its own body.
	 */
	public static transient IpChange $ipChange;

	private static final String TAG = "FDdictionary";

	/** 字典表名 */
	public static final String DICT_TABLE = "dictTable";
	/** 字典值的描述 */
	public static final String DICT_NAME = "stdName";
	/** 字典值对应的编码*/
	public static final String DICT_CODE = "stdCode";
	/** 字典值的类型*/
	public static final String DICT_TYPE = "dictType";
	/** 字典值的排序*/
	public static final String DICT_ORDER = "orderId";
	/** 版本表*/
	public static final String VERSION_TABLE = "versionTable";
	/** 版本 */
	public static final String DICT_VERSION = "version";


	public static final String DM_HYPO_TIMES = "hypoglycemia_times";// 低血糖发生次数
	public static final String DM_ASYMP_HYPO = "asymptomatic_hypoglycemia";// 是否有无症状低血糖
	public static final String DM_WORK_STRENGTH = "work_strength";// 工作强度
	public static final String DM_GESTURE_STATUS = "gestation_status";// 妊娠状态
	public static final String DM_TREAMENT_MANNER = "treatment_manner";// 治疗方式
	public static final String DM_DIABETE_SYMPTOM_TYPE = "diabetes_onset_symptom";// 糖尿病突出症状
	public static final String DM_DIABETE_TYPE = "diabetes_type";// 糖尿病类型
	public static final String DM_OTHER_DIEASE = "other_diseases";// 其它疾病或合并症

	/**
	 * Created by the first getInstance call and shared by all later calls; every database method
	 * dereferences it, so getInstance must run before any of them.
	 */
	private static FDdictionaryDBHelper mHelper;
	private static FDdictionaryStorage mDictionary = new FDdictionaryStorage();
	/**
	 * Serialises the steps that open, use and close the database through mDB. Without it, one
	 * method could close a connection that another method had just stored in the same field.
	 */
	private Object mSyncLock = new Object();
	/**
	 * Each operation reassigns this to the database it opens and closes it at the end, so no
	 * connection is kept between operations.
	 */
	private SQLiteDatabase mDB;

	/** 数据缓存*/
	private HashMap<String, String> mDictMap;

	private FDdictionaryStorage() {
	}

	/**
	 * The helper opens the file "FDdictionary.db" at schema version 1, using the application from
	 * GlobalConfig, so that application must exist before the first call.
	 */
	public static FDdictionaryStorage getInstance() {
		IpChange ipChange = $ipChange;
		if(ipChange instanceof IpChange){
			return (FDdictionaryStorage) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/selvodor/storage/FDdictionaryStorage;", new Object[0]);
		}
		if (mHelper == null) {
			mHelper = new FDdictionaryDBHelper(GlobalConfig.getApplication(),
					"FDdictionary.db", null, 1);
		}
		return mDictionary;
	}

	/**
	 * Closes the cursor before the database it reads from. Callers must finish reading the cursor
	 * before calling this.
	 */
	private void release(Cursor cur) {
		IpChange ipChange = $ipChange;
		if(ipChange instanceof IpChange){
			ipChange.ipc$dispatch("release.(Landroid/database/Cursor;)V", new Object[]{this, cur});
			return;
		}
		if (cur != null) {
			cur.close();
		}
		if (mDB != null && mDB.isOpen()) {
			mDB.close();
		}
	}

	/**
	 * 插入数据
	 * 
	 * @param sql
	 * @param values
	 */
	public void insert(String sql, Object[] values) {
		IpChange ipChange = $ipChange;
		if(ipChange instanceof IpChange){
			ipChange.ipc$dispatch("insert.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{this, sql, values});
			return;
		}
		synchronized (mSyncLock) {
			try {
				// The bound values fill the ? placeholders in sql, in order. A SQLException is
				// logged and swallowed, so the caller cannot tell whether the insert happened.
				mDB = mHelper.getWritableDatabase();
				mDB.execSQL(sql, values);
			} catch (SQLException e) {
				TaoLog.Loge(TAG, e.getMessage());
			} finally {
				if (mDB != null && mDB.isOpen()) {
					mDB.close();
				}
			}
		}
	}

	/**
	 * 根据dictType找到该字典的stdName数组
	 * 
	 * @param dictType
	 * @return 字典项
	 */
	public String[] getData(String dictType) {
		IpChange ipChange = $ipChange;
		if(ipChange instanceof IpChange){
			return (String[]) ipChange.ipc$dispatch("getData.(Ljava/lang/String;)[Ljava/lang/String;", new Object[]{this, dictType});
		}
		Cursor cur = null;
		List<String> list = null;
		String[] names = null;

		// Returns null when dictType is empty (query then gives no cursor) or when an exception
		// occurs. Returns an empty array when the type has no rows. Names come back in ascending
		// orderId.
		try {
			cur = query(dictType);
			if (cur != null) {
				list = new ArrayList<String>();
				while (cur.moveToNext()) {
					int columnIndex = cur.getColumnIndex(DICT_NAME);
					if (columnIndex >= 0) {
						list.add(cur.getString(columnIndex));
					}
				}
			}
			if (list != null) {
				names = list.toArray(new String[list.size()]);
			}
		} catch (Exception e) {
			TaoLog.Loge(TAG, e.getMessage());
		} finally {
			release(cur);
		}
		return names;
	}

	private HashMap<String, String> initAllName() {
		IpChange ipChange = $ipChange;
		if(ipChange instanceof IpChange){
			return (HashMap<String, String>) ipChange.ipc$dispatch("initAllName.()Ljava/util/HashMap;", new Object[]{this});
		}
		// Starts from a fresh map, so repeated calls rebuild the cache rather than add to it.
		mDictMap = new HashMap<String, String>();
		String[] cs = new String[] { DICT_NAME, DICT_CODE, DICT_TYPE };
		String sortOreder = DICT_ORDER + " asc";
		Cursor cur = null;
		synchronized (mSyncLock) {
			try {
				mDB = mHelper.getReadableDatabase();
				cur = mDB
						.query(DICT_TABLE, cs, null, null, null, null, sortOreder);
				// Rows arrive in ascending orderId. When two rows share a type and a code, put
				// keeps the one read last, which is the higher orderId.
				while (cur.moveToNext()) {
					String value = cur.getString(cur
							.getColumnIndex(DICT_NAME));
					String key = cur.getString(cur
							.getColumnIndex(DICT_CODE));
					String dictType = cur.getString(cur
							.getColumnIndex(DICT_TYPE));

					// Rows without a type or a code are skipped, but a row with a null name is
					// still stored, so getName can return null for a key that exists.
					if (TextUtils.isEmpty(dictType) || TextUtils.isEmpty(key)) {
						continue;
					}
					// For example, type "diabetes_type" and code "1" give the key
					// "diabetes_type_1". This is the same key getName builds.
					mDictMap.put(dictType + "_" + key, value);
				}
			} catch (Exception e) {
				TaoLog.Loge(TAG, e.getMessage());
			} finally {
				release(cur);
			}
		}
		return mDictMap;
	}

	/**
	 * @param dictType
	 * @param code
	 * @return 获取和code对应的name
	 */
	public String getName(String dictType, String code) {
		IpChange ipChange = $ipChange;
		if(ipChange instanceof IpChange){
			return (String) ipChange.ipc$dispatch("getName.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, dictType, code});
		}
		if (TextUtils.isEmpty(code)) {
			return null;
		}
		String name = null;

		// The map loads on first use. If the table is empty, it stays empty, and every call
		// reloads it from the database.
		if (mDictMap == null || mDictMap.size() == 0) {
			mDictMap = initAllName();
		}
		if (mDictMap.containsKey(dictType + "_" + code)) {
			name = mDictMap.get(dictType + "_" + code);
		}

		return name;
	}
	
	/**
	 * 根据dictType找到该字典的List<ChildModel>数组
	 * 
	 * @param dictType
	 * @return 字典项
	 */
	public List<ChildModel> getDataList(String dictType) {
		IpChange ipChange = $ipChange;
		if(ipChange instanceof IpChange){
			return (List<ChildModel>) ipChange.ipc$dispatch("getDataList.(Ljava/lang/String;)Ljava/util/List;", new Object[]{this, dictType});
		}
		Cursor cur = null;
		// Unlike getData, this never returns null: an empty type, no rows or a failure all give an
		// empty list.
		List<ChildModel> list = new ArrayList<ChildModel>();
		try {
			cur = query(dictType);
			if (cur != null) {
				while (cur.moveToNext()) {
					// A model whose name or code column is missing keeps that field unset but is
					// still added.
					ChildModel model = new ChildModel();
					int columnIndex = cur.getColumnIndex(DICT_NAME);
					if (columnIndex >= 0) {
						model.setName(cur.getString(columnIndex));
					}
					columnIndex = cur.getColumnIndex(DICT_CODE);
					if (columnIndex >= 0) {
						model.setCode(cur.getString(columnIndex));
					}
					list.add(model);
				}
			}
		} catch (Exception e) {
			TaoLog.Loge(TAG, e.getMessage());
		} finally {
			release(cur);
		}
		return list;
	}
	
	/**
	 * 查询Key
	 * @param dictType
	 * @param stdName
	 * @return
	 */
	public String queryKey(String dictType, String stdName) {
		IpChange ipChange = $ipChange;
		if(ipChange instanceof IpChange){
			return (String) ipChange.ipc$dispatch("queryKey.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, dictType, stdName});
		}
		String code = null;
		if (TextUtils.isEmpty(dictType) || TextUtils.isEmpty(stdName)) {
			return code;
		}
		Cursor cur = null;
		String[] cs = new String[] { DICT_CODE };
		// Both type and name must match. With several matches, the code with the lowest orderId
		// wins, because only the first row is read.
		String sql = DICT_TYPE + "=? and " + DICT_NAME + "=?";
		String[] values = new String[] { dictType, stdName };
		String sortOreder = DICT_ORDER + " asc";

		synchronized (mSyncLock) {
			try {
				mDB = mHelper.getReadableDatabase();
				cur = mDB
						.query(DICT_TABLE, cs, sql, values, null, null, sortOreder);
				if (cur.moveToNext()) {
					int columnIndex = cur.getColumnIndex(DICT_CODE);
					if (columnIndex >= 0) {
						code = cur.getString(columnIndex);
					}
				}
			} catch (Exception e) {
				TaoLog.Loge(TAG, e.getMessage());
			} finally {
				release(cur);
			}
		}
		return code;
	}

	/**
	 * 查询value
	 * @param dictType
	 * @param stdCode
	 * @return
	 */
	public String queryValue(String dictType, String stdCode) {
		IpChange ipChange = $ipChange;
		if(ipChange instanceof IpChange){
			return (String) ipChange.ipc$dispatch("queryValue.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, dictType, stdCode});
		}
		String name = null;
		if (TextUtils.isEmpty(dictType) || TextUtils.isEmpty(stdCode)) {
			return name;
		}
		Cursor cur = null;
		String[] cs = new String[] { DICT_NAME };
		String sql = DICT_TYPE + "=? and " + DICT_CODE + "=?";
		String[] values = new String[] { dictType, stdCode };
		String sortOreder = DICT_ORDER + " asc";

		synchronized (mSyncLock) {
			try {
				mDB = mHelper.getReadableDatabase();
				cur = mDB
						.query(DICT_TABLE, cs, sql, values, null, null, sortOreder);
				if (cur.moveToNext()) {
					int columnIndex = cur.getColumnIndex(DICT_NAME);
					if (columnIndex >= 0) {
						name = cur.getString(columnIndex);
					}
				}
			} catch (Exception e) {
				TaoLog.Loge(TAG, e.getMessage());
			} finally {
				release(cur);
			}
		}
		return name;
	}

	/**
	 * Returns an open cursor on an open database, ordered by orderId. The caller must read it and
	 * then pass it to release. Returns null when dictType is empty.
	 */
	private Cursor query(String dictType) {
		IpChange ipChange = $ipChange;
		if(ipChange instanceof IpChange){
			return (Cursor) ipChange.ipc$dispatch("query.(Ljava/lang/String;)Landroid/database/Cursor;", new Object[]{this, dictType});
		}
		Cursor cur = null;
		if (TextUtils.isEmpty(dictType)) {
			return cur;
		}
		String[] cs = new String[] { DICT_TYPE, DICT_CODE, DICT_NAME, DICT_ORDER };
		String sql = DICT_TYPE + "=?";
		String[] values = new String[] { dictType };
		String sortOreder = DICT_ORDER + " asc";
		
		// The lock covers only opening the database and running the query. The caller reads the
		// cursor after the lock is released.
		synchronized (mSyncLock) {
			mDB = mHelper.getReadableDatabase();
			cur = mDB
					.query(DICT_TABLE, cs, sql, values, null, null, sortOreder);
		}
		return cur;
	}
	
	/**
	 * 插入某个版本id
	 * @param version
	 */
	public void insertVersion(String version) {
		IpChange ipChange = $ipChange;
		if(ipChange instanceof IpChange){
			ipChange.ipc$dispatch("insertVersion.(Ljava/lang/String;)V", new Object[]{this, version});
			return;
		}
		if (TextUtils.isEmpty(version)) {
			return;
		}
		// Adds a row on each call and does not replace earlier rows. The value goes in as a bound
		// parameter.
		String sql = "insert into " + VERSION_TABLE + " (" + DICT_VERSION + ") values (?)";
        Object[] values = new Object[] { version};
		synchronized (mSyncLock) {
			try {
				mDB = mHelper.getWritableDatabase();
				mDB.execSQL(sql, values);
			} catch (Exception e) {
				TaoLog.Loge(TAG, e.getMessage());
			} finally {
				if (mDB != null && mDB.isOpen()) {
					mDB.close();
				}
			}
		}
	}

	public String queryVersion() {
		IpChange ipChange = $ipChange;
		if(ipChange instanceof IpChange){
			return (String) ipChange.ipc$dispatch("queryVersion.()Ljava/lang/String;", new Object[]{this});
		}
		String version = null;
		Cursor cur = null;
		String[] cs = new String[] { DICT_VERSION };

		synchronized (mSyncLock) {
			try {
				mDB = mHelper.getReadableDatabase();
				cur = mDB
						.query(VERSION_TABLE, cs, null, null, null, null, null);
				// Reads only the first row the query yields, with no ORDER BY. It returns null
				// when the table is empty or the query fails.
				if (cur.moveToNext()) {
					version = cur.getString(0);
				}
			} catch (Exception e) {
				TaoLog.Loge(TAG, e.getMessage());
			} finally {
				release(cur);
			}
		}
		return version;
	}

	public void delete(String tableName) {
		IpChange ipChange = $ipChange;
		if(ipChange instanceof IpChange){
			ipChange.ipc$dispatch("delete.(Ljava/lang/String;)V", new Object[]{this, tableName});
			return;
		}
		if (TextUtils.isEmpty(tableName)) {
			return;
		}
		// Removes every row of the named table and keeps the table itself. An empty name does
		// nothing.
		String sql = "delete from " + tableName;
		
		synchronized (mSyncLock) {
			try {
				mDB = mHelper.getWritableDatabase();
				mDB.execSQL(sql);
			} catch (Exception e) {
				TaoLog.Loge(TAG, e.getMessage());
			} finally {
				if (mDB != null && mDB.isOpen()) {
					mDB.close();
				}
			}
		}

	}

	public void closeDB() {
		IpChange ipChange = $ipChange;
		if(ipChange instanceof IpChange){
			ipChange.ipc$dispatch("closeDB.()V", new Object[]{this});
			return;
		}
		synchronized (mSyncLock) {
			if (mHelper != null) {
				// Closing the helper releases the connection it holds. getInstance does not
				// rebuild the helper, because mHelper is still non-null.
				mHelper.close(); // 关闭DB连接，不是DB实例
			}
		}
	}
}
