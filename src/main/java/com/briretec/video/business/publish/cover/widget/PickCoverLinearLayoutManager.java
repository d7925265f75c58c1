/*
 * A LinearLayoutManager that allows horizontal scrolling only when horizontalScrollEnabled is true
 * and the base layout manager also permits it.
 */
package com.briretec.video.business.publish.cover.widget;

import androidx.recyclerview.widget.LinearLayoutManager;

public class PickCoverLinearLayoutManager extends LinearLayoutManager {


    private boolean horizontalScrollEnabled;


    @Override
    public boolean canScrollHorizontally() {
        return horizontalScrollEnabled && super.canScrollHorizontally();
    }

    protected PickCoverLinearLayoutManager() {
        super(null);
    }
}
