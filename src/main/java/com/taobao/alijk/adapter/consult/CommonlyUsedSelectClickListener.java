/*
 * Toggles a commonly used medicine's selected flag when its add area is tapped. It then announces
 * the change on the default EventBus, passing the item and the row's icon view so a subscriber can
 * react.
 */
package com.taobao.alijk.adapter.consult;

import android.view.View;

import com.taobao.selvodor.business.out.CommonlyUsedMedicineItem;
import com.taobao.selvodor.dr.consult.databinding.SelvodorPrescribeMedicineCommonlyUsedListItemBinding;
import com.taobao.selvodor.event.MedicineSelectedStatusUpdateEvent;

import de.greenrobot.event.EventBus;

class CommonlyUsedSelectClickListener implements View.OnClickListener {
    final CommonlyUsedMedicineProvider adapter;
    final CommonlyUsedMedicineItem item;
    final SelvodorPrescribeMedicineCommonlyUsedListItemBinding binding;

    CommonlyUsedSelectClickListener(CommonlyUsedMedicineProvider adapter, CommonlyUsedMedicineItem item, SelvodorPrescribeMedicineCommonlyUsedListItemBinding binding) {
        this.adapter = adapter;
        this.item = item;
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped on the shared item object before posting, so subscribers read the
        // new state. The row is not redrawn here.
        item.selected = !item.selected;
        MedicineSelectedStatusUpdateEvent event = new MedicineSelectedStatusUpdateEvent(item, binding.selectedImageView);
        EventBus.getDefault().post(event);
    }
}
