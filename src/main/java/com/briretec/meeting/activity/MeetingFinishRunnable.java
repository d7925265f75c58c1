/*
 * Runs after the error delay in MeetingEndCallback, leaving the conference with no listener and
 * then finishing the activity reached through that callback.
 */
package com.briretec.meeting.activity;

import com.briretec.meeting.callback.ConferenceListener;

class MeetingFinishRunnable implements Runnable {
    final MeetingEndCallback parent;

    MeetingFinishRunnable(MeetingEndCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.scene.leaveConference((ConferenceListener) null);
        parent.activity.finish();
    }
}
