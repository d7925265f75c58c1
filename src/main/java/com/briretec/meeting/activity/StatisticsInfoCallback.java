/*
 * Receives meeting info for AHMeetingStatisticsActivity. A non-null result switches the loading
 * view to its content and passes the info to showConferenceInfo. A null result or an error shows
 * the error state, and the error path also toasts the message.
 */
package com.briretec.meeting.activity;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtc.core.rtc.conference.ConferenceBusiness;

class StatisticsInfoCallback implements ConferenceBusiness.ConferenceCallback<AHConferenceInfo> {

    final AHMeetingStatisticsActivity activity;

    StatisticsInfoCallback(AHMeetingStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AHConferenceInfo conferenceInfo) {
        if (conferenceInfo == null) {
            activity.loadingView.showError();
            return;
        }
        activity.loadingView.showTarget();
        activity.showConferenceInfo(conferenceInfo);
    }

    @Override
    public void onError(String error) {
        activity.loadingView.showError();
        MessageUtils.showToast(error);
    }
}
