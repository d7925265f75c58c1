package com.briretec.client.view.recyclerview;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Layout manager of AHNestedParentRecyclerView2: the parent list scrolls by itself only while no
 * touch holds the child list away from its top.
 */
class ParentLayoutManager extends LinearLayoutManager {
    final AHNestedParentRecyclerView2 parentView;

    ParentLayoutManager(AHNestedParentRecyclerView2 parentView, Context context) {
        super(context);
        this.parentView = parentView;
    }

    @Override
    public boolean canScrollVertically() {
        return parentView.scrollReleased.get() || !parentView.canScrollUp();
    }
}
