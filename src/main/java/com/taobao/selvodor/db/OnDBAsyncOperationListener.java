/*
 * Callbacks for asynchronous work: updates report a Boolean, single queries an object, and list
 * queries a typed list, each with a tag.
 */
package com.taobao.selvodor.db;

import java.util.List;

public interface OnDBAsyncOperationListener<T> {
        public void onUpdateDBListener(Object tag, Boolean result);
        public void onQueryDBOneListener(Object tag, Object result);
        public void onQueryDBListener(Object tag, List<T> list);

}
