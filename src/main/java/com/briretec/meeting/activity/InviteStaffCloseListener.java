/*
 * Finishes the invite-staff activity on click; unlike the finish listener, it sets no result or
 * member list itself.
 */
package com.briretec.meeting.activity;

import android.view.View;

class InviteStaffCloseListener implements View.OnClickListener {
    final AHInviteMeetingStaffActivity activity;

    InviteStaffCloseListener(AHInviteMeetingStaffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
