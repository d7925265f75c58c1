/*
 * State-view click listener that reloads the statistics by calling the activity's loadStatistics;
 * it behaves the same as StatisticsRetryListener.
 */
package com.briretec.meeting.activity;

import android.view.View;

import com.briretec.client.view.loading.StateDisplay;

class StatisticsReloadListener implements StateDisplay.OnStateClickListener {

    final AHMeetingStatisticsActivity activity;

    StatisticsReloadListener(AHMeetingStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadStatistics();
    }
}
