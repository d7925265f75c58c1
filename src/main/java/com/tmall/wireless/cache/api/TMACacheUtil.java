/*
 * Hands out the ITMACache that callers save through. With logging on, it wraps the TMACacheMgr
 * singleton in a dynamic proxy that times each call and logs the method name, the elapsed
 * milliseconds and the arguments. With logging off, it returns the singleton directly. Either way,
 * calls reach the same TMACacheMgr instance, so TMACacheMgr.getsInstance().setUp must still have
 * run before saving.
 */
package com.tmall.wireless.cache.api;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.config.BaseConfig;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 配置缓存
 */
public class TMACacheUtil {
    public static transient IpChange $ipChange;
    public final static String LOG_TAG = "tma_cache";
    public final static String LOG_CONFIG_TAG = "tma_cache_config";

    public final static String TCACHE_EXCEPTION = "c_exception";

    /**
     * Fixed when the class loads, and it also gates TMACacheMgr's warning logs.
     */
    public final static boolean DEBUG = BaseConfig.printLog;


    public static ITMACache getTMACache() {
        IpChange $ipChange = TMACacheUtil.$ipChange;
        if ($ipChange != null) {
            return (ITMACache) $ipChange.ipc$dispatch("getTMACache.()Lcom/tmall/wireless/cache/api/ITMACache;", new Object[0]);
        }
        if (DEBUG) {
            // A new proxy is built on every call. It implements only ITMACache, so
            // TMACacheMgr-only methods such as isThisKeyExpired cannot be reached through it.
            return (ITMACache) Proxy.newProxyInstance(
                    TMACacheUtil.class.getClassLoader(),

                    // 代理需要实现的接口，可以有多个
                    new Class[] {
                            ITMACache.class
                    },

                    // 方法调用的实际处理者
                    new InvocationHandler() {
                        public static transient IpChange $ipChange;

                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                            Object obj = null;
                            if (DEBUG) {
                                long c = System.currentTimeMillis();

                                try {
                                    // Each call goes to the singleton, and the measured time
                                    // covers only this delegated call.
                                    obj = method.invoke(TMACacheMgr.getsInstance(), args);
                                } catch (Throwable t) {
                                    t.printStackTrace();
                                }

                                c = System.currentTimeMillis() - c;
                                StringBuilder str = new StringBuilder();
                                if (args != null && args.length > 0) {
                                    for (int i = 0; i < args.length; i++) {
                                        // Arguments are joined with no separator, and a byte[]
                                        // value prints as its type and hash rather than its
                                        // contents.
                                        str.append(args[i]);
                                    }
                                }

                                Log.e(LOG_TAG, "methodName=" + method.getName() + ",useTime=" + c + ",args=" + str.toString());
                            } else {
                                obj = method.invoke(proxy, args);
                            }

                            return obj;
                        }
                    });
        } else {
            return TMACacheMgr.getsInstance();

        }
    }
}
