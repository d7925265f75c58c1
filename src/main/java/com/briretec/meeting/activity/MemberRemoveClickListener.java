/*
 * Removes one member row on click through the activity's memberAdapter, so the overridden
 * removeItem also updates the count label.
 */
package com.briretec.meeting.activity;

import android.view.View;

import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;

class MemberRemoveClickListener implements View.OnClickListener {
    final MeetingMemberAdapter2 adapter;
    final AHConferenceInfo.MemberDTO member;

    MemberRemoveClickListener(MeetingMemberAdapter2 adapter, AHConferenceInfo.MemberDTO member) {
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.memberAdapter.removeItem(member);
    }
}
