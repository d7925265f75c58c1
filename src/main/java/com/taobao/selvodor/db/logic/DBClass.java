/*
 * Reads table metadata from an entity class once, at construction. The table name comes from its
 * TableVersion annotation, and the primary key name from the first declared field that carries
 * FieldTag. Subclasses combine these with escape to build SQL text.
 */
package com.taobao.selvodor.db.logic;

import com.taobao.selvodor.db.FieldTag;
import com.taobao.selvodor.db.TableVersion;

import java.lang.reflect.Field;

public class DBClass<T> {
	private String primaryKey;
	private String tableName;
	private Class<T> queryClass; 
	
	
	public DBClass(Class<T> c ) {
		this.queryClass = c;
		// The class must carry TableVersion; otherwise tableName() is called on null.
		TableVersion tVersion = (TableVersion)c.getAnnotation(TableVersion.class);
		this.tableName = tVersion.tableName();
			
		for(Field field:c.getDeclaredFields()) {
			FieldTag annotion = (FieldTag) field.getAnnotation(FieldTag.class);
			if( annotion == null) {
				continue;
			}
			
			// Only the first annotated field counts, and primaryKey stays null if no field is
			// annotated.
			this.primaryKey = field.getName();
			break;
		}
	}
	
	public String getPrimaryKey() {
		return primaryKey;
	}
	
	public String getField(String name){
		try {
			// Class.getField sees public fields only, inherited ones included; a missing name is
			// logged and null is returned.
			Field field = this.queryClass.getField(name);
			if(field != null){
				return field.getName();
			}
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		
		return null;
	}

	public void setPrimaryKey(String primaryKey) {
		this.primaryKey = primaryKey;
	}



	public String getTableName() {
		return tableName;
	}



	public void setTableName(String tableName) {
		this.tableName = tableName;
	}


	
	public Class<T> getQueryClass() {
		return queryClass;
	}

	public void setQueryClass(Class<T> queryClass) {
		this.queryClass = queryClass;
	}


	protected Object escape(Object value) {
		if (value == null) {
			return null;
		}
		
		if(value instanceof String) {
			// For example, it's becomes it''s, so the value stays one SQL string literal once it
			// is wrapped in quotes.
			value = ((String)value).replace("'", "''");
		}
		
		return value;
	}
}
