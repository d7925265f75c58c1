/*
 * Handles the beauty switch in the more popup. Each toggle sends a tracking event whose "option"
 * is "1" when on and "2" when off. It saves the state under MEETING_DEFAULT_BEAUTIFUL so
 * showMorePopup can restore it, and passes the same flag to the scene's setPlaybackVolume.
 */
package com.briretec.meeting.component;

import android.widget.CompoundButton;

import com.briretec.client.track.UserTrack;
import com.taobao.mobile.dipei.util.SharedPrefsHelper;

import java.util.HashMap;

class BeautySwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final MeetingRoomController owner;

    BeautySwitchListener(MeetingRoomController controller) {
        this.owner = controller;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The shared field is not final and may be null, so it is created on demand before the
        // "option" key is written.
        if (owner.extraParams == null) {
            owner.extraParams = new HashMap();
        }
        owner.extraParams.put("option", isChecked ? "1" : "2");
        UserTrack.trackEvent("a2ox2.meeting.plugs.beautymodeswitch", "doctormeeting", owner.extraParams);
        SharedPrefsHelper.putPreference(owner.activity, "MEETING_DEFAULT_BEAUTIFUL", isChecked);
        if (true == isChecked) {
            owner.meetingScene.setPlaybackVolume(true);
        } else {
            owner.meetingScene.setPlaybackVolume(false);
        }
    }
}
