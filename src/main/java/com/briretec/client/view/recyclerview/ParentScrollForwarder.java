/*
 * Scroll listener that relays scroll-state changes and scroll deltas, unchanged, to the
 * outerScrollListener of an AHNestedParentRecyclerView. It skips the relay while that field is
 * null. The RecyclerView it passes on is the one the event came from.
 */
package com.briretec.client.view.recyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class ParentScrollForwarder extends RecyclerView.OnScrollListener {
    final AHNestedParentRecyclerView parentView;

    ParentScrollForwarder(AHNestedParentRecyclerView parentView) {
        this.parentView = parentView;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (parentView.outerScrollListener != null) {
            parentView.outerScrollListener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (parentView.outerScrollListener != null) {
            parentView.outerScrollListener.onScrolled(recyclerView, dx, dy);
        }
    }
}
