/*
 * On click, calls the members fragment's toggleMute with false and position -1, which is not a
 * valid row index.
 */
package com.briretec.meeting.fragment;

import android.view.View;

class MuteAllClickListener implements View.OnClickListener {
    final MeetingMembersFragment fragment;

    MuteAllClickListener(MeetingMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.toggleMute(false, -1);
    }
}
