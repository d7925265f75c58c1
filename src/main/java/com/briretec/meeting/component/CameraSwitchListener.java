/*
 * Handles the camera switch in the more popup. Each toggle sends a tracking event with "option"
 * "1" for on or "2" for off, then saves the state under MEETING_DEFAULT_CAMERA, which
 * showMorePopup reads back with a default of true. Only the choice is recorded; the scene is not
 * touched.
 */
package com.briretec.meeting.component;

import android.widget.CompoundButton;

import com.briretec.client.track.UserTrack;
import com.taobao.mobile.dipei.util.SharedPrefsHelper;

import java.util.HashMap;

class CameraSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final MeetingRoomController owner;

    CameraSwitchListener(MeetingRoomController controller) {
        this.owner = controller;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (owner.extraParams == null) {
            owner.extraParams = new HashMap();
        }
        owner.extraParams.put("option", isChecked ? "1" : "2");
        UserTrack.trackEvent("a2ox2.meeting.plugs.cameraswitch", "doctormeeting", owner.extraParams);
        SharedPrefsHelper.putPreference(owner.activity, "MEETING_DEFAULT_CAMERA", isChecked);
    }
}
