/*
 * Contract for a pool of reusable byte arrays: acquire one by size, release it back, trim the pool
 * or clear it.
 */
package com.taobao.util;

public interface BufferPool {
    void clear();

    void release(byte[] buffer);

    byte[] acquire(int size);

    void trimTo(int size);
}
