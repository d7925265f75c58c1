/*
 * Handles pull-to-refresh on the conference list by asking the activity for a load with flag 1,
 * the only caller here that passes 1, without the full-screen loading state.
 */
package com.briretec.meeting.meetinglist;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class RefreshListener implements OnRefreshListener {
    final ConferenceListActivity activity;

    RefreshListener(ConferenceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        activity.loadPage(1, false);
    }
}
