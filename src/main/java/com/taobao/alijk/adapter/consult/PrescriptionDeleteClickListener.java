/*
 * Handles the delete button in the swipe menu of a prescription row. A click posts a
 * PrescriptionDeleteEvent holding the item and its isHistoryItem flag on the default EventBus. It
 * then closes the swipe menu of the row whose binding was captured at bind time.
 */
package com.taobao.alijk.adapter.consult;

import android.view.View;

import com.taobao.selvodor.business.out.ConsultPrescriptionResultItem;
import com.taobao.selvodor.dr.consult.databinding.SelvodorConsultPrescriptionListNewItemBinding;
import com.taobao.selvodor.event.PrescriptionDeleteEvent;

import de.greenrobot.event.EventBus;

class PrescriptionDeleteClickListener implements View.OnClickListener {
    final PrescriptionNewItemProvider provider;
    final ConsultPrescriptionResultItem item;
    final SelvodorConsultPrescriptionListNewItemBinding binding;

    PrescriptionDeleteClickListener(PrescriptionNewItemProvider provider, ConsultPrescriptionResultItem item, SelvodorConsultPrescriptionListNewItemBinding binding) {
        this.provider = provider;
        this.item = item;
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        PrescriptionDeleteEvent prescriptionDeleteEvent = new PrescriptionDeleteEvent();
        prescriptionDeleteEvent.isHistoryItem = item.isHistoryItem;
        prescriptionDeleteEvent.resultItem = item;
        EventBus.getDefault().post(prescriptionDeleteEvent);
        // The menu is closed only after the event has been posted, through the binding captured
        // when this row was bound.
        binding.selvodorDrConsultPrescriptionLabelSwipe.closeMenu();
    }
}
