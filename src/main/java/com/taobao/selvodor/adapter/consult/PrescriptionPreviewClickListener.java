/*
 * Posts a TryToOpenPrescriptionPreviewEvent to the default EventBus when a completed information
 * card is tapped; the event carries no item data.
 */
package com.taobao.selvodor.adapter.consult;

import android.view.View;

import com.taobao.selvodor.event.TryToOpenPrescriptionPreviewEvent;

import de.greenrobot.event.EventBus;

class PrescriptionPreviewClickListener implements View.OnClickListener {
    final PrescribeFillInfoAdapter owner;

    PrescriptionPreviewClickListener(PrescribeFillInfoAdapter owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TryToOpenPrescriptionPreviewEvent event = new TryToOpenPrescriptionPreviewEvent();
        EventBus.getDefault().post(event);
    }
}
