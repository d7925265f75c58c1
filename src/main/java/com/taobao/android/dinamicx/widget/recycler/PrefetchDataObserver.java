/*
 * Keeps the prefetch adapter in step with data changes: changed and removed ranges go to
 * onDataRangeChanged, and an append extends prefetching by one step. It reads and writes the
 * adapter's dataSource, prefetchIndex and prefetchStep fields directly.
 */
package com.taobao.android.dinamicx.widget.recycler;

import androidx.recyclerview.widget.RecyclerView;

class PrefetchDataObserver extends RecyclerView.AdapterDataObserver {

    final PrefetchRecyclerAdapter adapter;

    PrefetchDataObserver(PrefetchRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        adapter.onDataRangeChanged(positionStart, itemCount);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        try {
            // 追加到末尾时继续预取下一段
            if (adapter.dataSource.size() - itemCount == positionStart) {
                int start = adapter.prefetchIndex + 1;
                int end = Math.min(adapter.prefetchIndex + adapter.prefetchStep, adapter.dataSource.size());
                if (end > start) {
                    adapter.prefetchIndex += adapter.prefetchStep;
                    adapter.prefetchIndex = Math.min(adapter.dataSource.size(), adapter.prefetchIndex);
                    adapter.prefetch(adapter.dataSource, start, end);
                }
            }
        } catch (Throwable e) {
            adapter.handleException(e);
        }
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        adapter.onDataRangeChanged(positionStart, itemCount);
        // Removals that start past prefetchIndex leave it unchanged.
        if (positionStart > adapter.prefetchIndex) {
            return;
        }
        adapter.prefetchIndex = Math.max(0, Math.min(adapter.prefetchIndex - positionStart, itemCount));
    }

}
