/*
 * Whenever the pull-to-refresh view invokes a(), this listener reloads the conference list through
 * the fragment's loadConferences.
 */
package com.briretec.meeting.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.TMRecyclerView;

class ConferenceRefreshListener implements PullToRefreshBase.d<TMRecyclerView> {
    final ConferenceListFragment_Test fragment;

    ConferenceRefreshListener(ConferenceListFragment_Test fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(PullToRefreshBase<TMRecyclerView> refreshView) {
        fragment.loadConferences();
    }
}
