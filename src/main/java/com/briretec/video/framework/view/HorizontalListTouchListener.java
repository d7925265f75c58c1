/*
 * Feeds every touch event on the attached view to the list's gestureDetector and reports it
 * consumed only when the detector does.
 */
package com.briretec.video.framework.view;

import android.view.MotionEvent;
import android.view.View;

class HorizontalListTouchListener implements View.OnTouchListener {
   final ALHHorizontalListView listView;

   HorizontalListTouchListener(ALHHorizontalListView view) {
      this.listView = view;
   }

   public boolean onTouch(View view, MotionEvent event) {
      return this.listView.gestureDetector.onTouchEvent(event);
   }
}
