/*
 * Builds a DELETE statement for the class's table, always followed by WHERE and the where clause's
 * SQL.
 */
package com.taobao.selvodor.db.logic;

public class DBDelete<T> extends DBWhere implements ToSql {

    public DBDelete(Class<T> tClass) {
        super(tClass);
    }

    @Override
    public String sql() {
        String whereSql = getWhere().sql();
        return String.format("DELETE FROM %s WHERE %s", getTableName(), whereSql);
    }

}
