/*
 * Builds one SQL fragment from an ordered list of typed pieces (SqlBin). Callers use it for a
 * comparison, a joining word, a raw snippet or an ORDER BY item. toSql concatenates the pieces in
 * insertion order and quotes only those typed "value".
 */
package com.taobao.selvodor.db.logic;

import java.util.ArrayList;
import java.util.List;

public class Clause {

	private List<SqlBin> bins = new ArrayList<SqlBin>();
	public Clause() {
	
	}
	
	public Clause(String type, Object v) {
		SqlBin bin = new SqlBin(type, v);
		this.bins.add(bin);
	}
	
	public void addBin(SqlBin bin) {
		bins.add(bin);
	}

	/**
	 * True only for a clause made of exactly one "relation" piece, which is what WhereClause
	 * inserts as AND or OR between conditions.
	 */
	public boolean isRelation() {
		if (bins.size() == 1 ) {
			if ("relation".equals(bins.get(0).getType())) {
				return true;
			}
		}
		return false;
	}
	
	public String getKey() {
		for (SqlBin bin:bins) {
			if ("key".equals(bin.getType())) {
				// A null key value comes back as the text "null" through the string concatenation.
				return bin.getValue() + "";
			}
		}
		return null;
	}

	public String  toSql() {
		StringBuilder sql = new StringBuilder();
		
		for (SqlBin bin:bins) {
			Object value = bin.getValue();
			if ("value".equals(bin.getType())) {
				// Numbers go in as they are; anything else is quoted, so O'Neil becomes 'O''Neil'.
				if (value instanceof Number) {
					sql.append(value);
				}else {
					// quoted literal: double single quotes so the value cannot end the string
					sql.append("'");
					sql.append(String.valueOf(value).replace("'", "''"));
					sql.append("'");
				}
			} else {
				sql.append(value);
			}
		}
		
		return sql.toString();
	}
	
  

}
