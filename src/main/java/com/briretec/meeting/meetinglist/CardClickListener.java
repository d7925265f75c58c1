/*
 * Opens the right screen when a conference card is tapped, based on the meeting's status, and
 * first stores the room id on the activity so it can be queried again later. Status 0 or 1 opens
 * the detail page through the router with request code 101, and status 2 opens the statistics
 * screen directly. Any other status only records the tap event.
 */
package com.briretec.meeting.meetinglist;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.briretec.client.track.UserTrack;
import com.briretec.client.view.recyclerview.AHBaseViewHolder;
import com.briretec.client.view.recyclerview.adapter.AHBaseAdapter;
import com.briretec.meeting.activity.AHMeetingStatisticsActivity;
import com.briretec.router.core.AHRouter;
import com.briretec.router.core.IntentConfig;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;

import java.util.HashMap;
import java.util.Map;

class CardClickListener implements AHBaseAdapter.OnItemClickListener {
    final ConferenceListActivity activity;

    CardClickListener(ConferenceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(@NonNull AHBaseViewHolder viewHolder, int position, @NonNull Object item) {
        AHConferenceInfo conferenceInfo = (AHConferenceInfo) item;
        openConference(viewHolder, position, conferenceInfo);
    }

    // 点击了会议卡片
    public void openConference(@NonNull AHBaseViewHolder viewHolder, final int position, @NonNull final AHConferenceInfo item) {
        // Sent before the status check, so every tap is counted whatever the status.
        UserTrack.trackEvent("a2ox2.meetinglist.card.click", "doctormeeting", null);

        if(item.meetingStatus == 0 || item.meetingStatus == 1) {
            // 重新查询这个会
            activity.pendingRoomId = item.roomId;

            // 跳转会议详情
            Map<String, String> params = new HashMap<String, String>();
            params.put("roomId", item.roomId);
            params.put("source", "meetinglist");
            // Request code 101 sends the result to the detail-page branch of the activity's
            // onActivityResult, which either updates this card's status in place or reloads the
            // whole list.
            AHRouter.open(activity.getActivity(), "/conference/meetingDetail", params, new IntentConfig().withRequestCode(101));
        } else if(item.meetingStatus == 2) {
            // 重新查询
            activity.pendingRoomId = item.roomId;

            Intent intent = new Intent(activity.getActivity(), AHMeetingStatisticsActivity.class);
            intent.putExtra("roomId", item.roomId);
            intent.putExtra("source", "meetinglist");
            // Started without a request code, unlike the detail page, so no result comes back from
            // this screen.
            activity.startActivity(intent);
        }
    }
}
