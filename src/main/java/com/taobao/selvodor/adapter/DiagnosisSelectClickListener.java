/*
 * Toggles a diagnosis item's selected flag on tap and posts a DiagnosisSelectedStatusUpdateEvent
 * with the item and its selection image on the default EventBus. The listener changes no view
 * itself.
 */
package com.taobao.selvodor.adapter;

import android.view.View;

import com.taobao.selvodor.business.out.DiagnosisItem;
import com.taobao.selvodor.event.DiagnosisSelectedStatusUpdateEvent;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import de.greenrobot.event.EventBus;

class DiagnosisSelectClickListener implements View.OnClickListener {
    final DiagnosisAdapter outer;
    final DiagnosisItem item;
    final JKUrlImageView image;

    DiagnosisSelectClickListener(DiagnosisAdapter outer, DiagnosisItem item, JKUrlImageView image) {
        this.outer = outer;
        this.item = item;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped before posting, so the event carries the new state.
        item.selected = !item.selected;
        DiagnosisSelectedStatusUpdateEvent event = new DiagnosisSelectedStatusUpdateEvent(item, image);
        EventBus.getDefault().post(event);
    }
}
