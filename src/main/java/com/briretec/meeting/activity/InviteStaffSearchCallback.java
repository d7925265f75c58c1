/*
 * Leaves search mode when the search view reports cancel: hides the search view, shows the member
 * container again and asks the activity to hide the keyboard.
 */
package com.briretec.meeting.activity;

import android.view.View;

import com.briretec.meeting.component.InviteMeetingSearchView;

class InviteStaffSearchCallback implements InviteMeetingSearchView.SearchActionListener {
    final AHInviteMeetingStaffActivity activity;

    InviteStaffSearchCallback(AHInviteMeetingStaffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelSearch() {
        activity.searchView.setVisibility(View.GONE);
        activity.memberContainer.setVisibility(View.VISIBLE);
        activity.toggleKeyboard(false);
    }
}
