/*
 * On click, calls showNotLoginView on the hosting activity, but only when the fragment is attached
 * and its activity is an AHMeetingMembersManagerActivity; otherwise the click does nothing.
 */
package com.briretec.meeting.fragment;

import android.view.View;

import com.briretec.meeting.activity.AHMeetingMembersManagerActivity;

class NotJoinMembersBackClickListener implements  View.OnClickListener {
    final NotJoinMembersFragment fragment;

    NotJoinMembersBackClickListener(NotJoinMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (null != fragment.getActivity()&&fragment.getActivity() instanceof AHMeetingMembersManagerActivity) {
            ((AHMeetingMembersManagerActivity)fragment.getActivity()).showNotLoginView();
        }
    }
}
