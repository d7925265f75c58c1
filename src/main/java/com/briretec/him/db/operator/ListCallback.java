/*
 * Callback that receives the rows of a query mapped to T, as used by SqliteHelper.queryAsync.
 */
package com.briretec.him.db.operator;

import java.util.List;

public interface ListCallback<T> {
    void onQuery(List<T> values);
}
