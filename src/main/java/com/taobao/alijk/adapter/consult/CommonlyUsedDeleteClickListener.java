/*
 * Handles a tap on the delete button of a commonly used medicine row. It records a tracking event,
 * closes the row's swipe menu and posts a DeleteCommonlyUsedMedicineSuccessEvent carrying the
 * item's drug number on the default EventBus. The list data itself is left to whichever subscriber
 * receives that event.
 */
package com.taobao.alijk.adapter.consult;

import android.view.View;

import com.taobao.selvodor.business.out.CommonlyUsedMedicineItem;
import com.taobao.selvodor.dr.consult.databinding.SelvodorPrescribeMedicineCommonlyUsedListItemBinding;
import com.taobao.selvodor.event.DeleteCommonlyUsedMedicineSuccessEvent;
import com.taobao.selvodor.tracking.UTHelper;

import de.greenrobot.event.EventBus;

class CommonlyUsedDeleteClickListener implements View.OnClickListener {
    final CommonlyUsedMedicineProvider adapter;
    final SelvodorPrescribeMedicineCommonlyUsedListItemBinding binding;
    final CommonlyUsedMedicineItem item;

    CommonlyUsedDeleteClickListener(CommonlyUsedMedicineProvider adapter, SelvodorPrescribeMedicineCommonlyUsedListItemBinding binding, CommonlyUsedMedicineItem item) {
        this.adapter = adapter;
        this.binding = binding;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        UTHelper.trackEvent("Page_Add_Prescribe_Drug_Delete_Commonly_Used_Button");
        // Closing the menu first returns the swiped row to its normal state, since this listener
        // does not rebind or remove the row itself.
        binding.swipeMenuLayout.closeMenu();
        EventBus.getDefault().post(new DeleteCommonlyUsedMedicineSuccessEvent(item.drugNum));
    }
}
