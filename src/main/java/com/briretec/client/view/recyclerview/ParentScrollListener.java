/*
 * Scroll listener for an AHNestedParentRecyclerView that calls updateScrollState on every event
 * and relays the event to outerScrollListener when that listener is set.
 */
package com.briretec.client.view.recyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class ParentScrollListener extends RecyclerView.OnScrollListener {
    final AHNestedParentRecyclerView parentView;

    ParentScrollListener(AHNestedParentRecyclerView parentView) {
        this.parentView = parentView;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // For scroll deltas, the outer listener hears the event first and updateScrollState runs
        // after it.
        if (parentView.outerScrollListener != null) {
            parentView.outerScrollListener.onScrolled(recyclerView, dx, dy);
        }
        parentView.updateScrollState();
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // For state changes the order is reversed: updateScrollState runs before the outer
        // listener is told.
        parentView.updateScrollState();
        if (parentView.outerScrollListener != null) {
            parentView.outerScrollListener.onScrollStateChanged(recyclerView, newState);
        }
    }
}
