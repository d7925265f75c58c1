/*
 * Reports an invitation result to the user: initialize shows a toast saying the invitation
 * succeeded, setConfig one saying it failed; the scene is only stored.
 */
package com.briretec.meeting;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.rtccore.RtcStateListener;
import com.briretec.rtccore.constant.RtcErrorInfo;

class InviteToastCallback implements RtcStateListener {

    final MeetingScene scene;

    InviteToastCallback(MeetingScene scene) {
        this.scene = scene;
    }

    @Override
    public void initialize() {
        MessageUtils.showToast("邀请成功");
    }

    @Override
    public void setConfig(RtcErrorInfo errorInfo) {
        MessageUtils.showToast("邀请失败");
    }
}
