/*
 * Turns each change of the switch's checked state into a QuickConsultEvent built from kind 2 and
 * the new state, and posts it on the default EventBus.
 */
package com.taobao.ecoupon.adapter.home;

import android.widget.CompoundButton;

import com.taobao.selvodor.event.QuickConsultEvent;

import de.greenrobot.event.EventBus;

class QuickConsultNewSwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    final QuickConsultNewSwitchAdapter adapter;
    QuickConsultNewSwitchCheckListener(QuickConsultNewSwitchAdapter quickConsultNewSwitchAdapter){
        this.adapter = quickConsultNewSwitchAdapter;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        QuickConsultEvent event = new QuickConsultEvent(2, isChecked);
        EventBus.getDefault().post(event);
    }
}
