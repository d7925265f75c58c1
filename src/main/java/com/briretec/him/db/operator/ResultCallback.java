/*
 * Receives the DbResult of an operation that DbExecutor ran.
 */
package com.briretec.him.db.operator;

public interface ResultCallback {
    void onResult(DbResult result);
}
