/*
 * Handles the end-meeting button on the meeting room's bottom bar. It records a hangup tracking
 * event tagged option 2 in the controller's extraParams map, then opens a two-button confirmation
 * dialog whose result goes to EndMeetingListener.
 */
package com.briretec.meeting.component;

import android.view.View;

import com.briretec.client.track.UserTrack;
import com.briretec.meeting.dialog.TwoButtonDialog;

import java.util.HashMap;

class EndMeetingClickListener implements View.OnClickListener {
    final MeetingRoomController bar;

    EndMeetingClickListener(MeetingRoomController bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        // extraParams is created lazily and shared with HangupConfirmListener, so the option key
        // holds whichever button ran last.
        if (bar.extraParams == null) {
            bar.extraParams = new HashMap<>();
        }
        bar.extraParams.put("option", "2");
        UserTrack.trackEvent("a2ox2.meeting.bottombar.hangup", "doctormeeting", bar.extraParams);
        new TwoButtonDialog(bar.activity).setContent("确定要结束会议？")
                .setButtonTexts("取消", "确定")
                .setCallback(new EndMeetingListener(this))
                .show();//显示弹窗
    }
}
