/*
 * Toggles a recommended medicine's selected flag when its selection area is tapped, then posts a
 * MedicineSelectedStatusUpdateEvent with the item and its selection image on the default EventBus.
 * The listener changes no view, so the shown state depends on the event's subscribers.
 */
package com.taobao.selvodor.adapter;

import android.view.View;

import com.taobao.selvodor.business.out.RecommendMedicineListItem;
import com.taobao.selvodor.event.MedicineSelectedStatusUpdateEvent;
import com.taobao.selvodor.view.widget.JKUrlImageView;

import de.greenrobot.event.EventBus;

class MedicineSelectClickListener implements View.OnClickListener {
    final RecommendMedicineCartAdapter outer;

    final RecommendMedicineListItem item;

    final JKUrlImageView image;

    MedicineSelectClickListener(RecommendMedicineCartAdapter outer, RecommendMedicineListItem item,
            JKUrlImageView image) {
        this.outer = outer;
        this.item = item;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        // Flipped before posting, so the event carries the new state.
        item.selected = !item.selected;
        MedicineSelectedStatusUpdateEvent event = new MedicineSelectedStatusUpdateEvent(item, image);
        EventBus.getDefault().post(event);
    }
}
