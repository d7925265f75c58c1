/*
 * State-view click listener that reloads the statistics by calling the activity's loadStatistics;
 * it behaves the same as StatisticsReloadListener.
 */
package com.briretec.meeting.activity;

import android.view.View;

import com.briretec.client.view.loading.StateDisplay;

class StatisticsRetryListener implements StateDisplay.OnStateClickListener {

    final AHMeetingStatisticsActivity activity;

    StatisticsRetryListener(AHMeetingStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadStatistics();
    }
}
