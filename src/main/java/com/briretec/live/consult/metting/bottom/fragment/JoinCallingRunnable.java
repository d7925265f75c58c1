/*
 * Starts accepting an incoming call when the fragment has an RTC engine. It sets the engine to
 * audio only, with video and camera off and the microphone on. It then calls acceptJoin with the
 * live id, queue number and app key, and JoinCallingCallback reports the result.
 */
package com.briretec.live.consult.metting.bottom.fragment;

import com.briretec.client.service.spi.AppInfoHelper;

import java.util.HashMap;
import java.util.Map;

class JoinCallingRunnable implements Runnable {
    final LiveConsultOnCallingDialogFragment fragment;

    JoinCallingRunnable(LiveConsultOnCallingDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.rtcEngine != null) {
            // The accepted flag blocks repeat runs until JoinCallingCallback clears it on success
            // or error.
            if (fragment.accepted) {
                return;
            }

            fragment.accepted = true;

            Map<String, String> m = new HashMap<>();
            m.put("liveId", fragment.params.get("liveId"));
            m.put("queueNo", fragment.params.get("queueNo"));
            m.put("guestUserId", AppInfoHelper.getAppKey());
            fragment.rtcEngine.setVideoEnabled(false);
            fragment.rtcEngine.setCameraEnabled(false, null);
            fragment.rtcEngine.setMicrophoneEnabled(true, null);
            fragment.rtcEngine.acceptJoin(m, new JoinCallingCallback(this));
        }
    }
}
