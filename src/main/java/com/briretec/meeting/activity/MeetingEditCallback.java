/*
 * Handles the outcome of an edit-conference request: success reports RESULT_OK (-1) and goes back,
 * failure keeps the screen open with an error toast.
 */
package com.briretec.meeting.activity;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtc.core.rtc.conference.ConferenceBusiness;

class MeetingEditCallback implements ConferenceBusiness.ConferenceCallback<AHConferenceInfo> {
    final AHMeetingCreateActivity activity;

    MeetingEditCallback(AHMeetingCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AHConferenceInfo ahConferenceInfo) {
        activity.showLoading();
        activity.setResult(-1);
        // Goes through onBackPressed rather than finish, so any back handling the activity defines
        // still runs.
        activity.onBackPressed();
    }

    @Override
    public void onError(String s) {
        activity.showLoading();
        // A fixed prefix and a line break are placed before the error text s.
        MessageUtils.showToast(activity.getActivity(), "\u7f16\u8f91\u5931\u8d25\uff1a\n" + s);
    }
}
