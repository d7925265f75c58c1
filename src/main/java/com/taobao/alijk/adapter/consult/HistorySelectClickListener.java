/*
 * Handles a click on a selectable history row. It flips the item's selected flag, then posts an
 * event with the item and the row's selection icon on the default EventBus. Subscribers to that
 * event refresh the view.
 */
package com.taobao.alijk.adapter.consult;

import android.view.View;

import com.taobao.selvodor.business.out.RecommendMedicineListItem;
import com.taobao.selvodor.event.MedicineSelectedStatusUpdateEvent;
import de.greenrobot.event.EventBus;

class HistorySelectClickListener implements View.OnClickListener {
    final RecommendedMedicineHistoryFactory factory;
    final RecommendMedicineListItem item;
    final RecommendedMedicineHistoryFactory.HistoryViewHolder holder;

    HistorySelectClickListener(RecommendedMedicineHistoryFactory factory, RecommendMedicineListItem item0, RecommendedMedicineHistoryFactory.HistoryViewHolder viewHolder0) {
        this.factory = factory;
        this.item = item0;
        this.holder = viewHolder0;
    }

    @Override
    public void onClick(View view) {
        // The flag is flipped before the event is built, so subscribers see the new state; with no
        // subscriber the icon keeps its old image.
        item.selected = !item.selected;
        MedicineSelectedStatusUpdateEvent event = new MedicineSelectedStatusUpdateEvent(item, holder.selectedIcon);
        EventBus.getDefault().post(event);
    }
}
