/*
 * Relays the recycler view's load-more trigger to ShortVideoListComponent.loadNextPage, which
 * advances the page index and requests the next page.
 */
package com.briretec.client.videoplay.component;

import com.briretec.client.view.recyclerview.AHLoadMoreRecyclerView;

class LoadMoreListener implements AHLoadMoreRecyclerView.OnLoadListener {
    final ShortVideoListComponent owner;

    LoadMoreListener(ShortVideoListComponent owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        owner.loadNextPage();
    }
}
