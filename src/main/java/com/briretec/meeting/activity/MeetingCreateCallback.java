/*
 * Handles the outcome of a create-conference request started from the create screen.
 */
package com.briretec.meeting.activity;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.rtc.core.rtc.bussiness.in.AHConferenceInfo;
import com.briretec.rtc.core.rtc.conference.ConferenceBusiness;
import com.briretec.router.core.AHRouter;

import java.util.HashMap;
import java.util.Map;

class MeetingCreateCallback implements ConferenceBusiness.ConferenceCallback<AHConferenceInfo> {
    final AHMeetingCreateActivity activity;

    MeetingCreateCallback(AHMeetingCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AHConferenceInfo ahConferenceInfo) {
        activity.showLoading();
        // -1 is Activity.RESULT_OK, so the caller sees a successful result.
        activity.setResult(-1);
        MessageUtils.showToast(activity.getActivity(), "\u521b\u5efa\u6210\u529f");
        activity.finish();
        Map<String, String> params = new HashMap<>();
        params.put("roomId", ahConferenceInfo.roomId);
        params.put("source", "schedule");
        // The detail page is opened after finish, given the new room id and source "schedule", so
        // it takes the place of the create page.
        AHRouter.open(activity.getActivity(), "/conference/meetingDetail", params);
    }

    @Override
    public void onError(String s) {
        // On failure the screen stays open and the error text s is shown unchanged.
        activity.showLoading();
        MessageUtils.showToast(activity.getActivity(), s);
    }
}
