/*
 * Turns a tap on the hint view into an AHLiveChatInputEnterClickEvent, which ChatInputComponent
 * handles by showing its box and keyboard, but only while the ConfigFlag service is enabled.
 * Otherwise it only builds a PendingHintClick around itself. Unlike ChatInputEnterClickListener,
 * it leaves the hint visible and logs nothing.
 */
package com.briretec.live.component;

import android.view.View;

import com.briretec.client.livebase.event.AHLiveChatInputEnterClickEvent;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.ConfigFlag;

import de.greenrobot.event.EventBus;

class InputHintClickListener implements View.OnClickListener {
    final InputHintComponent owner;

    InputHintClickListener(InputHintComponent owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (ServiceRegistry.getInstance().get(ConfigFlag.class).isEnabled()) {
            AHLiveChatInputEnterClickEvent event = new AHLiveChatInputEnterClickEvent();
            EventBus.getDefault().post(event);
        }else {
            ServiceRegistry.getInstance().get(ConfigFlag.class);
            new PendingHintClick(this);
        }
    }
}
