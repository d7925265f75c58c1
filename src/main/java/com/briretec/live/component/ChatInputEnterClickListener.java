/*
 * Handles taps on the entry hint bar. While the ConfigFlag service is enabled, it posts the
 * enter-click event that opens ChatInputComponent's box, hides the hint bar and logs a comment
 * action tagged with the room and live ids from LiveTracker's common params. Otherwise it only
 * wraps itself in a PendingEnterClick.
 */
package com.briretec.live.component;

import android.view.View;

import com.briretec.client.livebase.event.AHLiveChatInputEnterClickEvent;
import com.briretec.client.livebase.util.LiveTracker;
import com.briretec.client.monitor.AHMLog;
import com.briretec.client.monitor.AHMonitor;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.client.service.spi.ConfigFlag;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

class ChatInputEnterClickListener implements View.OnClickListener {
    final ChatInputEnterComponent owner;

    ChatInputEnterClickListener(ChatInputEnterComponent owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (ServiceRegistry.getInstance().get(ConfigFlag.class).isEnabled()) {
            AHLiveChatInputEnterClickEvent event = new AHLiveChatInputEnterClickEvent();
            EventBus.getDefault().post(event);
            this.owner.inputHintView.getContentView().setVisibility(View.GONE);


            // The ids are read by the keys room_id and live_id; a missing key yields null, which
            // HashMap accepts as a value.
            Map<String, String> params = new HashMap<>();
            params.put("roomId", LiveTracker.getInstance().getCommonParams().get("room_id"));
            params.put("liveId", LiveTracker.getInstance().getCommonParams().get("live_id"));

            AHMLog ahmLog = new AHMLog("AHMedia", "advisory_live", "comment");
            ahmLog.extensions = params;
            AHMonitor.log(ahmLog);
        }else {
            ServiceRegistry.getInstance().get(ConfigFlag.class);
            new PendingEnterClick(this);
        }
    }
}
