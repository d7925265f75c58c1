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
            parentView.onScrollIdle();
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The first scroll after a fling starts resets totalDy, so it counts only from that fling.
        // Deltas 30 then 20 give 50.
        if (parentView.flingStarted) {
            parentView.totalDy = 0;
            parentView.flingStarted = false;
        }
        parentView.totalDy += dy;
        parentView.onScrollOffsetChanged();
    }
}
