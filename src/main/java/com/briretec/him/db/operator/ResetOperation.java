/*
 * Write-queue operation that asks the helper's handler to wipe and rebuild the schema, and reports
 * noRows when the helper has no handler.
 */
package com.briretec.him.db.operator;

class ResetOperation extends DbOperation {
    final SqliteHelper helper;

    ResetOperation(SqliteHelper helper) {
        this.helper = helper;
    }

    @Override
    public DbResult execute() {
        // For SchemaCallback, onFinish drops and recreates all tables and marks the account
        // available.
        if (helper.callback != null) {
            helper.callback.onFinish(helper);
            return DbResult.success(null);
        }
        return DbResult.noRows();
    }
}
