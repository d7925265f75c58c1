/*
 * Registry and dispatcher for watcher callbacks. notifyWatchers registers a watcher under every
 * ShareWatcher-derived interface found in its class hierarchy, holding it by weak reference.
 * getProxy returns one cached dynamic proxy per interface; calling a method on it makes
 * WatcherInvocationHandler call that method on every watcher still registered for the interface.
 * The three static maps are shared across all callers, and each is guarded by synchronizing on
 * itself.
 */
package com.uc.share.sdk.core.service;

import android.util.Log;

import com.uc.share.sdk.base.observer.ShareWatcher;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 主要用于给一个分享的对象通知相应的watcher回调
 *
 */
public class ShareWatchers {
    /**
     * Maps a watcher interface to the weak references registered under it; entries are added here
     * and nothing in this class removes them.
     */
    private static final Map<Class, Set<WatcherReference>> watchersByInterface;
    /**
     * One proxy per watcher interface, created on first request and reused afterwards.
     */
    private static final Map<Class, Object> proxies;
    /**
     * Maps a concrete watcher class to the watcher interfaces found in its hierarchy, so
     * reflection runs once per class.
     */
    private static final Map<Class, ArrayList<Class<? extends ShareWatcher>>> interfaceCache;

    static {
        watchersByInterface = new HashMap<>(8);
        proxies = new HashMap(8);
        interfaceCache = new HashMap(8);
    }

    public ShareWatchers() {
    }

    /**
     * Despite its name, this only registers the watcher and sends no callback. It must run before
     * proxy calls can reach the watcher.
     */
    public static <T extends ShareWatcher> void notifyWatchers(T watcher) {
        ArrayList<Class<? extends ShareWatcher>> watcherInterfaces = getWatcherInterfaces(watcher);
        Iterator iterator = watcherInterfaces.iterator();
        while (iterator.hasNext()) {
            Class setClass = (Class) iterator.next();
            registerWatcher(watcher, setClass);
        }
    }

    public static <T extends ShareWatcher> T getProxy(Class<T> watcherInterface) {
        synchronized (proxies) {
            Object result = proxies.get(watcherInterface);
            if (result == null) {
                // The handler holds only the interface, not a watcher list, so watchers registered
                // after the proxy is created are still reached.
                result = (T) Proxy.newProxyInstance(ShareWatchers.class.getClassLoader(), new Class[]{watcherInterface}, new WatcherInvocationHandler(watcherInterface));
                proxies.put(watcherInterface, result);
            }
            return (T) result;
        }
    }

    /**
     * Returns a copy taken under the lock, so callers can iterate it while other threads register
     * watchers.
     */
    static Set<WatcherReference> getWatchers(Class<?> watcherInterface) {
        Set result = new HashSet<>();
        synchronized (watchersByInterface) {
            Set<WatcherReference> watchers = watchersByInterface.get(watcherInterface);
            if (watchers != null) {
                result.addAll(watchers);
            }
            return result;
        }
    }

    /**
     * Throws IllegalArgumentException on a null watcher or a non-interface class. Registering the
     * same instance twice keeps one entry and logs a warning.
     */
    private static <T extends ShareWatcher> void registerWatcher(T watcher, Class<? extends ShareWatcher> watcherInterface) {
        if (watcher == null) {
            throw new IllegalArgumentException("watcher is null..");
        }

        if (watcherInterface == null || !watcherInterface.isInterface()) {
            throw new IllegalArgumentException("interface class is illegal..");
        }
        synchronized (watchersByInterface) {
            Set<WatcherReference> set = watchersByInterface.get(watcherInterface);
            WatcherReference watcherReference = new WatcherReference(watcher);
            if (set == null) {
                set = new HashSet();
                watchersByInterface.put(watcherInterface, set);
            }
            // Equality is by hash and identity of the live referent (see WatcherReference), so two
            // distinct but equal-by-equals watchers are both kept.
            if (!set.contains(watcherReference)) {
                set.add(watcherReference);
            } else {
                Log.w("ShareWatchers", "watcher has been registed already, please check..");
            }

        }
    }

    /**
     * Returns the cached list itself, not a copy; callers here only read it.
     */
    private static <T extends ShareWatcher> ArrayList<Class<? extends ShareWatcher>> getWatcherInterfaces(T watcher) {
        if (watcher == null) {
            throw new IllegalArgumentException("watcher is null..");
        }

        synchronized (interfaceCache) {
            Class watcherClz = watcher.getClass();
            if (interfaceCache.get(watcherClz) == null) {
                ArrayList<Class<? extends ShareWatcher>> result = new ArrayList<>();
                // Walks from the concrete class up to, but not including, Object, so interfaces
                // declared by superclasses are registered too.
                while (watcherClz != null && watcherClz != Object.class) {
                    collectInterfaces(watcherClz, result);
                    watcherClz = watcherClz.getSuperclass();
                }

                interfaceCache.put(watcher.getClass(), result);
                // More than five interfaces only logs a warning; all of them are still registered.
                if (result.size() > 5) {
                    Log.w("ShareWatchers", "too many interface implement in this watcher class: " + watcher.getClass().getSimpleName() + "@" + watcher.hashCode() + ", the count is " + result.size());
                }
            }

            return interfaceCache.get(watcher.getClass());
        }
    }

    /**
     * Adds each directly declared interface that descends from ShareWatcher, then recurses into
     * it. For a class implementing ShareThirdPlatformWatcher, the result is
     * [ShareThirdPlatformWatcher, ShareWatcher]. An interface reachable along two paths is added
     * twice, and the second registration then just logs the duplicate warning.
     */
    private static <T extends ShareWatcher> void collectInterfaces(Class<?> watcherClass, ArrayList<Class<? extends ShareWatcher>> result) {
        if (watcherClass == null) {
            return;
        }

        Class<?>[] interfaces = watcherClass.getInterfaces();
        if (interfaces != null && interfaces.length > 0) {

            for (int i = 0; i < interfaces.length; ++i) {
                if (ShareWatchers.isWatcherInterface(interfaces[i])) {
                    result.add((Class<? extends ShareWatcher>) interfaces[i]);
                }
                // The recursion covers super-interfaces even when the current interface is not a
                // watcher itself.
                collectInterfaces(interfaces[i], result);
            }
        }
    }

    /**
     * 必须以 ShareWatcher 为顶层接口
     */
    private static boolean isWatcherInterface(Class<?> watcherInterface) {

        // True for ShareWatcher itself or any interface that reaches it through its
        // super-interfaces, checked recursively. Classes and null give false.
        if (watcherInterface != null && watcherInterface.isInterface() && watcherInterface != Object.class) {
            if (watcherInterface == ShareWatcher.class) {
                return true;
            } else {
                Class<?>[] interfaces = watcherInterface.getInterfaces();
                if (interfaces != null) {
                    for (Class<?> inface : interfaces) {
                        if (isWatcherInterface(inface)) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }
}
