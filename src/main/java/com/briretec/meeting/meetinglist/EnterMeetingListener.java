/*
 * Handles the join button on a conference card. If the floating meeting window service is already
 * running, it passes the isRunningForRoom result for this card's room to openMeetingActivity
 * instead of starting a new join. Otherwise it stores the room id on the activity and opens the
 * join confirmation page with the room's details.
 */
package com.briretec.meeting.meetinglist;

import android.os.Bundle;
import android.content.Intent;

import com.briretec.client.track.UserTrack;
import com.briretec.meeting.MeetingFloatWindowService;
import com.briretec.meeting.activity.AHMeetingConfirmActivity;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;

class EnterMeetingListener implements ConferenceListAdapter.JoinClickListener {
    final ConferenceListActivity activity;

    EnterMeetingListener(ConferenceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onJoinClick(final AHConferenceInfo item) {
        UserTrack.trackEvent("a2ox2.meetinglist.card.enter", "doctormeeting", null);

        if(MeetingFloatWindowService.isServiceRunning()) {
            MeetingFloatWindowService.openMeetingActivity(MeetingFloatWindowService.isRunningForRoom(item.roomId));
        } else {
            // 跳转到会议确认页面
            activity.pendingRoomId = item.roomId;

            Bundle bundle = new Bundle();
            bundle.putString("roomId", item.roomId);
            bundle.putString("passport", item.passport);
            bundle.putString("title", item.title);
            bundle.putInt("memberCount", item.roomMemberCount());
            bundle.putLong("preStartTime", item.preStartTime);
            // The end time is start plus estimated duration; for example, a start of 1,000,000 and
            // a duration of 3,600,000 give 4,600,000, in whatever unit preStartTime uses.
            bundle.putLong("preEndTime", item.preStartTime + item.estimateDuration);
            bundle.putString("source", "meetinglist");

            Intent intent = new Intent(activity.getActivity(), AHMeetingConfirmActivity.class);
            intent.putExtras(bundle);
            // The list's onActivityResult has no branch for request code 102, so the return goes
            // to its default branch, which queries pendingRoomId again.
            activity.startActivityForResult(intent, 102);
        }
    }
}
