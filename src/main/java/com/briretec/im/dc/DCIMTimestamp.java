/*
 * Holds one process-wide offset between server time and the device clock, so that server time can
 * be estimated locally once a server timestamp has been seen.
 */
package com.briretec.im.dc;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * DCIM时间戳管理类
 *
 */
public class DCIMTimestamp {

    public transient static IpChange $ipChange;
    private static DCIMTimestamp sInstance;
    private long mServerTimestamp = 0;
    private long timeDiff = 0;

    public static DCIMTimestamp getInstance() {
        IpChange change = $ipChange;
        if (change != null) {
            return (DCIMTimestamp) change.ipc$dispatch("getInstance.()Lcom/briretec/im/dc/DCIMTimestamp;", new Object[]{});
        }
        // Lazy creation, with a second null check inside the lock so that callers racing on first
        // use do not each build an instance.
        if (sInstance == null) {
            synchronized (DCIMTimestamp.class) {
                if (sInstance == null)
                    sInstance = new DCIMTimestamp();
            }
        }
        return sInstance;
    }

    public void updateServerTimestamp(long timestamp) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("updateServerTimestamp.(J)V", new Object[]{this, new Long(timestamp)});
            return;
        }
        // Only the first call with a non-zero timestamp fixes the offset; later ones are ignored.
        // For example, a server time of 1,000,500 ms seen at local 1,000,000 gives timeDiff 500.
        if (mServerTimestamp == 0) {
            mServerTimestamp = timestamp;
            timeDiff = mServerTimestamp - System.currentTimeMillis();
        }
    }

    public long getServerTime() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getServerTime.()J", new Object[]{this})).longValue();
        }
        // Continuing that example, at local 1,002,000 this returns 1,002,500. Before any update,
        // timeDiff is 0 and this returns plain local time.
        return System.currentTimeMillis() + timeDiff;
    }
}
