/*
 * Reports the outcome of a page request back to ShortVideoListComponent's recycler view.
 */
package com.briretec.client.videoplay.component;

import com.briretec.client.videoplay.callback.PageLoadCallback;

class LoadPageCallback implements PageLoadCallback {
    final ShortVideoListComponent owner;

    LoadPageCallback(ShortVideoListComponent owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.recyclerView.loadMoreComplete();
    }

    @Override
    public void onLoadMore() {
        owner.recyclerView.loadMoreError();
        // Undoes the increment made in loadNextPage. For example, a failed request for page 3
        // leaves pageIndex at 2, so the retry asks for page 3 again.
        owner.pageIndex--;
    }
}
