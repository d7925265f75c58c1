/*
 * Builds DBAsyncOperation instances as two layers of dynamic proxies. The three-argument
 * production first wraps a DBSyncOperationer, built over the DBHelp and the table class list, in a
 * DBSyncOperation proxy. It then wraps that in a DBAsyncOperationer proxy together with the
 * listener. The two-argument production takes an existing DBSyncOperation and adds only the outer
 * layer, and every call on a returned object goes to its handler's invoke.
 */
package com.taobao.selvodor.db;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Proxy;
import java.util.List;

public class DBAsyncOperationFactory {

    public static transient IpChange $ipChange;
    private static DBSyncOperation createDBSyncOperation(DBHelp dbHelper, List<Class> tableClassList) {
        IpChange change = $ipChange;
        if(change != null) {
            return (DBSyncOperation)change.ipc$dispatch("createDBSyncOperation.(Lcom/taobao/selvodor/db/DBHelp;Ljava/util/List;)Lcom/taobao/selvodor/db/DBSyncOperation;", new Object[]{dbHelper, tableClassList});
        } else {
            DBSyncOperationer syncOperationer = new DBSyncOperationer<Object>(dbHelper, tableClassList);
            // The proxy implements only the interfaces the handler class itself declares, because
            // getInterfaces skips those inherited from superclasses; if DBSyncOperation is not
            // among them, the cast below throws ClassCastException.
            Object proxy = Proxy.newProxyInstance(syncOperationer.getClass().getClassLoader(), syncOperationer.getClass().getInterfaces(), syncOperationer);
            return (DBSyncOperation)proxy;
        }
    }

    private static DBAsyncOperation createDBASyncOperation(DBSyncOperation dbOperation, OnDBAsyncOperationListener listener) {
        IpChange change = $ipChange;
        if(change != null) {
            return (DBAsyncOperation)change.ipc$dispatch("createDBASyncOperation.(Lcom/taobao/selvodor/db/DBSyncOperation;Lcom/taobao/selvodor/db/OnDBAsyncOperationListener;)Lcom/taobao/selvodor/db/DBAsyncOperation;", new Object[]{dbOperation, listener});
        } else {
            // Same pattern as above: the handler is both the InvocationHandler and the source of
            // the proxied interfaces, so DBAsyncOperationer must declare DBAsyncOperation directly
            // for the cast to succeed.
            DBAsyncOperationer asyncOperationer = new DBAsyncOperationer(dbOperation, listener);
            Object proxy = Proxy.newProxyInstance(asyncOperationer.getClass().getClassLoader(), asyncOperationer.getClass().getInterfaces(), asyncOperationer);
            return (DBAsyncOperation)proxy;
        }
    }

    public static DBAsyncOperation production(DBHelp dbHelper, List<Class> tableClassList, OnDBAsyncOperationListener listener) {
        IpChange change = $ipChange;
        if(change != null) {
            return (DBAsyncOperation)change.ipc$dispatch("production.(Lcom/taobao/selvodor/db/DBHelp;Ljava/util/List;Lcom/taobao/selvodor/db/OnDBAsyncOperationListener;)Lcom/taobao/selvodor/db/DBAsyncOperation;", new Object[]{dbHelper, tableClassList, listener});
        } else {
            DBSyncOperation dbOperation = createDBSyncOperation(dbHelper, tableClassList);
            return createDBASyncOperation(dbOperation, listener);
        }
    }

    /**
     * Each call makes a new outer proxy around the given DBSyncOperation, so several async
     * proxies, each with its own listener, can wrap the same one.
     */
    public static DBAsyncOperation production(DBSyncOperation dbOperation, OnDBAsyncOperationListener listener) {
        IpChange change = $ipChange;
        if(change != null) {
            return (DBAsyncOperation)change.ipc$dispatch("production.(Lcom/taobao/selvodor/db/DBSyncOperation;Lcom/taobao/selvodor/db/OnDBAsyncOperationListener;)Lcom/taobao/selvodor/db/DBAsyncOperation;", new Object[]{dbOperation, listener});
        } else {
            return createDBASyncOperation(dbOperation, listener);
        }
    }
}
