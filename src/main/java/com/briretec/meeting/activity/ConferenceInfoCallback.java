/*
 * Receives the meeting-detail result requested by MeetingInfoActivity.loadMeetingInfo. Both
 * outcomes first call the activity's showLoading; success then passes the info to showMeetingInfo,
 * and error shows the message as a toast.
 */
package com.briretec.meeting.activity;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtc.core.rtc.conference.ConferenceBusiness;

class ConferenceInfoCallback implements ConferenceBusiness.ConferenceCallback<AHConferenceInfo> {

    final MeetingInfoActivity activity;

    ConferenceInfoCallback(MeetingInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AHConferenceInfo result) {
        activity.showLoading();
        // showMeetingInfo returns early on a null result, so none is checked here.
        activity.showMeetingInfo(result);
    }

    @Override
    public void onError(String error) {
        MessageUtils.showToast(error);
        activity.showLoading();
    }
}
