/*
 * Splitting is allowed when no segment is active or the connection is marked unstable.
 */
package com.uc.browser.download.downloader.impl.segment;

public class SegmentPolicy {
    public static boolean shouldSplit(int activeSegmentCount, boolean unstable) {
        if (activeSegmentCount == 0 || unstable) {
            return true;
        }
        return false;
    }
}
