/*
 * Renders UPDATE table SET column=value,... WHERE condition from a column map plus the inherited
 * where clause.
 */
package com.taobao.selvodor.db.logic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateQuery<T> extends ConditionQuery{

	private Map<String, Object> values = new HashMap<String, Object>();
	
	public UpdateQuery(Class<T> c) {
		super(c);
	}
	
	public void setValues(Map<String, Object> values) {
		this.values = values;
	}
	
	
	public String toUpdateSql() {
		String where = this.getWhere().toSql();
		StringBuilder values = new StringBuilder();
		// The SET list follows the map's key iteration order.
		List<String> list = new ArrayList<String>(this.values.keySet());
		for (int i = 0; i < list.size(); i++) {
			String key = list.get(i);
			Object value = this.escape(this.values.get(key));
			values.append(key);
			values.append("=");
			// Numbers go in unquoted, and everything else is escaped and quoted. For example,
			// {age=5, name=O'Neil} can give age=5,name='O''Neil'.
			if (value instanceof Number) {
				values.append(value);
			}else {
				values.append("'");
				values.append(value);
				values.append("'");
			}
			if (i != list.size() - 1) {
				values.append(",");
			}
		}
		
		
		String sql = String.format("UPDATE %s SET %s WHERE %s", this.getTableName(), values.toString(), where);
		
		return sql;
	}
	
}
