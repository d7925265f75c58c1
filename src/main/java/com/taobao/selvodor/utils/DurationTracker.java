/*
 * Process-wide singleton that adds up elapsed wall-clock milliseconds under string keys. A caller
 * resets a key's total to zero, marks a start, then accumulates the time since that start into the
 * total. getTotal reads the sum and remove drops the key from both maps, which share the same
 * keys.
 */
package com.taobao.selvodor.utils;

import java.util.Map;
import java.util.WeakHashMap;

public class DurationTracker {
    private Map<String, Long> startTimes = new WeakHashMap();
    private Map<String, Long> totals = new WeakHashMap();

    /**
     * Holder idiom: the instance is created the first time getInstance touches this class, and
     * class initialization makes that creation happen once across threads.
     */
    private static class InstanceHolder {
        private static final DurationTracker instance = new DurationTracker();

        private InstanceHolder() {
        }
    }

    public static DurationTracker getInstance() {
        return InstanceHolder.instance;
    }

    public void reset(String str) {
        this.totals.put(str, Long.valueOf(0));
    }

    public void markStart(String str) {
        this.startTimes.put(str, Long.valueOf(System.currentTimeMillis()));
    }

    /**
     * Only keys already in totals, via reset, are updated, and markStart must have run for the key
     * because its start time is unboxed directly; e.g. reset, start at 1000, accumulate at 1500
     * gives 500.
     */
    public void accumulate(String str) {
        if (this.totals != null && !this.totals.isEmpty() && this.totals.containsKey(str)) {
            this.totals.put(str, Long.valueOf(this.totals.get(str).longValue() + (System.currentTimeMillis() - this.startTimes.get(str).longValue())));
        }
    }

    /**
     * Keys that were never reset, or were removed, read as 0.
     */
    public long getTotal(String str) {
        if (this.totals != null && !this.totals.isEmpty() && this.totals.containsKey(str)) {
            return this.totals.get(str).longValue();
        }
        return 0;
    }

    public void remove(String str) {
        if (this.totals != null && !this.totals.isEmpty() && this.totals.containsKey(str)) {
            this.totals.remove(str);
        }
        if (this.startTimes != null && !this.startTimes.isEmpty() && this.startTimes.containsKey(str)) {
            this.startTimes.remove(str);
        }
    }
}
