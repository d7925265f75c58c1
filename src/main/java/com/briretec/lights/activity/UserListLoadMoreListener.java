/*
 * Load-more hook for BaseUserListActivity: each trigger increments the activity's pageIndex and
 * then calls loadData, which requests that next page.
 */
package com.briretec.lights.activity;

import com.briretec.client.view.recyclerview.AHLoadMoreRecyclerView;

class UserListLoadMoreListener implements AHLoadMoreRecyclerView.OnLoadMoreListener {

    final BaseUserListActivity activity;

    UserListLoadMoreListener(BaseUserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.pageIndex++;
        activity.loadData();
    }
}
