/*
 * Enters search mode on click, the reverse of the search-cancel callback: tracks the tap, shows
 * the search view, hides the member container and asks the activity to open the keyboard.
 */
package com.briretec.meeting.activity;

import android.view.View;

import com.briretec.client.track.UserTrack;

class InviteStaffSearchClickListener implements View.OnClickListener {
    final AHInviteMeetingStaffActivity activity;

    InviteStaffSearchClickListener(AHInviteMeetingStaffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserTrack.trackEvent("a2ox2.contactlist.searchbox.input", "doctormeeting", null);
        activity.searchView.setVisibility(View.VISIBLE);
        activity.memberContainer.setVisibility(View.GONE);
        activity.toggleKeyboard(true);
    }
}
