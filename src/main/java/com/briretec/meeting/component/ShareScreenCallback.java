/*
 * Result callback for cancelling screen sharing on the big-screen view. On success it clears
 * AHMeetingActivity.sameRoomJoined, picks a view mode for the current user from the participant
 * count and camera state, and resets the view model's muteState to false. On failure it only shows
 * a toast.
 */
package com.briretec.meeting.component;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.meeting.activity.AHMeetingActivity;
import com.briretec.meeting.callback.ConferenceListener;
import com.briretec.rtccore.constant.RtcErrorInfo;

class ShareScreenCallback implements ConferenceListener {

    final BigScreenUserView screenShareHost;

    ShareScreenCallback(BigScreenUserView context) {
        this.screenShareHost = context;
    }

    @Override
    public void onSuccess() {
        AHMeetingActivity.sameRoomJoined = false;
        // More than one user gives mode 2. A user who is alone with a camera surface, video not
        // muted and video enabled gets mode 0, and one who is alone otherwise gets mode 1, so
        // being alone with video muted yields mode 1.
        if (screenShareHost.userList.size() > 1) {
            screenShareHost.setViewMode(screenShareHost.currentUser, 2);
        } else if ((screenShareHost.currentUser.cameraSurface != null) && !screenShareHost.currentUser.isVideoMuted && screenShareHost.currentUser.isVideoEnable) {
            screenShareHost.setViewMode(screenShareHost.currentUser, 0);
        } else {
            screenShareHost.setViewMode(screenShareHost.currentUser, 1);
        }
        screenShareHost.viewModel.muteState.setValue(false);
    }

    @Override
    public void onError(RtcErrorInfo info) {
        MessageUtils.showToast("取消共享屏幕失败");
    }
}
