/*
 * Handles the cancel button of the leave popup. It sends a bottom-bar hangup tracking event with
 * "option" set to "3" in the controller's shared map, then dismisses the popup without calling
 * into the scene.
 */
package com.briretec.meeting.component;

import android.view.View;
import android.widget.PopupWindow;

import com.briretec.client.track.UserTrack;

import java.util.HashMap;

class HangupClickListener implements View.OnClickListener {
    final MeetingRoomController owner;
    final PopupWindow popup;

    HangupClickListener(MeetingRoomController controller, PopupWindow popupWindow) {
        this.owner = controller;
        this.popup = popupWindow;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (owner.extraParams == null) {
            owner.extraParams = new HashMap();
        }
        owner.extraParams.put("option", "3");
        UserTrack.trackEvent("a2ox2.meeting.bottombar.hangup", "doctormeeting", owner.extraParams);
        this.popup.dismiss();
    }
}
