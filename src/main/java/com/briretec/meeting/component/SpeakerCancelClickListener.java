/*
 * Handles the cancel row of the speaker popup. It sends the same voice tracking event as the
 * speaker and headphone choices, but with "option" "3", then dismisses the popup without touching
 * the scene or saved preferences.
 */
package com.briretec.meeting.component;

import android.view.View;
import android.widget.PopupWindow;

import com.briretec.client.track.UserTrack;

import java.util.HashMap;

class SpeakerCancelClickListener implements android.view.View.OnClickListener {
    final MeetingRoomController owner;
    final PopupWindow popup;

    SpeakerCancelClickListener(MeetingRoomController controller, PopupWindow popupWindow) {
        this.owner = controller;
        this.popup = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (owner.extraParams == null) {
            owner.extraParams = new HashMap();
        }
        owner.extraParams.put("option", "3");
        UserTrack.trackEvent("a2ox2.meeting.bottombar.voice", "doctormeeting", owner.extraParams);
        this.popup.dismiss();
    }
}
