/*
 * Handles taps on rows of the meeting member list by passing the row position and that member's
 * current mute value to updateState on the fragment's loadingDialog.
 */
package com.briretec.meeting.fragment;

import androidx.annotation.NonNull;

import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.client.view.recyclerview.adapter.AHBaseAdapter;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;

class MeetingMemberClickListener implements AHBaseAdapter.OnItemClickListener {
    final MeetingMembersFragment fragment;

    MeetingMemberClickListener(MeetingMembersFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(@NonNull AHBaseViewHolder holder, int position, @NonNull Object o) {
        // The base adapter's listener is untyped, so the item is cast to MemberDTO here; an item
        // of any other type throws ClassCastException.
        this.toggleMute(holder, position, (AHConferenceInfo.MemberDTO) o);
    }

    public void toggleMute(@NonNull AHBaseViewHolder holder, int position, @NonNull AHConferenceInfo.MemberDTO item) {
        fragment.loadingDialog.updateState(position, item.mute);
    }
}
