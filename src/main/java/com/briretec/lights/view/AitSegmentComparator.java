/*
 * Orders @-mention segment records by ascending start offset, so message elements can be built
 * from left to right.
 */
package com.briretec.lights.view;

import java.util.Comparator;

class AitSegmentComparator implements Comparator {
    final LightsInputBarUI inputBarUI;

    AitSegmentComparator(LightsInputBarUI inputBarUI) {
        this.inputBarUI = inputBarUI;
    }

    /**
     * The result is negative when s1 starts first. For example, starts 3 and 10 give -7.
     */
    public int compareStart(LightsInputBarUI.AitSegmentInfo s1, LightsInputBarUI.AitSegmentInfo s2) {
        return s1.start - s2.start;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareStart((LightsInputBarUI.AitSegmentInfo) o1, (LightsInputBarUI.AitSegmentInfo) o2);
    }
}
