/*
 * Handles the hangup confirmation click inside a popup. It hides the control bars, dismisses the
 * popup and tracks a hangup event tagged option 1, then asks the meeting scene to leave the
 * conference, with HangupCallback finishing the activity afterwards.
 */
package com.briretec.meeting.component;

import android.view.View;
import android.widget.PopupWindow;

import com.briretec.client.track.UserTrack;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;

class HangupConfirmListener implements View.OnClickListener {
    final MeetingRoomController bar;
    final PopupWindow popup;

    HangupConfirmListener(MeetingRoomController bar, PopupWindow popup) {
        this.bar = bar;
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        LogFacade.warn(bar.TAG, "leaveConferenceRoom");
        bar.controlView.hideBars();
        popup.dismiss();
        if (bar.extraParams == null) {
            bar.extraParams = new HashMap<>();
        }
        bar.extraParams.put("option", "1");
        UserTrack.trackEvent("a2ox2.meeting.bottombar.hangup", "doctormeeting", bar.extraParams);
        // Leaving comes last, so the tracking event is recorded before the callback can finish the
        // activity.
        bar.meetingScene.leaveConference(new HangupCallback(this));
    }
}
