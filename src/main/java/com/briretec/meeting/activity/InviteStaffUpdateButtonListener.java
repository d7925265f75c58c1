/*
 * Asks the invite-staff activity to load contacts again when the state display reports a click;
 * loadContacts in the activity does the work.
 */
package com.briretec.meeting.activity;

import android.view.View;

import com.briretec.client.view.loading.StateDisplay;

class InviteStaffUpdateButtonListener implements StateDisplay.OnStateClickListener {
    final AHInviteMeetingStaffActivity activity;

    InviteStaffUpdateButtonListener(AHInviteMeetingStaffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadContacts();
    }
}
