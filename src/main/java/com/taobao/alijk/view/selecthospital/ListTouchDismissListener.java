/*
 * Dismisses the popup when a touch is released above the top edge of the sort list view. Every
 * touch event is consumed.
 */
package com.taobao.alijk.view.selecthospital;

import android.view.MotionEvent;
import android.view.View;

import com.taobao.alijk.res.BaseResources;

class ListTouchDismissListener implements View.OnTouchListener{

    final FilterPopup popup;

    ListTouchDismissListener(FilterPopup popup) {
        this.popup = popup;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int height = popup.contentView.findViewById(BaseResources.ViewIds.hosiptal_lever_lv).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                popup.dismiss();
            }
        }
        // Returning true claims the whole gesture, so the down event is taken and the later up
        // event reaches this listener.
        return true;
    
    }

}
