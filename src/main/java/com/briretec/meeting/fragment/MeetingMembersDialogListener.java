/*
 * Maps the member control dialog's action codes onto the members fragment. Code 0 calls
 * toggleMute(true) for the given position, 1 calls kickMember for it, 2 dismisses the fragment's
 * loadingDialog, and any other code does nothing.
 */
package com.briretec.meeting.fragment;

import com.briretec.meeting.dialog.MeetingControlDialog;

class MeetingMembersDialogListener implements MeetingControlDialog.OnActionListener {
    final MeetingMembersFragment fragment;

    MeetingMembersDialogListener(MeetingMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(int type, int position) {
        switch (type) {
            case 0:
                fragment.toggleMute(true, position);
                break;
            case 1:
                fragment.kickMember(position);
                break;
            case 2:
                fragment.loadingDialog.dismiss();
                break;
            default:
        }
    }
}
