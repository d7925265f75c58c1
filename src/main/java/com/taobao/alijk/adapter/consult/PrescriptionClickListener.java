/*
 * Click handler for the label area of a consult prescription row. It copies the item and its
 * isHistoryItem flag into a PrescriptionEvent and posts it on the default EventBus.
 */
package com.taobao.alijk.adapter.consult;

import android.view.View;

import com.taobao.selvodor.business.out.ConsultPrescriptionResultItem;
import com.taobao.selvodor.event.PrescriptionEvent;

import de.greenrobot.event.EventBus;

//item 可以点击的区域 点击后都发送事件
class PrescriptionClickListener implements View.OnClickListener {
    final PrescriptionListItemProvider provider;
    final ConsultPrescriptionResultItem item;

    PrescriptionClickListener(PrescriptionListItemProvider provider, ConsultPrescriptionResultItem item) {
        this.provider = provider;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        PrescriptionEvent event = new PrescriptionEvent();
        // The flag is copied onto the event so subscribers can tell history entries apart without
        // inspecting the item.
        event.isHistoryItem = item.isHistoryItem;
        event.resultItem = item;
        EventBus.getDefault().post(event);
    }
}
