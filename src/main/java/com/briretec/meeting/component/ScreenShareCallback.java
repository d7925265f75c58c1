/*
 * Completion callback for the publish started by the controller's shareScreen. On success it puts
 * the local user in big-view mode 3, sets the static sameRoomJoined flag on the meeting activity,
 * and pushes true into the view model's muteState. onError does nothing.
 */
package com.briretec.meeting.component;

import com.briretec.meeting.activity.AHMeetingActivity;
import com.briretec.meeting.callback.ConferenceListener;
import com.briretec.rtccore.constant.RtcErrorInfo;

class ScreenShareCallback implements ConferenceListener {
    final MeetingRoomController owner;

    ScreenShareCallback(MeetingRoomController controller) {
        this.owner = controller;
    }

    @Override
    public void onSuccess() {
        owner.statusSink.setViewMode(owner.meetingScene.getLocalUser(), 3);
        AHMeetingActivity.sameRoomJoined = true;
        owner.viewModel.muteState.setValue(true);
    }

    @Override
    public void onError(RtcErrorInfo rtcErrorInfo) {
    }
}
