/*
 * Finishes the members-manager activity on click, setting no result of its own.
 */
package com.briretec.meeting.activity;

import android.view.View;

class MembersManagerCloseListener implements View.OnClickListener {
    final AHMeetingMembersManagerActivity activity;

    MembersManagerCloseListener(AHMeetingMembersManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
