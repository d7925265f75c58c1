/*
 * Click listener that closes AHMeetingStatisticsActivity by calling its finish, whatever view it
 * is attached to.
 */
package com.briretec.meeting.activity;

import android.view.View;

class StatisticsCloseListener implements View.OnClickListener {

    final AHMeetingStatisticsActivity activity;

    StatisticsCloseListener(AHMeetingStatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
