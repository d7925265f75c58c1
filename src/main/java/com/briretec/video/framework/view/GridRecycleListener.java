/*
 * Keeps the grid it was built for and leaves every view moved to the scrap heap untouched.
 */
package com.briretec.video.framework.view;

import android.view.View;
import android.widget.AbsListView;

/**
 * RecyclerListener for ALHGridView that does nothing.
 */
class GridRecycleListener implements AbsListView.RecyclerListener {
   final ALHGridView gridView;

   GridRecycleListener(ALHGridView view) {
      this.gridView = view;
   }

   public void onMovedToScrapHeap(View view) {
   }
}
