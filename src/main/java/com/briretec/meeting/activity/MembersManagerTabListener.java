/*
 * Shows the fragment for the selected tab and records the choice with a tracking event.
 */
package com.briretec.meeting.activity;

import com.briretec.client.track.UserTrack;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

class MembersManagerTabListener implements TabLayout.OnTabSelectedListener {
    final AHMeetingMembersManagerActivity activity;

    MembersManagerTabListener(AHMeetingMembersManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Fragment tags are the tab position as a string, such as "0"; the tracked option is
        // one-based, so tab 0 sends option "1".
        activity.showFragment(tab.getPosition() + "");
        // extraParams is created on first use and reused, so each selection overwrites its option
        // entry.
        if (activity.extraParams == null) {
            activity.extraParams = new HashMap<>();
        }
        activity.extraParams.put("option", (tab.getPosition() + 1) + "");
        UserTrack.trackEvent("a2ox2.members.memlist.inmeeting", "doctormeeting", activity.extraParams);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
