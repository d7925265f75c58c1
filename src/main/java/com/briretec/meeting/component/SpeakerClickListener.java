/*
 * Handles the speaker choice in the speaker popup, the counterpart of HeadphoneClickListener. It
 * sends a voice tracking event with "option" "1". Then, only when a scene is attached, it calls
 * setLocalMuted(true), marks the control view as on speaker, and saves true under
 * MEETING_DEFAULT_SPEAKER.
 */
package com.briretec.meeting.component;

import android.view.View;
import android.widget.PopupWindow;

import com.briretec.client.track.UserTrack;
import com.taobao.mobile.dipei.util.SharedPrefsHelper;

import java.util.HashMap;

class SpeakerClickListener implements android.view.View.OnClickListener {
    final MeetingRoomController owner;
    final PopupWindow popup;

    SpeakerClickListener(MeetingRoomController controller, PopupWindow popupWindow) {
        this.owner = controller;
        this.popup = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (owner.extraParams == null) {
            owner.extraParams = new HashMap();
        }
        owner.extraParams.put("option", "1");
        UserTrack.trackEvent("a2ox2.meeting.bottombar.voice", "doctormeeting", owner.extraParams);
        // With a null scene the popup is left open after the tracking call.
        if (owner.meetingScene != null) {
            owner.meetingScene.setLocalMuted(true);
            owner.controlView.setSpeaker(true);
            SharedPrefsHelper.putPreference(owner.activity, "MEETING_DEFAULT_SPEAKER", true);
            this.popup.dismiss();
        }
    }
}
