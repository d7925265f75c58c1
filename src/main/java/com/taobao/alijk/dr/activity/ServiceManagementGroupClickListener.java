/*
 * Group click handler for the service management list; returning true consumes the tap, so tapping
 * a group header neither expands nor collapses that group.
 */
package com.taobao.alijk.dr.activity;

import android.view.View;
import android.widget.ExpandableListView;

class ServiceManagementGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final ServiceManagementActivity activity;

    ServiceManagementGroupClickListener(ServiceManagementActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                long id) {
        return true;
    }
}
