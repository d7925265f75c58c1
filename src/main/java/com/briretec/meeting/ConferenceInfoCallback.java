/*
 * Receives the result of a conference detail request and publishes any non-null conference info to
 * the owning view model's conferenceInfo LiveData; errors are ignored.
 */
package com.briretec.meeting;

import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtc.core.rtc.conference.ConferenceBusiness;

class ConferenceInfoCallback implements ConferenceBusiness.ConferenceCallback<AHConferenceInfo> {

    final MeetingViewModel viewModel;

    ConferenceInfoCallback(MeetingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(AHConferenceInfo conferenceInfo) {
        // A null result leaves the previous value in place, so observers are not notified.
        if (conferenceInfo != null) {
            this.viewModel.conferenceInfo.setValue(conferenceInfo);
        }
    }

    @Override
    public void onError(String s) {
        // pass
    }
}
