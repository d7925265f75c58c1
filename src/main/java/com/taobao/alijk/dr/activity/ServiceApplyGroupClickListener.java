/*
 * Group click handler for the service apply list; returning true tells ExpandableListView the tap
 * is consumed, so tapping a group header never expands or collapses it.
 */
package com.taobao.alijk.dr.activity;

import android.view.View;
import android.widget.ExpandableListView;

class ServiceApplyGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final ServiceApplyListActivity activity;

    ServiceApplyGroupClickListener(ServiceApplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                long id) {
        return true;
    }
}
