/*
 * Listener added to the request chain in TabSegmentWidget.applyIndicatorImage; it casts each
 * incoming event to d_2, takes no action and always returns false.
 */
package com.briretec.ahdxcontainer.tabsegment;

import com.taobao.android.d_2;
import com.taobao.android.f_2;

class TabEventListener implements f_2 {

    final TabSegmentWidget owner;

    TabEventListener(TabSegmentWidget owner) {
        this.owner = owner;
    }

    @Override
    public boolean onHappen(com.taobao.android.c_2 event) {
        return handleEvent((d_2) event);
    }

    public boolean handleEvent(d_2 event) {
        return false;
    }
}
