/*
 * Listens for the result of the remote kick requested by RemoveMemberDialogListener. On failure it
 * toasts the message from the error info; the success callback takes no action.
 */
package com.briretec.meeting.fragment;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.rtccore.RtcStateListener;
import com.briretec.rtccore.constant.RtcErrorInfo;

class RemoveMemberCallback implements RtcStateListener {
    final RemoveMemberDialogListener parent;

    RemoveMemberCallback(RemoveMemberDialogListener parent) {

        this.parent = parent;
    }

    @Override
    public void initialize() {

    }

    @Override
    public void setConfig(RtcErrorInfo info) {
        MessageUtils.showToast(info.getMessage());
    }
}
