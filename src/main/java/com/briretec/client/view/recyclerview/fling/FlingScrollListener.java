/*
 * Scroll listener installed by OverScrollHandler. On the first scroll after a fling is recorded,
 * it zeroes the handler's remainder and clears flingPending, and after that it adds each dy to
 * remainder. On idle it calls flingToParent, so the leftover fling is measured against the scroll
 * the child actually made.
 */
package com.briretec.client.view.recyclerview.fling;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

class FlingScrollListener extends RecyclerView.OnScrollListener {
    final OverScrollHandler handler;

    FlingScrollListener(OverScrollHandler handlerRef) {
        this.handler = handlerRef;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            handler.flingToParent();
        }
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (handler.flingPending) {
            handler.remainder = 0;
            handler.flingPending = false;
        }
        handler.remainder += dy;
    }
}
