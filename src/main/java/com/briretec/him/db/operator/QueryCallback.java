/*
 * Callback that receives a single query value of type T.
 */
package com.briretec.him.db.operator;

public interface QueryCallback<T> {
    void onQuery(T value);
}
