/*
 * Turns engine listener callbacks into numeric codes posted through RtcEventPoster. A local result
 * arrives as an action type and a status. For action types 1, 2, 4 and 5, status 0 posts one code
 * and any other status posts another. Remote events map to their own codes.
 */
package com.briretec.rtc.statemachine;

import android.os.Message;
import android.text.TextUtils;

import com.briretec.rtc.common.RtcEventPoster;
import com.briretec.rtc.engine.RtcEngineListener;
import com.taobao.diandian.util.LogFacade;

class RtcEventHandler implements RtcEngineListener {
    final VoiceCallStateMachine stateMachine;

    RtcEventHandler(VoiceCallStateMachine stateMachine) {
        this.stateMachine = stateMachine;
    }

    @Override
    public void onStateChanged(int i, int i2, Object obj) {
        if (i == 1) {
            if (i2 == 0) {
                RtcEventPoster.postRtcCode(2);
                RtcEventPoster.postRtcCode(61);
            } else {
                RtcEventPoster.postRtcCode(3);
            }
        } else if (i == 2) {
            if (i2 == 0) {
                // Takes the room id from the argument only when the conference has none yet,
                // whether null or empty; obj must then be a String. Example: (2, 0, "r1") with no
                // room id stores "r1" and posts 62.
                if (obj != null && TextUtils.isEmpty(this.stateMachine.conferenceInfo.getRoomId())) {
                    this.stateMachine.conferenceInfo.setRoomId((String) obj);
                }
                RtcEventPoster.postRtcCode(62);
            } else {
                RtcEventPoster.postRtcCode(63);
            }
        } else if (i == 4) {
            if (i2 == 0) {
                RtcEventPoster.postRtcCode(70);
            } else {
                RtcEventPoster.postRtcCode(71);
            }
        } else if (i == 5) {
            if (i2 == 0) {
                LogFacade.warn("BrireTecRtcSm", "onRemoteStateChange LEFT_ROOM_SUCCESSFULLY");
                RtcEventPoster.postRtcCode(82);
                // The return keeps code 83 from also being posted after status 0.
                return;
            }
            RtcEventPoster.postRtcCode(83);
        } else if (i == 10) {
            LogFacade.error("BrireTecRtcSm", "Warning, code: " + i2);
            // Warnings go to the shared VoiceCallStateMachine.instance as message 160 carrying the
            // warning code, not through RtcEventPoster; unlisted action types are ignored.
            Message message = VoiceCallStateMachine.instance.obtainMessage();
            message.what = 160;
            message.arg1 = i2;
            VoiceCallStateMachine.instance.sendMessage(message);
        }
    }

    @Override
    public void onRemoteStateChanged(int i, String str) {
        // Event 101 posts 67, 102 and 103 both post 105, and any other event is ignored.
        if (i != 101) {
            if (i == 102) {
                LogFacade.warn("BrireTecRtcSm", "onRemoteStateChange STATE_ROOM_REMOTE_LEAVE");
                RtcEventPoster.postRtcCode(105);
            } else if (i == 103) {
                LogFacade.warn("BrireTecRtcSm", "onRemoteStateChange STATE_ROOM_REMOTE_REFUSE");
                RtcEventPoster.postRtcCode(105);
            }
        } else {
            RtcEventPoster.postRtcCode(67);
        }
    }
}
