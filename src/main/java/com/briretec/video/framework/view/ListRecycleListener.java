/*
 * Keeps the list it was built for and leaves every view moved to the scrap heap untouched.
 */
package com.briretec.video.framework.view;

import android.view.View;
import android.widget.AbsListView;

/**
 * RecyclerListener for ALHListView that does nothing.
 */
class ListRecycleListener implements AbsListView.RecyclerListener {
   final ALHListView listView;

   ListRecycleListener(ALHListView view) {
      this.listView = view;
   }

   public void onMovedToScrapHeap(View view) {
   }
}
