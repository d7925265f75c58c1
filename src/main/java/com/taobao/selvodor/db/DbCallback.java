/*
 * Callback contract that receives database query lists, single query results and update success
 * flags.
 */
package com.taobao.selvodor.db;

import java.util.List;

public interface DbCallback<T> {
    void onQueryDBListener(Object result, List<T> list);

    void onUpdateDBListener(Object o, Boolean result);

    public void onQueryDBOneListener(Object resultId, Object result);

}
