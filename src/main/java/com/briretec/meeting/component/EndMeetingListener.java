/*
 * Handles the dialog that asks whether to end the meeting. Confirming hides the control bars and
 * calls reconnect on the scene with a null listener. It then opens the statistics screen with the
 * room id and finishes the activity. Cancelling shows the leave popup again, and a touch outside
 * the dialog also cancels it.
 */
package com.briretec.meeting.component;

import android.os.Bundle;

import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.meeting.activity.AHMeetingStatisticsActivity;
import com.briretec.meeting.callback.ConferenceListener;
import com.briretec.meeting.dialog.DialogCallback;

class EndMeetingListener implements DialogCallback {
    final EndMeetingClickListener parent;

    EndMeetingListener(EndMeetingClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm(String message) {
        // Everything is reached through the parent's bar, so that bar's controlView, meetingScene,
        // conferenceInfo and activity must all be set before the dialog opens.
        parent.bar.controlView.hideBars();
        parent.bar.meetingScene.reconnect((ConferenceListener) null);
        Bundle bundle = new Bundle();
        bundle.putString("roomId", parent.bar.conferenceInfo.roomId);
        // The room id is passed under "roomId"; the statistics activity is started before this one
        // finishes.
        PageJumpUtil.jumpToActivity(parent.bar.activity, AHMeetingStatisticsActivity.class.getName(), bundle);
        parent.bar.activity.finish();
    }

    @Override
    public void onCancel() {
        parent.bar.showLeavePopup();
    }

    @Override
    public boolean isCancelableOnTouchOutside() {
        return true;
    }
}
