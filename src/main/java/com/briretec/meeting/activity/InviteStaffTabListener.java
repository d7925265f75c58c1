/*
 * Switches the invite-staff screen between two fragments by tab position and records which tab was
 * chosen.
 */
package com.briretec.meeting.activity;

import com.briretec.client.track.UserTrack;
import com.google.android.material.tabs.TabLayout;

class InviteStaffTabListener implements TabLayout.OnTabSelectedListener {
    final AHInviteMeetingStaffActivity activity;

    InviteStaffTabListener(AHInviteMeetingStaffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 0 shows the fragment tagged tabUsuallyContainer; every other position, such as
        // 1 or 2, shows tabDoctormembersContainer.
        if (tab.getPosition() != 0) {
            activity.showFragment("tabDoctormembersContainer");
            UserTrack.trackEvent("a2ox2.contactlist.all.allclick", "doctormeeting", null);
        } else {
            activity.showFragment("tabUsuallyContainer");
            UserTrack.trackEvent("a2ox2.contactlist.frequent.click", "doctormeeting", null);
        }
    }

    /**
     * Unselect and reselect do nothing, so tapping the current tab again neither swaps fragments
     * nor sends an event.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
