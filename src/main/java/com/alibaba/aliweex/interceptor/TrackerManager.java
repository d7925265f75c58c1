/*
 * Hands out request ids from a process-wide atomic counter: each call returns the current value,
 * starting at 0, and then adds one, so concurrent callers get distinct ids.
 */
package com.alibaba.aliweex.interceptor;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.atomic.AtomicInteger;

public class TrackerManager {
    public static transient IpChange $ipChange;
    private static final AtomicInteger sSequenceNumberGenerator = new AtomicInteger(0);

    public static int nextRequestId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The hook's result is unboxed through Number, so it must return a numeric value.
            return ((Number) ipChange.ipc$dispatch("nextRequestId.()I", new Object[0])).intValue();
        }
        return sSequenceNumberGenerator.getAndIncrement();
    }
}
