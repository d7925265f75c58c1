/*
 * Adapts the load-more view's callback by forwarding each onLoadMore to loadMore on the given
 * AHLoadMoreRecyclerView.
 */
package com.briretec.client.view.recyclerview;

class LoadMoreListener implements AHLoadMoreView.OnLoadMoreListener {
    final AHLoadMoreRecyclerView recyclerView;

    LoadMoreListener(AHLoadMoreRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onLoadMore() {
        recyclerView.loadMore();
    }
}
