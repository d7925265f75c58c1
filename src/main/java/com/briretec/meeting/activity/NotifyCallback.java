/*
 * Reports whether a notification sent from AHMeetingMembersManagerActivity succeeded: initialize
 * shows a fixed success toast, while setConfig shows the message carried by the RtcErrorInfo.
 */
package com.briretec.meeting.activity;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.rtccore.RtcStateListener;
import com.briretec.rtccore.constant.RtcErrorInfo;

class NotifyCallback implements RtcStateListener {

    final AHMeetingMembersManagerActivity activity;

    NotifyCallback(AHMeetingMembersManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void initialize() {
        MessageUtils.showToast("通知成功");
    }

    @Override
    public void setConfig(RtcErrorInfo rtcErrorInfo) {
        MessageUtils.showToast(rtcErrorInfo.getMessage());
    }
}
