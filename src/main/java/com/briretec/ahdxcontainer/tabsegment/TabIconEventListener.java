/*
 * Listener added to the request chain in TabSegmentWidget.applyIndicatorImage. When an event is
 * non-null and its a() yields a BitmapDrawable, that drawable is wrapped in an IndicatorDrawable
 * with the owner's indicatorWidth and set as the layout's selected-tab indicator. A null event or
 * null drawable leaves the indicator unchanged, and the method returns false in every case.
 */
package com.briretec.ahdxcontainer.tabsegment;

import android.graphics.drawable.BitmapDrawable;

import com.google.android.material.tabs.TabLayout;
import com.taobao.android.f_2;
import com.taobao.android.i;

class TabIconEventListener implements f_2 {

    final TabSegmentWidget owner;
    final TabLayout layout;

    TabIconEventListener(TabSegmentWidget owner, TabLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public boolean onHappen(com.taobao.android.c_2 event) {
        return applyIconEvent((i) event);
    }

    public boolean applyIconEvent(i event) {
        if (event != null) {
            BitmapDrawable drawable = event.a();
            if (drawable != null) {
                TabSegmentWidget.IndicatorDrawable indicatorDrawable = new TabSegmentWidget.IndicatorDrawable(drawable,
                    owner.indicatorWidth);
                layout.setSelectedTabIndicator(indicatorDrawable);
            }
        }
        return false;
    }
}
