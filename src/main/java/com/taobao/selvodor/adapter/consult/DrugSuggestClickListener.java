/*
 * Turns a tap on a prescription card into an OnClickDrugSuggestEvent carrying that card's item,
 * posted to the default EventBus for whatever subscriber handles it.
 */
package com.taobao.selvodor.adapter.consult;

import android.view.View;

import com.taobao.selvodor.business.out.ConsultDetailListItem;
import com.taobao.selvodor.event.OnClickDrugSuggestEvent;

import de.greenrobot.event.EventBus;

class DrugSuggestClickListener implements View.OnClickListener {
    final DrugSuggestAdapter owner;
    final ConsultDetailListItem item;

    DrugSuggestClickListener(DrugSuggestAdapter owner,ConsultDetailListItem item){
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A fresh event is built per tap, so subscribers never share one instance.
        OnClickDrugSuggestEvent event = new OnClickDrugSuggestEvent();
        event.item = item;
        EventBus.getDefault().post(event);
    }
}
