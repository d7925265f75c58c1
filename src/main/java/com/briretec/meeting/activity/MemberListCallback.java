/*
 * Loads the member list for AHMeetingMembersManagerActivity, rebuilds its allMembers list and then
 * calls refreshMemberLists. The host's mute flag is overwritten from the local user's audio state,
 * not kept from the server. A null result shows an empty state with a refresh action; an error
 * shows the error state and a toast.
 */
package com.briretec.meeting.activity;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.rtc.core.rtc.bussiness.out.AHConferenceMemberList;
import com.briretec.rtc.core.rtc.conference.ConferenceBusiness;

class MemberListCallback implements ConferenceBusiness.ConferenceCallback<AHConferenceMemberList> {

    final AHMeetingMembersManagerActivity activity;

    MemberListCallback(AHMeetingMembersManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AHConferenceMemberList result) {
        if (result != null) {
            // Muted or disabled local audio both count as muted (1).
            if (activity.rtcManager.getLocalUser().isAudioMuted || !activity.rtcManager.getLocalUser().isAudioEnable) {
                result.hostMemberDTO.mute = 1;
            } else {
                result.hostMemberDTO.mute = 0;
            }

            activity.loadingView.showTarget();
            activity.allMembers.clear();
            activity.allMembers.addAll(result.memberDTOList);
            // The host is inserted at index 0 after the other members are added, so it always
            // leads the list.
            activity.allMembers.add(0, result.hostMemberDTO);

            activity.refreshMemberLists();
        } else {
            activity.loadingView.showEmptyMessageWithTodo("参会人列表为空", "刷新");
        }
    }

    @Override
    public void onError(String error) {
        activity.loadingView.showError();
        MessageUtils.showToast(error);
    }
}
