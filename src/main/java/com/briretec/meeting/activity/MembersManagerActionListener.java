/*
 * Reloads members through the members-manager activity's loadMembers whenever the state display it
 * is attached to reports a click.
 */
package com.briretec.meeting.activity;

import android.view.View;

import com.briretec.client.view.loading.StateDisplay;

class MembersManagerActionListener implements StateDisplay.OnStateClickListener {
    final AHMeetingMembersManagerActivity activity;

    MembersManagerActionListener(AHMeetingMembersManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadMembers();
    }
}
