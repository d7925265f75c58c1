/*
 * Staggered-grid layout manager that passes the span count and orientation straight to
 * StaggeredGridLayoutManager and adds no behaviour of its own.
 */
package com.briretec.client.view.recyclerview.layoutmanger;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Waterfall layout of the AH lists.
 */
public class AHStaggeredGridLayoutManager extends StaggeredGridLayoutManager {
    public AHStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
