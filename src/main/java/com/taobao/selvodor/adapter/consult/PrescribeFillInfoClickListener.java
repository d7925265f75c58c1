/*
 * Posts an OnClickPrescribeFillInfoEvent carrying the tapped card's item to the default EventBus
 * when a completion card's resend button is tapped.
 */
package com.taobao.selvodor.adapter.consult;

import android.view.View;

import com.taobao.selvodor.business.out.ConsultDetailListItem;
import com.taobao.selvodor.event.OnClickPrescribeFillInfoEvent;

import de.greenrobot.event.EventBus;

class PrescribeFillInfoClickListener implements View.OnClickListener {
    final PrescribeFillInfoAdapter owner;
    final ConsultDetailListItem item;

    PrescribeFillInfoClickListener(PrescribeFillInfoAdapter owner,ConsultDetailListItem item){
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // A new event per tap keeps the items of different cards apart.
        OnClickPrescribeFillInfoEvent event = new OnClickPrescribeFillInfoEvent();
        event.item = item;
        EventBus.getDefault().post(event);
    }
}
