/*
 * Builds query objects and table DDL from annotated entity classes by reflection. Each factory
 * creates a query for the object's class and fills it from one of four field walkers. The walkers
 * share the same skip rules but differ in output (Map or ContentValues) and in whether null fields
 * are kept. createTableSql and putField both rely on sqlTypeOf, so a Java type it does not map
 * gets no column and is never written.
 */
package com.taobao.selvodor.db.logic;

import android.content.ContentValues;
import android.text.TextUtils;

import com.taobao.selvodor.db.FieldMark;
import com.taobao.selvodor.db.PrimaryKey;
import com.taobao.selvodor.db.TableVersion;
import com.taobao.selvodor.db.crypto.FieldDecryptor;
import com.taobao.diandian.util.LogFacade;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SqlBuilder {
	
	/**
	 * Deletes the row whose primary key equals keyValue; the key name is the first FieldTag field
	 * of c.
	 */
	public static DeleteQuery deleteQueryByKey(Object keyValue, Class c) {
		DeleteQuery deleteQuery = new DeleteQuery(c);
		WhereClause where = deleteQuery.getWhere();
		where.andEqual(deleteQuery.getPrimaryKey(), keyValue);
		return deleteQuery;
	}
	
	/**
	 * The delete shares the select's WhereClause object, so later changes to one also show up in
	 * the other.
	 */
	public static DeleteQuery deleteQueryWith(SelectQuery selectQuery, Class c) {
		DeleteQuery deleteQuery = new DeleteQuery(c);
		deleteQuery.setWhere(selectQuery.getWhere());
		return deleteQuery;
	}
	
	/**
	 * Works as query by example: every non-null field becomes an AND-ed equality, in HashMap key
	 * order. A String PrimaryKey field is compared in its encryptString form.
	 */
	public static SelectQuery selectByFields(Object queryObj) {
		SelectQuery query = new SelectQuery(queryObj.getClass());
		Map<String, Object> fieldMap = toNonNullFieldMap(queryObj);
		Set<String> keys = fieldMap.keySet();
		
		for (String key:keys) {
			query.getWhere().andEqual(key, fieldMap.get(key));
		}
		
		return query;
	}
	
	/**
	 * setPage(0, 1) limits the result to one row, rendered as LIMIT 0 , 1.
	 */
	public static SelectQuery selectByKey(Object primaryValue, Class c) {
		SelectQuery query = new SelectQuery(c);
		WhereClause where = query.getWhere();
		where.andEqual(query.getPrimaryKey(), primaryValue);
		query.setPage(0, 1);
		return query;
	}
	
	/**
	 * columns and queryObj are parallel arrays, and queryObj must be at least as long as columns.
	 * Null entries are skipped and the rest are OR-ed, so columns {a, b} with {null, "x"} give b =
	 * 'x'.
	 */
	public static SelectQuery selectByColumns(Object[] queryObj, String[] columns, Class c) {
		SelectQuery query = new SelectQuery(c);
		for (int i = 0; i < columns.length; i++) {
			String column = columns[i];
			if(queryObj[i] != null){
				query.getWhere().orEqual(column, queryObj[i]);
			}
		}
		
		query.setPage(0, 1);
		return query;
	}
	
	/**
	 * Sets every mapped field, nulls included, on the rows the select's condition matches; the
	 * WhereClause object is shared, not copied.
	 */
	public static UpdateQuery updateWithCondition(Object data,  SelectQuery selectQuery) {
		UpdateQuery update = new UpdateQuery(data.getClass());
		update.setValues(toFieldMap(data));
		WhereClause where = selectQuery.getWhere();
		update.setWhere(where);
		return update;
	}
	
	/**
	 * The key value is read back from the same map. It is therefore already in encryptString form
	 * for a String PrimaryKey field, and it is null if that field was skipped.
	 */
	public static UpdateQuery updateByKey(Object data) {
		UpdateQuery update = new UpdateQuery(data.getClass());
		Map<String, Object> map = toFieldMap(data);
		update.setValues(map);
		String primaryKey = update.getPrimaryKey();
		WhereClause where = update.getWhere();
		where.whereEqual(primaryKey, map.get(primaryKey));
		return update;
	}
	
	/**
	 * Like updateWithCondition, but only non-null fields are written.
	 */
	public static UpdateQuery updateWithWhere(Object data, SelectQuery selectQuery) {
		UpdateQuery update = new UpdateQuery(data.getClass());
		update.setValues((toNonNullFieldMap(data)));
		WhereClause where = selectQuery.getWhere();
		update.setWhere(where);
		return update;
	}
	
	/**
	 * Partial update by primary key: only non-null fields are set, and the key lookup gives null
	 * when the key field itself is null.
	 */
	public static UpdateQuery updateByFields(Object data) {
		UpdateQuery update = new UpdateQuery(data.getClass());
		Map<String, Object> nonNullMap = toNonNullFieldMap(data);
		update.setValues(nonNullMap);
		String primaryKey = update.getPrimaryKey();
		WhereClause where = update.getWhere();
		where.whereEqual(primaryKey, nonNullMap.get(primaryKey));
		return update;
	}
	
	public static InsertQuery toInsertQuery(Object data) {
		InsertQuery insert = new InsertQuery(data.getClass());
		insert.setValues(toContentValues(data));
		return insert;
	}
	
	/**
	 * Leaves null fields out of the insert, so those columns take the table's defaults.
	 */
	public static InsertQuery toInsertQueryNonNull(Object data) {
		InsertQuery insert = new InsertQuery(data.getClass());
		insert.setValues(toContentValuesNonNull(data));
		return insert;
	}
	
	/**
	 * Walks declared fields only, not superclass fields. It skips synthetic fields,
	 * serialVersionUID, and FieldMark fields, which createTableSql declares as the autoincrement
	 * key.
	 */
	private static ContentValues toContentValues(Object data) {
		ContentValues values = new ContentValues();
		final Field[] fields = data.getClass().getDeclaredFields();
		for (Field field : fields) {
			if (field.isSynthetic()||"serialVersionUID".equals(field.getName())) {
				continue;
			}
			if(field.getAnnotation(FieldMark.class) != null){
				continue;
			}
			field.setAccessible(true);
			String fieldName = field.getName();
			try {
				Object obj = field.get(data);
				// A String PrimaryKey field is stored in encryptString form and dropped when that
				// form is empty; every other field goes through putField's type conversion.
				if (field.getAnnotation(PrimaryKey.class) != null && obj instanceof String){
					String encryptString = FieldDecryptor.encryptString((String)obj);
					if(!(TextUtils.isEmpty(encryptString))){
						values.put(fieldName, encryptString);
					}
				} else {
					putField(values, field, obj);
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		return values;
	}
	
	public static ContentValues toContentValuesNonNull(Object data) {
		ContentValues values = new ContentValues();
		final Field[] fields = data.getClass().getDeclaredFields();
		for (Field field : fields) {
			if (field.isSynthetic()||"serialVersionUID".equals(field.getName())) {
				continue;
			}
			if(field.getAnnotation(FieldMark.class) != null){
				continue;
			}
			field.setAccessible(true);
			String fieldName = field.getName();
			try {
				Object obj = field.get(data);
				// Null fields are left out, and unlike toContentValues the encrypted key is put
				// even when it is empty.
				if (obj == null) {
					continue;
				} else {
					if (field.getAnnotation(PrimaryKey.class) != null && obj instanceof String){
						String encryptString = FieldDecryptor.encryptString((String)obj);
						values.put(fieldName, encryptString);
					} else {
						putField(values, field, obj);
					}
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		
		return values;
	}
	
	/**
	 * Same walk as toContentValues, but it keeps raw boxed values and nulls in a HashMap for
	 * UpdateQuery to render.
	 */
	private static Map<String, Object> toFieldMap(Object data) {
		Map<String, Object> requiredValues = new HashMap<String, Object>();
		final Field[] fields = data.getClass().getDeclaredFields();
		for (Field field : fields) {
			if (field.isSynthetic()||"serialVersionUID".equals(field.getName())) {
				continue;
			}
			if(field.getAnnotation(FieldMark.class) != null){
				continue;
			}
			field.setAccessible(true);
			String fieldName = field.getName();
			try {
				Object obj = field.get(data);
				if (field.getAnnotation(PrimaryKey.class) != null && obj instanceof String){
					String encryptString = FieldDecryptor.encryptString((String)obj);
					if(!(TextUtils.isEmpty(encryptString))){
						requiredValues.put(fieldName, encryptString);
					}
				} else {
					requiredValues.put(fieldName, obj);
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		return requiredValues;
	}
	
	/**
	 * Map variant that leaves out null fields; query by example and partial updates use it.
	 */
	private static Map<String, Object> toNonNullFieldMap(Object data) {
		Map<String, Object> requiredValues = new HashMap<String, Object>();
		final Field[] fields = data.getClass().getDeclaredFields();
		for (Field field : fields) {
			if (field.isSynthetic()||"serialVersionUID".equals(field.getName())) {
				continue;
			}
			if(field.getAnnotation(FieldMark.class) != null){
				continue;
			}
			field.setAccessible(true);
			String fieldName = field.getName();
			try {
				Object obj = field.get(data);
				if (obj == null) {
					continue;
				} else {
					if (field.getAnnotation(PrimaryKey.class) != null && obj instanceof String){
						String encryptString = FieldDecryptor.encryptString((String)obj);
						requiredValues.put(fieldName, encryptString);
					} else {
						requiredValues.put(fieldName, obj);
					}
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		
		return requiredValues;
	}
	
	/**
	 * For example, table name t gives DROP TABLE IF EXISTS t; the class must carry TableVersion.
	 */
	public static String dropTableSql(Class clazz) {
		String tableName = ((TableVersion)clazz.getAnnotation(TableVersion.class)).tableName();
		
		StringBuilder sql = new StringBuilder();
		sql.append("DROP TABLE IF EXISTS " + tableName);
		return sql.toString();
	}
	
	/**
	 * Declares one column for each non-synthetic declared field whose type sqlTypeOf maps, in
	 * getDeclaredFields order. For example, String name and int age in table t give CREATE TABLE
	 * IF NOT EXISTS t ( name TEXT,age INTEGER ) .
	 */
	public static <T extends Class> String createTableSql( T tClass) {
		StringBuilder createSql = new StringBuilder();
		String tableName = ((TableVersion)tClass.getAnnotation(TableVersion.class)).tableName();
		LogFacade.info("SQLiteDatabase", "tClass:" + tClass);
		createSql.append("CREATE TABLE IF NOT EXISTS ");
		createSql.append(tableName);
		createSql.append(" ( ");
		Field[] fields =  tClass.getDeclaredFields();
		List<Field> transFields = new ArrayList<Field>();
		for (Field field:fields) {
			Class fieldClazz = field.getType(); 
			if(field.isSynthetic()){
				continue;
			}
			String sqlType = sqlTypeOf(fieldClazz);
			if (!TextUtils.isEmpty(sqlType)) {
				transFields.add(field);
			}
		}
		
		for (int i = 0; i < transFields.size(); i++) {
			Field field = transFields.get(i);
			field.setAccessible(true);
			// Only mapped types reach this point, and those are plain classes, so casting the
			// generic type to Class holds.
			Class fieldClazz =  (Class)field.getGenericType();
			createSql.append(field.getName());
			createSql.append(" ");
			createSql.append(sqlTypeOf(fieldClazz));
			// The FieldMark field becomes the autoincrement key; the value builders skip it, so
			// SQLite assigns its value.
			if(field.getAnnotation(FieldMark.class) != null){
				createSql.append(" PRIMARY KEY AUTOINCREMENT");
			}
			
			if (i != transFields.size() - 1) {
				createSql.append(",");
			}
		}
		createSql.append(" ) ");
 		
		return createSql.toString();
	}
	
	/**
	 * Maps a boxed or primitive Java type to an SQLite column type: String to TEXT, int and long
	 * to INTEGER, boolean to BLOB, float and double to REAL. Any other type gives "", which
	 * callers treat as no column.
	 */
	private static String sqlTypeOf(Class fieldClazz){
		LogFacade.info("SQLiteDatabase", "fieldClass:" + fieldClazz);
		LogFacade.info("SQLiteDatabase", "fieldClassName:" + fieldClazz.getName());
		if (fieldClazz == String.class) {
			return "TEXT";
		}
		
		if (isIntType(fieldClazz)) {
			return "INTEGER";
		}
		
		if (isLongType(fieldClazz)) {
			return "INTEGER";
		}
		
		if (isBooleanType(fieldClazz)) {
			return "BLOB";
		}
		
		if (isFloatType(fieldClazz)) {
			return "REAL";
		}
		
		if (isDoubleType(fieldClazz)) {
			return "REAL";
		}
		
		return "";
	}
	
	private static boolean isDoubleType(Class clazz) {
		// A primitive class is named like "double", so the name test covers double.class and
		// equals covers Double; the sibling checks work the same way.
		return clazz.equals(Double.class) || "double".equals(clazz.getName());
	}
	
	private static boolean isIntType(Class clazz) {
		return clazz.equals(Integer.class) || "int".equals(clazz.getName());
	}
	
	private static boolean isLongType(Class clazz) {
		return clazz.equals(Long.class) || "long".equals(clazz.getName());
	}
	
	private static boolean isFloatType(Class clazz) {
		return clazz.equals(Float.class) || "float".equals(clazz.getName());
	}
	
	private static boolean isBooleanType(Class clazz) {
		return clazz.equals(Boolean.class) || "boolean".equals(clazz.getName());
	}
	
	/**
	 * Converts each value through its string form: int 7 becomes Long 7, boolean true stays
	 * Boolean true, and float 1.5f becomes Double 1.5. A field whose type sqlTypeOf does not map
	 * is not put at all.
	 */
	private static void putField(ContentValues requiredValues, Field field, Object obj) {
		String sqlType = sqlTypeOf(field.getType());
		String v = String.valueOf(obj);
		if ("TEXT".equals(sqlType)) {
			requiredValues.put(field.getName(), v);
		} else if ("INTEGER".equals(sqlType)) {
			requiredValues.put(field.getName(),	Long.parseLong(v));
		} else if ("BLOB".equals(sqlType)) {
			requiredValues.put(field.getName(),	Boolean.parseBoolean(v));
		} else if ("REAL".equals(sqlType)) {
			requiredValues.put(field.getName(),	Double.parseDouble(v));
		}
	}

}
