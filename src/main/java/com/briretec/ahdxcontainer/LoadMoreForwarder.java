/*
 * Relays the recycler view's load-more callback to the engine's loadMoreListener, read at call
 * time, and does nothing while that listener is null.
 */
package com.briretec.ahdxcontainer;

import com.briretec.client.view.recyclerview.AHLoadMoreRecyclerView;

class LoadMoreForwarder implements AHLoadMoreRecyclerView.OnLoadMoreListener {
    final AHDXContainerEngine engine;
    LoadMoreForwarder(AHDXContainerEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onLoadMore() {
        if (engine.loadMoreListener != null) {
            engine.loadMoreListener.onLoadMore();
        }
    }
}
