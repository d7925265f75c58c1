/*
 * Quit dialog callback for the meeting activity: confirm leaves the conference, cancel calls
 * reconnect instead, and both then finish the activity, so the screen closes either way.
 */
package com.briretec.meeting.activity;

import com.briretec.meeting.callback.ConferenceListener;
import com.briretec.meeting.dialog.DialogCallback;

class MeetingQuitDialogListener implements DialogCallback {
    final AHMeetingActivity activity;

    MeetingQuitDialogListener(AHMeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String event) {
        activity.scene.leaveConference((ConferenceListener) null);
        activity.finish();
    }

    @Override
    public void onCancel() {
        activity.scene.reconnect((ConferenceListener) null);
        activity.finish();
    }

    @Override
    public boolean isCancelableOnTouchOutside() {
        return true;
    }
}
