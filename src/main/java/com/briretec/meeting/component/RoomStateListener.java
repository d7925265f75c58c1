/*
 * Receives speaking-state callbacks that the controller's constructor registers with the
 * ConferenceBusiness singleton. A callback is forwarded to onMuteChanged only while the scene is
 * not started, conferenceInfo is set, and its roomId matches the reported one. TextUtils.equals
 * counts two nulls as a match.
 */
package com.briretec.meeting.component;

import android.text.TextUtils;

import com.briretec.meeting.MeetingScene;
import com.briretec.rtc.core.rtc.conference.ConferenceBusiness;

import java.util.Map;

class RoomStateListener implements ConferenceBusiness.CallingListener {
    final MeetingRoomController owner;
    final MeetingScene meetingScene;

    RoomStateListener(MeetingRoomController controller, MeetingScene scene) {
        owner = controller;
        meetingScene = scene;
    }

    @Override
    public void onSpeakingStateChanged(String roomId, boolean isSpeaking, Map<String, String> map) {
        if (!meetingScene.isStarted() && owner.conferenceInfo != null && TextUtils.equals(roomId, owner.conferenceInfo.roomId)) {
            owner.onMuteChanged(isSpeaking);
        }
    }
}
