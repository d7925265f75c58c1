/*
 * Measures elapsed wall-clock milliseconds for named operations and writes each checkpoint to the
 * debug log. One shared instance keeps two thread-safe maps keyed by name. start() records the
 * time in both maps; middle() logs the time since start and since the previous checkpoint, then
 * moves the last time forward; end() logs, removes both entries and returns the total. Calls for a
 * key are meant to run in the order start, any number of middle, end; every method except the
 * constructor hands its call to $ipChange instead when that field is set.
 */
package com.taobao.selvodor.launch;

import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TimeTracker {
    public static transient IpChange $ipChange;
    private static final String TAG = "TimeTracker";
    private static TimeTracker sInstance = null;
    private Map<String, Long> startTimes = new ConcurrentHashMap<>();
    private Map<String, Long> lastTimes = new ConcurrentHashMap<>();

    private TimeTracker() {
    }

    public static TimeTracker getInstance() {
        if ($ipChange != null) {
            return (TimeTracker)$ipChange.ipc$dispatch("getInstance.()Lcom/taobao/selvodor/launch/TimeTracker;", new Object[0]);
        } else {
            if (sInstance == null) {
                synchronized (TimeTracker.class) {
                    // Checked again inside the lock so that two threads passing the first check
                    // together create only one instance.
                    if (sInstance == null) {
                        sInstance = new TimeTracker();
                    }
                }
            }
            return sInstance;
        }
    }

    public void start(String key) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("start.(Ljava/lang/String;)V", new Object[]{this, key});
        } else {
            long startTime = System.currentTimeMillis();
            startTimes.put(key, startTime);
            // Seeding the last time with the start time makes the first middle's "from last" equal
            // its "from start".
            lastTimes.put(key, startTime);
            log(key, "start");
        }
    }

    public void middle(String key) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("middle.(Ljava/lang/String;)V", new Object[]{this, key});
        } else {
            middle(key, null);
        }
    }

    public void middle(String key, String message) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("middle.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, message});
        } else {
            long now = System.currentTimeMillis();
            long cost = 0;
            // A key with no start logs nothing and leaves cost at 0, though its last time is still
            // stored below.
            if (startTimes.get(key) != null) {
                cost = now - startTimes.get(key);
                log(key, "middle:" + (TextUtils.isEmpty(message) ? "" : message) + ":from start:" + cost + (lastTimes.get(key) != null ? (", from last:" + (now - lastTimes.get(key))) : ""));
            }
            // For example, start at 1000, middle at 1300 logs 300 and 300, and a later middle at
            // 1500 logs 500 and 200.
            lastTimes.put(key, now);
        }
    }

    public long end(String key) {
        if ($ipChange != null) {
            return ((Number)$ipChange.ipc$dispatch("end.(Ljava/lang/String;)J", new Object[]{this, key})).longValue();
        } else {
            long now = System.currentTimeMillis();
            long cost = 0;
            if (startTimes.get(key) != null) {
                cost = now - startTimes.get(key);
                log(key, "end:from start:" + cost + (lastTimes.get(key) != null ? (", from last:" + (now - lastTimes.get(key))) : ""));
            }
            // Both entries are cleared even for an unknown key, so a second end on the same key
            // returns 0.
            startTimes.remove(key);
            lastTimes.remove(key);
            return cost;
        }
    }

    private void log(String key, String message) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("log.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, key, message});
        } else {
            Log.d(TAG, key + ":" + message);
        }
    }
}
