/*
 * A two-value holder reused through a shared pool, with access locked on the list. obtain takes
 * the last pooled pair or makes a new one, and recycle clears a pair and puts it back.
 */
package com.briretec.client.livebase.viewmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * 包装两个数据，通过对象池复用实例。
 */
public class PooledPair<D, E> {
    private static final List<PooledPair> pool = new ArrayList<>();
    public D first;
    public E second;

    public PooledPair(D d, E e) {
        this.first = d;
        this.second = e;
    }

    public static PooledPair obtain(Object d, Object e) {
        synchronized (pool) {
            int endIdx = pool.size();
            if (endIdx > 0) {
                // Taking from the end means the ArrayList never has to shift its elements.
                PooledPair pair = pool.remove(endIdx - 1);
                pair.first = d;
                pair.second = e;
                return pair;
            }
        }
        return new PooledPair(d, e);
    }

    static void recycle(PooledPair pair) {
        if (pair == null) {
            return;
        }
        pair.first = null;
        pair.second = null;
        synchronized (pool) {
            // The pool holds at most 10000 pairs; any pair recycled beyond that is left for
            // garbage collection.
            if (pool.size() < 10000) {
                pool.add(pair);
            }
        }
    }
}
