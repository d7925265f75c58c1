package com.briretec.video.framework.view;

import android.database.DataSetObserver;

/**
 * Data set observer for ALHHorizontalListView.
 *
 * onChanged():
 *   - Sets dataChanged = true
 *   - Sets inLayout = false
 *   - Calls resetState()
 *   - Invalidates and requests layout
 *
 * onInvalidated():
 *   - Sets inLayout = false
 *   - Calls resetState() and clearViews()
 *   - Invalidates and requests layout
 */
class HorizontalListDataObserver extends DataSetObserver {
   final ALHHorizontalListView listView;

   HorizontalListDataObserver(ALHHorizontalListView view) {
      this.listView = view;
   }

   public void onChanged() {
      this.listView.dataChanged = true;
      this.listView.inLayout = false;
      this.listView.resetState();
      this.listView.invalidate();
      this.listView.requestLayout();
   }

   public void onInvalidated() {
      this.listView.inLayout = false;
      this.listView.resetState();
      // Unlike onChanged, this drops the child views and leaves dataChanged untouched.
      this.listView.clearViews();
      this.listView.invalidate();
      this.listView.requestLayout();
   }
}
