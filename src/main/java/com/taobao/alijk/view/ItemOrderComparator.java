/*
 * Orders DetailVerticalViewPager.ItemInfo entries by ascending position; the untyped compare casts
 * both arguments, so any other object type throws ClassCastException.
 */
package com.taobao.alijk.view;

import java.util.Comparator;

final class ItemOrderComparator implements Comparator {

    @Override
    public int compare(Object obj, Object obj1) {
        return compareItems((DetailVerticalViewPager.ItemInfo) obj, (DetailVerticalViewPager.ItemInfo) obj1);
    }

    public int compareItems(DetailVerticalViewPager.ItemInfo lhs, DetailVerticalViewPager.ItemInfo rhs) {
        return lhs.position - rhs.position;
    }
}
