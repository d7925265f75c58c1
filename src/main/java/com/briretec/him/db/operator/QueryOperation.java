/*
 * Runs a SQL query through SqliteHelper and wraps the mapped row list in a successful DbResult.
 */
package com.briretec.him.db.operator;

@SuppressWarnings({"rawtypes"})
class QueryOperation extends DbOperation {

    final SqliteHelper helper;
    final String sql;
    final Class resultType;

    QueryOperation(SqliteHelper helper, String sql, Class clazz) {
        this.helper = helper;
        this.sql = sql;
        this.resultType = clazz;
    }

    @Override
    public DbResult execute() {
        // query catches its own errors, so success is reported even after a failure, carrying the
        // rows read before the error.
        return DbResult.success(helper.query(sql, resultType));
    }
}
