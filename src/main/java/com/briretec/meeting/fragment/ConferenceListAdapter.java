/*
 * Binds each conference to a list row that shows its title and scheduled start time, and wires the
 * row's join button to open the in-meeting screen. The join path sends both the room id and the
 * passport, while ConferenceItemClickListener sends only the room id for a row tap.
 */
package com.briretec.meeting.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.briretec.client.res.R;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.meeting.activity.AHMeetingActivity;
import com.briretec.meeting.adapter.AHMeetingAdapter;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

class ConferenceListAdapter extends AHMeetingAdapter<AHConferenceInfo> {
    final ConferenceListFragment_Test fragment;

    ConferenceListAdapter(ConferenceListFragment_Test fragment, int layoutId) {
        super(layoutId);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(AHBaseViewHolder viewHolder, int position, final AHConferenceInfo item) {
        TextView roomName = viewHolder.findView(R.id.room_name);
        roomName.setText(item.title);
        TextView preStartTime = viewHolder.findView(R.id.pre_start_time);
        // preStartTime is treated as epoch milliseconds, as java.util.Date expects. The pattern
        // renders year/month/day and 24-hour time in the device's default time zone.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        preStartTime.setText(dateFormat.format(new Date(item.preStartTime)));

        // The lambda captures this row's item, so every bind gives a recycled holder a fresh
        // listener that points at its current conference.
        viewHolder.findView(R.id.join_room).setOnClickListener((view)-> {
            joinMeeting(item, view);
        });
    }

    private void joinMeeting(AHConferenceInfo item, View view) {
        Bundle bundle = new Bundle();
        bundle.putString("roomId", item.roomId);
        bundle.putString("passport", item.passport);
        PageJumpUtil.jumpToActivity(fragment.requireContext(), AHMeetingActivity.class.getName(), bundle);
    }
}
