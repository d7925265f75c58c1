/*
 * On click, calls showNotLoginView on the hosting activity, and does nothing while the fragment
 * has no activity. The host must be an AHMeetingMembersManagerActivity, or the cast throws.
 */
package com.briretec.meeting.fragment;

import android.view.View;

import com.briretec.meeting.activity.AHMeetingMembersManagerActivity;

class MembersManagerClickListener implements View.OnClickListener {
    final MeetingMembersFragment fragment;

    MembersManagerClickListener(MeetingMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (null != fragment.getActivity()) {
            ((AHMeetingMembersManagerActivity) fragment.getActivity()).showNotLoginView();
        }
    }
}
