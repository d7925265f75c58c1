/*
 * Receives the result of a member list request and stores any non-null list in the view model's
 * memberList LiveData, which notifies its observers; errors are ignored.
 */
package com.briretec.meeting;

import com.briretec.rtc.core.rtc.bussiness.out.AHConferenceMemberList;
import com.briretec.rtc.core.rtc.conference.ConferenceBusiness;

class MemberListCallback implements ConferenceBusiness.ConferenceCallback<AHConferenceMemberList> {

    final MeetingViewModel viewModel;

    MemberListCallback(MeetingViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onSuccess(AHConferenceMemberList memberList) {
        // A null result leaves the previous list in place.
        if (memberList != null) {
            this.viewModel.memberList.setValue(memberList);
        }
    }

    @Override
    public void onError(String s) {
        // pass
    }
}
