/*
 * Renders DELETE FROM table WHERE condition; the WHERE keyword is written even when the condition
 * is blank.
 */
package com.taobao.selvodor.db.logic;

public class DeleteQuery<T> extends ConditionQuery{
	

	public DeleteQuery(Class<T> c) {
		super(c);
	}
	
	public String toDeleteSql() {
		String where = this.getWhere().toSql();
		String sql = String.format("DELETE FROM %s WHERE %s", this.getTableName(),where );
		return sql;
	}
}
