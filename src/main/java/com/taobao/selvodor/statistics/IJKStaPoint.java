/*
 * Declares a statistics point that yields an spm name and a UT name.
 */
package com.taobao.selvodor.statistics;

public interface IJKStaPoint {
    String getSpmName();

    String getUtName();
}
