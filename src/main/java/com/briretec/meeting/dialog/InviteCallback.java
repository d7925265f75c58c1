/*
 * Turns the invite result into a toast: initialize shows success, setConfig shows failure followed
 * by the error's message, using the dialog's current context.
 */
package com.briretec.meeting.dialog;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.rtccore.RtcStateListener;
import com.briretec.rtccore.constant.RtcErrorInfo;

class InviteCallback implements RtcStateListener {
    final InvitationDialog dialog;

    InviteCallback(InvitationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void initialize() {
        MessageUtils.showToast(this.dialog.getContext(), "邀请成功");
    }

    @Override
    public void setConfig(RtcErrorInfo errorInfo) {
        MessageUtils.showToast(this.dialog.getContext(), "邀请失败: \n" + errorInfo.getMessage());
    }
}
