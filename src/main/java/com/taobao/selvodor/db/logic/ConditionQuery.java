/*
 * Base for queries that carry a WHERE part; SqlBuilder fills this one mutable WhereClause or
 * replaces it.
 */
package com.taobao.selvodor.db.logic;

public class ConditionQuery extends DBClass{
	private WhereClause where = new WhereClause();
	
	public ConditionQuery(Class c) {
		super(c);
	}

    
	public WhereClause getWhere() {
		return where;
	}

	public void setWhere(WhereClause where) {
		this.where = where;
	}
	
}
