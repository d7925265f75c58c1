/*
 * Dialog callback that, on confirm, leaves the conference with no listener and closes the meeting
 * activity; cancel does nothing, and a tap outside may dismiss the dialog.
 */
package com.briretec.meeting.activity;

import com.briretec.meeting.callback.ConferenceListener;
import com.briretec.meeting.dialog.DialogCallback;

class MeetingDismissDialogListener implements DialogCallback {
    final AHMeetingActivity activity;

    MeetingDismissDialogListener(AHMeetingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(String event) {
        activity.scene.leaveConference((ConferenceListener) null);
        activity.finish();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public boolean isCancelableOnTouchOutside() {
        return true;
    }
}
