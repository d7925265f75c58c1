/*
 * Span sizes for a grid: positions that the owner adapter's recycler view reports as header,
 * footer or load-more rows take the full spanCount, and every other position takes one span. With
 * spanCount 3, a footer fills its row alone.
 */
package com.briretec.client.view.recyclerview;

import androidx.recyclerview.widget.GridLayoutManager;

class FullSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final AHLoadMoreRecyclerView.LoadMoreAdapter owner;
    final int spanCount;

    FullSpanLookup(AHLoadMoreRecyclerView.LoadMoreAdapter owner, int spanCount) {
        this.owner = owner;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        if (owner.recyclerView.isHeaderView(position) || owner.recyclerView.isFooterView(position) || owner.recyclerView.isLoadMoreView(position)) {
            return spanCount;
        }
        return 1;
    }
}
