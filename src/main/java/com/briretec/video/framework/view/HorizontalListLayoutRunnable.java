/*
 * When run, requests a fresh layout pass on the list view, so a layout can be deferred by posting
 * it.
 */
package com.briretec.video.framework.view;

/**
 * Runnable that calls requestLayout() on ALHHorizontalListView.
 */
class HorizontalListLayoutRunnable implements Runnable {
   final ALHHorizontalListView listView;

   HorizontalListLayoutRunnable(ALHHorizontalListView view) {
      this.listView = view;
   }

   public void run() {
      this.listView.requestLayout();
   }
}
