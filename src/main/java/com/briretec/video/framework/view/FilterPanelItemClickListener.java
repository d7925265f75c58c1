package com.briretec.video.framework.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener for the filter panel list.
 * Validates the click position is within adapter bounds, then delegates
 * to FilterPanelView's handleItemClick().
 */
class FilterPanelItemClickListener implements AdapterView.OnItemClickListener {
  final FilterPanelView panel;

  FilterPanelItemClickListener(FilterPanelView panel) {
    this.panel = panel;
  }

  /**
   * Handles item click: bounds checks position against adapter size,
   * then forwards to FilterPanelView for event processing.
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Checked against the panel's own adapter. Positions outside 0..count-1 are dropped before
    // handleItemClick() can cast or index them.
    if(position >= 0 && position < this.panel.adapter.getCount()) {
      this.panel.handleItemClick(this.panel.eventDispatcher, parent, position);
    }
  }
}
