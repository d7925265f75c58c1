/*
 * Rotates three preallocated byte buffers of equal size so consecutive callers get different
 * arrays. A single lock guards a one-way lifecycle: uninitialized, then prepared after initOnce,
 * then destroyed, after which next returns null.
 */
package com.alibaba.ailabs.ar.core;

import com.alibaba.ailabs.ar.utils.ArLog;

import java.util.concurrent.ConcurrentHashMap;

public class ByteArrayPool {

    private static final String TAG = ByteArrayPool.class.getSimpleName();

    public enum STATE {
        POOL_UNINITIALIZED,
        POOL_PREPARED,
        POOL_DESTORY
    }

    private ConcurrentHashMap<String, byte[]> dataPool = new ConcurrentHashMap<>();
    private int index = 0;
    private STATE state = STATE.POOL_UNINITIALIZED;
    private final Object lock = new Object();

    public void initOnce(int size) {
        synchronized (lock) {
            // Repeated calls are ignored, so the first size given fixes the buffer size.
            if (state != STATE.POOL_UNINITIALIZED) {
                return;
            }
            dataPool.put("0", new byte[size]);
            dataPool.put("1", new byte[size]);
            dataPool.put("2", new byte[size]);
            state = STATE.POOL_PREPARED;
            ArLog.d(TAG, "initOnce: ok");
        }
    }

    public byte[] next() {
        synchronized (lock) {
            if (state != STATE.POOL_PREPARED) {
                return null;
            }
            // The index starts at 0, so successive calls return buffers 1, 2, 0, 1 and so on; each
            // array comes back every third call.
            int nextIndex = (index + 1) % 3;
            index = nextIndex;
            return dataPool.get(nextIndex + "");
        }
    }

    public void destroy() {
        synchronized (lock) {
            // Destruction is final: initOnce will not run again, because the state is no longer
            // uninitialized.
            if (state != STATE.POOL_PREPARED) {
                return;
            }
            dataPool.clear();
            dataPool = null;
            state = STATE.POOL_DESTORY;
            ArLog.d(TAG, "destroy: ok");
        }
    }


}
