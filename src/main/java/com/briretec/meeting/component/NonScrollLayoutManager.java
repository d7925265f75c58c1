/*
 * Linear layout manager that reports it cannot scroll vertically, so a RecyclerView using it does
 * not scroll vertically by itself; horizontal scrolling follows the superclass.
 */
package com.briretec.meeting.component;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

class NonScrollLayoutManager extends LinearLayoutManager {

    final MeetingSummaryPersonalView view;

    NonScrollLayoutManager(MeetingSummaryPersonalView context, Context context1, int orientation, boolean reverseLayout) {
        super(context1, orientation, reverseLayout);
        this.view = context;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
