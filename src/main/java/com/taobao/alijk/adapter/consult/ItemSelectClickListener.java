/*
 * Handles a click on a selectable recommended-medicine row. It flips the item's selected flag and
 * posts an event carrying the item and the row's selection icon on the default EventBus, which
 * subscribers use to update the display.
 */
package com.taobao.alijk.adapter.consult;

import android.view.View;

import com.taobao.selvodor.business.out.RecommendMedicineListItem;
import com.taobao.selvodor.event.MedicineSelectedStatusUpdateEvent;
import de.greenrobot.event.EventBus;

class ItemSelectClickListener implements View.OnClickListener {
    final RecommendedMedicineItemFactory factory;
    final RecommendMedicineListItem item;
    final RecommendedMedicineItemFactory.MedicineItemViewHolder holder;

    ItemSelectClickListener(RecommendedMedicineItemFactory factory, RecommendMedicineListItem item, RecommendedMedicineItemFactory.MedicineItemViewHolder viewHolder) {
        this.factory = factory;
        this.item = item;
        this.holder = viewHolder;
    }

    @Override
    public void onClick(View view) {
        // Subscribers receive the item after the toggle, e.g. false becomes true before the event
        // is posted.
        item.selected = !item.selected;
        MedicineSelectedStatusUpdateEvent event = new MedicineSelectedStatusUpdateEvent(item, holder.selectedIcon);
        EventBus.getDefault().post(event);
    }
}
