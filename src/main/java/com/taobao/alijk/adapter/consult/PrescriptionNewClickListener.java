/*
 * Click handler for the content area of a swipeable prescription row. It posts a PrescriptionEvent
 * with the item and its isHistoryItem flag on the default EventBus. This is the same event that
 * PrescriptionClickListener posts for the other prescription row layout.
 */
package com.taobao.alijk.adapter.consult;

import android.view.View;

import com.taobao.selvodor.business.out.ConsultPrescriptionResultItem;
import com.taobao.selvodor.event.PrescriptionEvent;

import de.greenrobot.event.EventBus;

//item 可以点击的区域 点击后都发送事件
class PrescriptionNewClickListener implements View.OnClickListener {
    final PrescriptionNewItemProvider provider;
    final ConsultPrescriptionResultItem item;

    PrescriptionNewClickListener(PrescriptionNewItemProvider provider, ConsultPrescriptionResultItem item) {
        this.provider = provider;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        PrescriptionEvent event = new PrescriptionEvent();
        // The flag and the item are both taken at click time from the item captured when the row
        // was bound.
        event.isHistoryItem = item.isHistoryItem;
        event.resultItem = item;
        EventBus.getDefault().post(event);
    }
}
