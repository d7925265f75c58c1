/*
 * Holds one prefetched result, as a map or as JSON text, together with an expiry deadline and a
 * count of remaining reads. updateExpiredTime sets the deadline from maxAge when the entry is
 * cached. hasExpired and overLimit decide whether a read may use the entry, and markHit uses up
 * one read after a successful delivery.
 */
package com.taobao.weaver.prefetch;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class PrefetchDataResponse {

    /**
     * When set, every method forwards its call and arguments to this object and skips its own
     * body.
     */
    public transient static IpChange $ipChange;


    public Map<String, Object> data;

    public String jsonData;

    /**
     * A value of -1 means no deadline; it stays that way while updateExpiredTime has not run or
     * maxAge is 0.
     */
    private long expiredTime = -1;

    /**
     * 数据最大缓存时长，单位秒，默认10秒
     */
    public int maxAge = 10;

    /**
     * A value of -1 means unlimited reads and 0 means the entry is used up.
     */
    public volatile int usageLimit = 1;

    /**
     * 性能监控数据
     */
    public PerformanceData performanceData = null;

    public void updateExpiredTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateExpiredTime.()V", new Object[]{this});
            return;
        }
        if (maxAge == 0) {
            return;
        }
        // For example, maxAge 10 gives the current time plus 10000 ms; the long literal keeps the
        // product from overflowing int.
        expiredTime = System.currentTimeMillis() + maxAge * 1000L;
    }

    public void markHit() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("markHit.()V", new Object[]{this});
            return;
        }
        //-1代表不做限制
        if (usageLimit == -1) {
            return;
        }
        if (usageLimit > 0) {
            usageLimit--;
        }
    }

    public boolean hasExpired() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("hasExpired.()Z", new Object[]{this});
        }
        //-1 代表不检查过期
        if (expiredTime == -1) {
            return false;
        }
        return System.currentTimeMillis() > expiredTime;
    }

    public boolean overLimit() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("overLimit.()Z", new Object[]{this});
        }
        return usageLimit == 0;
    }
}
