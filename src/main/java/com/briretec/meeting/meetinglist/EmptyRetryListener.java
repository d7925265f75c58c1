/*
 * Retries from the empty or error state by asking for a load with flag 0, without the full-screen
 * loading state.
 */
package com.briretec.meeting.meetinglist;

import android.view.View;

import com.briretec.client.view.loading.StateDisplay;

class EmptyRetryListener implements StateDisplay.OnStateClickListener {
    final ConferenceListActivity activity;

    EmptyRetryListener(ConferenceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadPage(0, false);
    }
}
