/*
 * Builds a SELECT count(*) statement for the class's table, filtered by the clause from
 * getWhere().
 */
package com.taobao.selvodor.db.logic;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class DBCount<T> extends DBWhere implements ToSql {
    private Map<String, Object> map = new HashMap();

    public DBCount(Class<T> tClass) {
        super(tClass);
    }

    @Override
    public String sql() {
        String whereSql = getWhere().sql();
        // A blank where clause drops the WHERE keyword, so the statement ends in spaces.
        String subWhereSql = TextUtils.isEmpty(whereSql.trim()) ? "" : "WHERE";
        return String.format("SELECT count(*) FROM %s %s %s", getTableName(), subWhereSql, whereSql);
    }
}
