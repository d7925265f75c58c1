/*
 * Backs each proxy from ShareWatchers.getProxy. Every method call on the proxy takes a snapshot of
 * the watchers registered for the interface and invokes the same method with the same arguments on
 * each watcher still alive. It always returns null, so proxied methods are expected to return
 * void.
 */
package com.uc.share.sdk.core.service;

import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Set;

class WatcherInvocationHandler implements InvocationHandler {
    private Class<?> watcherInterface;

    WatcherInvocationHandler(Class<?> watcherInterface) {
        this.watcherInterface = watcherInterface;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Set<WatcherReference> watchers = ShareWatchers.getWatchers(this.watcherInterface);
        // With no registered watchers the call is dropped after a warning.
        if (watchers.isEmpty()) {
            Log.w("ShareWatchers", "invoke watchers == null");
            return null;

        } else {
            Iterator iterator = watchers.iterator();
            while (iterator.hasNext()) {
                WatcherReference watcherReference = (WatcherReference) iterator.next();
                Object watcher = watcherReference.getWatcher();
                // A watcher already garbage collected leaves a cleared reference, which is
                // skipped.
                if (watcher != null) {
                    try {
                        // If a watcher throws, Method.invoke wraps the exception in
                        // InvocationTargetException. It is rethrown, so the remaining watchers in
                        // this call are not notified; the set gives them no fixed order.
                        method.invoke(watcher, args);

                    } catch (Throwable e) {
                        throw e;
                    }
                }
            }

            return null;
        }
    }
}
