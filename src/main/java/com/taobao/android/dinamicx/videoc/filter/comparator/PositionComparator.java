/*
 * Orders PositionInfo items by position, ascending: positions 3 and 7 compare as 3 − 7 = −4, so 3
 * sorts first.
 */
package com.taobao.android.dinamicx.videoc.filter.comparator;

import com.taobao.android.dinamicx.videoc.zone.PositionInfo;

import java.util.Comparator;

public class PositionComparator implements Comparator<PositionInfo> {
    @Override
    public int compare(PositionInfo o1, PositionInfo o2) {
        return comparePositions(o1, o2);
    }

    public int comparePositions(PositionInfo o1, PositionInfo o2) {
        return o1.getPosition() - o2.getPosition();
    }
}
