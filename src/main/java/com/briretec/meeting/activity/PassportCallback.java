/*
 * Handles looking up a meeting by passport for AHMeetingPassportEntranceActivity. Both outcomes
 * first call the activity's showLoading. On success it either sends the user back to a meeting
 * already running in the floating window service or opens the confirm page with this meeting's
 * details; on error it toasts the message.
 */
package com.briretec.meeting.activity;

import android.os.Bundle;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.uitils.PageJumpUtil;
import com.briretec.meeting.MeetingFloatWindowService;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtc.core.rtc.conference.ConferenceBusiness;

class PassportCallback implements ConferenceBusiness.ConferenceCallback<AHConferenceInfo> {

    final AHMeetingPassportEntranceActivity activity;

    PassportCallback(AHMeetingPassportEntranceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AHConferenceInfo data) {
        activity.showLoading();
        //跳转到会议确认页
        if (MeetingFloatWindowService.isServiceRunning()) {
            MeetingFloatWindowService.openMeetingActivity(MeetingFloatWindowService.isRunningForRoom(data.roomId));
            return;
        }

        Bundle extras = new Bundle();
        extras.putString("roomId", data.roomId);
        extras.putString("passport", data.passport);
        extras.putString("title", data.title);
        extras.putLong("preStartTime", data.preStartTime);
        // The end time is the start plus the estimated duration, the same value
        // MeetingInfoActivity sends; the source value here is "password" where the detail page
        // sends "particular".
        extras.putLong("preEndTime", data.preStartTime + data.estimateDuration);
        extras.putInt("memberCount", data.roomMemberCount());
        extras.putString("source", "password");
        PageJumpUtil.jumpToActivity(activity.getActivity(), AHMeetingConfirmActivity.class.getName(), extras);
    }

    @Override
    public void onError(String error) {
        MessageUtils.showToast(error);
        activity.showLoading();
    }
}
