package com.handmark.pulltorefresh.library;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Recycler listener a TMRecyclerView sets on itself; recycled rows need no clean-up.
 */
class ViewRecycledListener implements RecyclerView.RecyclerListener {
    private final TMRecyclerView view;

    ViewRecycledListener(TMRecyclerView view) {
        this.view = view;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }
}
