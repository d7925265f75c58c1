/*
 * Callback that receives an ExpandableListAdapter and returns an adapter to use.
 */
package com.tmall.wireless.ui.feature;

import android.widget.ExpandableListAdapter;

public interface TMExpandableAdapterCallback {

    ExpandableListAdapter wrapAdapter(ExpandableListAdapter expandableListAdapter);
}
