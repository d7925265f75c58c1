/*
 * Scroll listener that keeps an AHNestedParentRecyclerView2's fling bookkeeping up to date. Each
 * scroll step adds its dy to the parent's accumulatedFling and calls updateBottomState, and
 * reaching idle calls flushFling. It reads and writes the parent's package-visible flinging and
 * accumulatedFling fields directly, so it must stay in the same package.
 */
package com.briretec.client.view.recyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class NestedScrollListener extends RecyclerView.OnScrollListener {
    final AHNestedParentRecyclerView2 parentView;

    NestedScrollListener(AHNestedParentRecyclerView2 parentView) {
        this.parentView = parentView;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            parentView.flushFling();
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The first scroll after a fling starts resets accumulatedFling, so it counts only from
        // that fling. Deltas 30 then 20 give 50.
        if (parentView.flinging) {
            parentView.accumulatedFling = 0;
            parentView.flinging = false;
        }
        parentView.accumulatedFling += dy;
        parentView.updateBottomState();
    }
}
