/*
 * Asks the activity for more rows when the list triggers load-more, using flag 0 and keeping the
 * existing rows on screen.
 */
package com.briretec.meeting.meetinglist;

import com.briretec.client.view.recyclerview.AHLoadMoreRecyclerView;

class LoadMoreListener implements AHLoadMoreRecyclerView.OnLoadListener {
    final ConferenceListActivity activity;

    LoadMoreListener(ConferenceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadPage(0, false);
    }
}
