/*
 * Accumulates elapsed wall-clock milliseconds per string key through a shared singleton. The
 * expected order is resetDuration, then any number of startTiming and stopTiming pairs, then
 * getDuration, then removeDuration. Example: reset, start at 1000, stop at 4000, start at 5000,
 * then stop at 6000 gives 4000.
 */
package com.briretec.consult.util;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 时间统计工具
 */
public class DurationTracker {
    /**
     * WeakHashMap holds its keys weakly, so an entry can vanish once no other reference to its key
     * string remains.
     */
    private Map<String, Long> totalDurations = new WeakHashMap<String, Long>();
    private Map<String, Long> startTimes = new WeakHashMap<String, Long>();

    private static class SingletonHolder {
        private static final DurationTracker instance = new DurationTracker();
    }
    public static DurationTracker getInstance(){
        return SingletonHolder.instance;
    }

    /**
     * 初始化时间
     */
    public void resetDuration(String key) {
        totalDurations.put(key, 0L);
    }

    /**
     * 开始计算时间
     */
    public void startTiming(String key) {
        startTimes.put(key, System.currentTimeMillis());
    }

    /**
     * 总的时间累加
     */
    public void stopTiming(String key) {
        // Only keys set up by resetDuration accumulate time, and the start time from startTiming
        // must also be present.
        if (totalDurations != null && !totalDurations.isEmpty()) {
            if (totalDurations.containsKey(key)) {
                totalDurations.put(key, totalDurations.get(key) + System.currentTimeMillis() - startTimes.get(key));
            }
        }
    }

    /**
     * 获取总的时间
     */
    public long getDuration(String key){
        if (totalDurations != null && !totalDurations.isEmpty()) {
            if (totalDurations.containsKey(key)) {
                return totalDurations.get(key);
            }
        }
        return 0L;
    }

    /**
     * 移除总的时间和开始时间
     */
    public void removeDuration(String key){
        if (totalDurations != null && !totalDurations.isEmpty()) {
            if (totalDurations.containsKey(key)) {
                totalDurations.remove(key);
            }
        }
        if (startTimes != null && !startTimes.isEmpty()) {
            if (startTimes.containsKey(key)) {
                startTimes.remove(key);
            }
        }
    }
}
