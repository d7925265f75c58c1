/*
 * Backs the two-button confirmation for removing the member at a fixed list position. Confirm
 * kicks that member's userId through the fragment's conferenceController with code 202 and a
 * RemoveMemberCallback. Cancel dismisses the dialog, and a touch outside never cancels it.
 */
package com.briretec.meeting.fragment;

import com.briretec.meeting.dialog.DialogCallback;
import com.briretec.meeting.dialog.TwoButtonDialog;

class RemoveMemberDialogListener implements DialogCallback {
    final MeetingMembersFragment fragment;
    final int position;
    final TwoButtonDialog dialog;

    RemoveMemberDialogListener(MeetingMembersFragment fragment, int position, TwoButtonDialog dialog) {
        this.fragment = fragment;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(String data) {
        // The userId is read at confirm time, not at construction, so position must still be valid
        // in the adapter's list when the button is pressed.
        fragment.conferenceController.kickRemote(fragment.adapter.getItems().get(position).userId, 202, new RemoveMemberCallback(this));
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }

    @Override
    public boolean isCancelableOnTouchOutside() {
        return false;
    }
}
