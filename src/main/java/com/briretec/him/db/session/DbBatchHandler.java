/*
 * Declares four hooks for batch work, three of which receive the DbSession they act on.
 */
package com.briretec.him.db.session;

public interface DbBatchHandler {

    void onBegin();

    void onExecute(DbSession session);

    void onExecutePage(DbSession session, int offset, int limit);

    void onFinish(DbSession session);
}
