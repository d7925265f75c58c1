/*
 * Hands out thread factories by constructing a CacheStore with the given prefix and protection
 * flag.
 */
package com.alibaba.wireless.aliprivacy.util;

import java.util.concurrent.ThreadFactory;

public class ThreadFactories {

    public static ThreadFactory create(String prefix, boolean doProtect) {
        return new CacheStore(prefix, doProtect);
    }
}
