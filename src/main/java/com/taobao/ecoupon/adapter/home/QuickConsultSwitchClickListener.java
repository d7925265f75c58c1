package com.taobao.ecoupon.adapter.home;

import android.view.View;

import com.taobao.selvodor.event.QuickConsultEvent;

import de.greenrobot.event.EventBus;

/**
 * Each click builds a QuickConsultEvent of kind 1, with no checked state, and hands it to
 * EventBus.getDefault().post().
 */
class QuickConsultSwitchClickListener implements View.OnClickListener {
    final QuickConsultSwitchAdapter adapter;
    QuickConsultSwitchClickListener(QuickConsultSwitchAdapter quickConsultSwitchAdapter){
        this.adapter = quickConsultSwitchAdapter;
    }
    @Override
    public void onClick(View v) {
        QuickConsultEvent event = new QuickConsultEvent(1);
        EventBus.getDefault().post(event);
    }
}
