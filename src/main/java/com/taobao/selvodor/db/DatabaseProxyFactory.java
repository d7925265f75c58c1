/*
 * Builds the two-layer database: a dynamic proxy over ObjectDatabaseHandler turns objects into SQL
 * on the given SqlDatabase, and a second proxy over AsyncDatabaseHandler runs those calls on a
 * background thread and reports results to the callback.
 */
package com.taobao.selvodor.db;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.List;

/**
 * android封装版本的sqlite数据库
 */
public class DatabaseProxyFactory {
    /**
     * 创建异步的数据库
     *
     * @param sqlDb      数据库实现
     * @param classes    当前数据库中包含的所有的类
     * @param myListener 多线程的结果回调
     * @return 可直接使用的数据库
     */
    public static AsyncDatabase create(SqlDatabase sqlDb, List<Class> classes, DbCallback myListener) {
        ObjectDatabase objectDatabase = newObjectProxy(sqlDb, classes);
        return newAsyncProxy(objectDatabase, myListener);
    }

    //构造异步的数据库对象
    private static AsyncDatabase newAsyncProxy(ObjectDatabase objectDatabase, DbCallback myListener) {
        InvocationHandler h = new AsyncDatabaseHandler(objectDatabase, myListener);
        // The proxy implements exactly the interfaces the handler class declares directly, and
        // these include AsyncDatabase, so the cast holds.
        return (AsyncDatabase) Proxy.newProxyInstance(h.getClass().getClassLoader(),
                h.getClass().getInterfaces(), h);
    }

    private static ObjectDatabase newObjectProxy(SqlDatabase sqlDb, List<Class> classes) {
        InvocationHandler h = new ObjectDatabaseHandler(sqlDb, classes);
        return (ObjectDatabase) Proxy.newProxyInstance(h.getClass().getClassLoader(),
                h.getClass().getInterfaces(), h);
    }
}
