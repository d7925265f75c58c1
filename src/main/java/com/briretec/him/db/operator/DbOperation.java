/*
 * Base for one unit of database work that DbExecutor runs on a worker thread and that returns a
 * DbResult.
 */
package com.briretec.him.db.operator;

public abstract class DbOperation {
    public abstract DbResult execute();
}
