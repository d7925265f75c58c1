/*
 * Sends a tracking event each time the view it listens to gains focus, passing the create
 * activity's page parameters with the event.
 */
package com.briretec.meeting.activity;

import android.view.View;

import com.briretec.client.track.UserTrack;

class ContentFocusListener implements View.OnFocusChangeListener {
    final AHMeetingCreateActivity activity;

    ContentFocusListener(AHMeetingCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus sends nothing.
        if (hasFocus) {
            UserTrack.trackEvent("a2ox2.schedule.editarea.content", "doctormeeting", activity.getPageUTParams());
        }
    }
}
