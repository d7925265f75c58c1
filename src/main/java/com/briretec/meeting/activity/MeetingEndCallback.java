/*
 * Reacts to the outcome of a conference request made from the meeting activity. On success it
 * loads the conference info and member list, stops the float window, and starts the heartbeat and
 * the keep-alive service with the current mute and camera state. On error it shows the message,
 * then leaves and closes two seconds later through MeetingFinishRunnable. Both paths first check
 * destroyed3 so that a finished activity's views are not touched.
 */
package com.briretec.meeting.activity;

import android.os.Handler;

import com.briretec.media.utils.MediaLog;
import com.briretec.meeting.MeetingScene;
import com.briretec.meeting.callback.ConferenceListener;
import com.briretec.meeting.component.ControlView;
import com.briretec.meeting.keepalive.MeetingKeepAliveService;
import com.briretec.meeting.utils.MeetingHeartbeat;
import com.briretec.rtccore.constant.RtcErrorInfo;

class MeetingEndCallback implements ConferenceListener {
    final AHMeetingActivity activity;
    final String meetingId;
    final String meetingKey;

    MeetingEndCallback(AHMeetingActivity activity, String meetingId, String meetingKey) {
        this.activity = activity;
        this.meetingId = meetingId;
        this.meetingKey = meetingKey;
    }

    @Override
    public void onSuccess() {
        // When the activity is already gone, the conference is left at once so the session does
        // not outlive the screen.
        if (activity.destroyed3) {
            activity.scene.leaveConference((ConferenceListener) null);
            MediaLog.warn(activity.pageName, "activity has finished");
            return;
        }
        activity.titleComponent.hide();
        activity.viewModel.fetchConferenceInfo(meetingId);
        activity.viewModel.fetchMemberList(meetingId);
        MeetingScene.stopFloatWindow();
        MeetingHeartbeat.getInstance().start(meetingId);
        // Mute and camera flags are read from the content component's view, which must be a
        // ControlView here or the cast throws.
        MeetingKeepAliveService.startKeepAlive(activity, meetingId,
            meetingKey,
            activity.title,
            ((ControlView) activity.contentComponent.getView()).isMuted(),
            ((ControlView) activity.contentComponent.getView()).isCameraOn());
    }

    @Override
    public void onError(RtcErrorInfo errorInfo) {
        if (activity.destroyed3) {
            MediaLog.warn(activity.pageName, "activity has finished");
            return;
        }
        activity.titleComponent.showUnstartToast(errorInfo.getMessage());
        // The 2000 ms delay gives the toast time to show before leaving; a destroyed activity
        // returns above without leaving, unlike in onSuccess.
        new Handler().postDelayed(new MeetingFinishRunnable(this), 2000);
    }
}
