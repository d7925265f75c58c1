/*
 * Opens the meeting details screen when a conference row is tapped. Only the tapped conference's
 * room id is passed, in a Bundle under the "roomId" key, and the owning list fragment supplies the
 * Context for the jump.
 */
package com.briretec.meeting.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.meeting.activity.MeetingInfoActivity;
import com.briretec.meeting.adapter.AHMeetingAdapter;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;

class ConferenceItemClickListener implements AHMeetingAdapter.OnItemClickListener<AHConferenceInfo> {
    final ConferenceListFragment_Test fragment;

    ConferenceItemClickListener(ConferenceListFragment_Test fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(@NonNull AHBaseViewHolder holder, int position, @NonNull AHConferenceInfo item) {
        Bundle bundle = new Bundle();
        bundle.putString("roomId", item.roomId);
        // requireContext throws IllegalStateException if the fragment is no longer attached, so a
        // tap that arrives after detach fails here instead of navigating.
        PageJumpUtil.jumpToActivity(fragment.requireContext(), MeetingInfoActivity.class.getName(), bundle);
    }
}
