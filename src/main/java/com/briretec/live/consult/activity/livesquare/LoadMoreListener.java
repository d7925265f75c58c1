/*
 * Load-more hook for the fragment's list; each call requests the page at the fragment's current
 * pageIndex through loadPage.
 */
package com.briretec.live.consult.activity.livesquare;

import com.briretec.client.view.recyclerview.AHLoadMoreRecyclerView;

class LoadMoreListener implements AHLoadMoreRecyclerView.OnLoadListener {

    final PageFragment fragment;

    LoadMoreListener(PageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        this.fragment.loadPage();
    }
}
