package com.taobao.selvodor.db.logic;

/**
 * One typed piece of a clause ("key", "symbol", "value", "relation", "sql"...) and its value.
 */
public class SqlBin {

	private String type;
	private Object value;

	public SqlBin(String type, Object value) {
		this.type = type;
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public Object getValue() {
		return value;
	}
}
