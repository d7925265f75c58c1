/*
 * Carries the ContentValues that SqlBuilder derives from an entity, next to the inherited table
 * name; it builds no SQL text itself.
 */
package com.taobao.selvodor.db.logic;

import android.content.ContentValues;

public class InsertQuery<T> extends DBClass<T>{
	
	private ContentValues values = new ContentValues();

	public InsertQuery(Class<T> c) {
		super(c);
	}

	public void setValues(ContentValues values) {
		this.values = values;
	}


	
	public ContentValues getValues() {
		return values;
	}
	
}
