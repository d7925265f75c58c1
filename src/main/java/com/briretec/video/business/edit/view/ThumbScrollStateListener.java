/*
 * Maps list scroll states to owner callbacks. Idle recomputes the range, resets lastScrollX to 0
 * so the next scroll is measured from zero, reports scrolling false, sends the start-handle
 * drag-end action and marks the first scroll done. Touch scrolling or flinging reports a drag
 * start.
 */
package com.briretec.video.business.edit.view;

import com.briretec.video.framework.view.ALHHorizontalListView;

class ThumbScrollStateListener implements ALHHorizontalListView.OnScrollStateChangedListener {

  ThumbScrollStateListener(ALHAbsVideoThumbView owner) {
    this.owner = owner;
  }

  private final ALHAbsVideoThumbView owner;

  @Override
  public void onScrollStateChanged(ScrollState newState) {
    if (newState == ScrollState.SCROLL_STATE_IDLE) {
      owner.syncClipRange(true);
      owner.lastScrollX = 0;
      owner.setScrolling(false);
      owner.onLeftDragEnd();
      if (!owner.firstScrollDone) {
        owner.firstScrollDone = true;
      }
    } else if (newState == ScrollState.SCROLL_STATE_TOUCH_SCROLL
        || newState == ScrollState.SCROLL_STATE_FLING) {
      owner.onDragStart();
    }
  }
}
