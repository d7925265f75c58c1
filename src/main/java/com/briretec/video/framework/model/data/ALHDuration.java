/*
 * Serializable holder for a millisecond time range; the constructor stores both bounds as given,
 * without checking that the minimum lies below the maximum.
 */
package com.briretec.video.framework.model.data;

import java.io.Serializable;

public class ALHDuration implements Serializable {

    public long minTimeMs;
    public long maxTimeMs;

    public ALHDuration() {
    }

    public ALHDuration(long minTimeMs, long maxTimeMs) {
        this.minTimeMs = minTimeMs;
        this.maxTimeMs = maxTimeMs;
    }

}
