/*
 * Handles the microphone switch in the more popup. Each toggle sends a tracking event with
 * "option" "1" for on or "2" for off and saves the state under MEETING_DEFAULT_MIC, which
 * showMorePopup reads back with a default of false. The scene is not changed here.
 */
package com.briretec.meeting.component;

import android.widget.CompoundButton;

import com.briretec.client.track.UserTrack;
import com.taobao.mobile.dipei.util.SharedPrefsHelper;

import java.util.HashMap;

class MicSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final MeetingRoomController owner;

    MicSwitchListener(MeetingRoomController controller) {
        this.owner = controller;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (owner.extraParams == null) {
            owner.extraParams = new HashMap();
        }
        owner.extraParams.put("option", isChecked ? "1" : "2");
        UserTrack.trackEvent("a2ox2.meeting.plugs.microphoneswitch", "doctormeeting", owner.extraParams);
        SharedPrefsHelper.putPreference(owner.activity, "MEETING_DEFAULT_MIC", isChecked);
    }
}
