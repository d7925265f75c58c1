/*
 * Turns raw touches on a record row into taps that toggle that row's playback, using
 * RecordPlayer's shared gesture tracking.
 */
package com.taobao.selvodor.record;

import android.view.MotionEvent;
import android.view.View;

import com.taobao.selvodor.adapter.consult.RadioRenderer.RadioHolder;
import com.taobao.selvodor.business.out.ConsultDetailListItem;

class RecordTouchListener implements View.OnTouchListener {
    final RecordPlayer owner;
    final ConsultDetailListItem item;
    final RadioHolder holder;

    RecordTouchListener(RecordPlayer owner, ConsultDetailListItem item, RadioHolder holder) {
        this.owner = owner;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            owner.isTap(event);
            // Consuming ACTION_DOWN keeps the rest of the gesture coming to this listener; only an
            // ACTION_UP that isTap accepts toggles playback.
            return true;
        }

        if(owner.isTap(event)) {
            owner.togglePlayback(item, holder);
            return true;
        }

        return false;
    }
}
