/*
 * Handles the end-consultation dialog, which cannot be cancelled: on confirm it asks the
 * registered RtcSessionFactory for a session on the activity's room, joins it with code 204, the
 * live id and the queue number, then makes the activity leave the room; cancel does nothing.
 */
package com.briretec.live.consult.activity;

import java.util.HashMap;

import com.briretec.client.livebase.chat.RtcSessionFactory;
import com.briretec.client.livebase.dialog.DialogActionListener;
import com.briretec.client.service.ServiceRegistry;
import com.briretec.rtccore.RtcEngineApi;

class EndConsultListener implements DialogActionListener {
    final OnlineWatcherActivity activity;

    EndConsultListener(OnlineWatcherActivity aWatcherActivity){

        activity = aWatcherActivity;
    }

    @Override
    public void onConfirm() {
        RtcEngineApi rtcEngineApi = ServiceRegistry.getInstance().get(RtcSessionFactory.class)
                .createSession(activity.roomId);
        // leaveRoom below runs even when no RTC session could be created.
        if (rtcEngineApi != null) {
            HashMap<String, String> extraInfo = new HashMap<>();
            extraInfo.put("liveId", activity.liveId);
            // Without stored diagnosis info, the queue number is sent as an empty string so the
            // map always carries both keys.
            extraInfo.put("queueNo", activity.diagnoseInfo != null ? activity.diagnoseInfo.queueNo : "");
            rtcEngineApi.joinRoom(204, extraInfo, new EndConsultRtcListener(this));
        }
        activity.leaveRoom();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public boolean isCancelable() {
        return false;
    }
}
