/*
 * Joins the column pieces into a comma-separated SELECT column list, and falls back to * when that
 * list comes out empty.
 */
package com.taobao.selvodor.db.logic;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Columns {
	private List<SqlBin> columns = new ArrayList<SqlBin>();
	
	public String toColumnList() {
		StringBuilder sqlBuilder = new StringBuilder();
		for(int i = 0; i < columns.size(); i++) {
			SqlBin bin = columns.get(i);
			sqlBuilder.append(bin.getValue());
			
			if (i != columns.size() - 1) {
				sqlBuilder.append(",");
			}
		}
		
		String sql = sqlBuilder.toString();
		
		// For example, values a and b give "a,b", and no pieces give "*".
		if(TextUtils.isEmpty(sql)) {
			sql = "*";
		}
		
		return sql;
	}

}
