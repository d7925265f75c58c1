/*
 * Dialog callback for the meeting-cancel confirmation: confirming runs the activity's
 * cancelMeeting, dismissing does nothing, and a touch outside the dialog does not close it.
 */
package com.briretec.meeting.activity;

import com.briretec.meeting.dialog.DialogCallback;

class CancelDialogListener implements DialogCallback {

    final MeetingInfoActivity activity;

    CancelDialogListener(MeetingInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Override
    public void onConfirm(String content) {
        activity.cancelMeeting();
    }

    @Override
    public void onCancel() {
    }
}
