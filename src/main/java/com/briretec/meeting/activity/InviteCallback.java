/*
 * Reports the outcome of a member invitation from AHMeetingMembersManagerActivity: initialize is
 * the success path, which toasts and reloads the members, while setConfig is the failure path and
 * only toasts.
 */
package com.briretec.meeting.activity;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.rtccore.RtcStateListener;
import com.briretec.rtccore.constant.RtcErrorInfo;

class InviteCallback implements RtcStateListener {

    final AHMeetingMembersManagerActivity activity;

    InviteCallback(AHMeetingMembersManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void initialize() {
        MessageUtils.showToast("邀请成功");
        activity.loadMembers();
    }

    @Override
    public void setConfig(RtcErrorInfo rtcErrorInfo) {
        MessageUtils.showToast("邀请失败");
    }
}
