/*
 * Recomputes the owner's range on a list scroll only once the offset has moved more than touchSlop
 * from lastScrollX, then records the new offset, so small moves send no range events.
 */
package com.briretec.video.business.edit.view;

import com.briretec.video.framework.view.ALHHorizontalListView;

class ThumbScrollListener implements ALHHorizontalListView.OnScrollPositionListener {

  ThumbScrollListener(ALHAbsVideoThumbView owner) {
    this.owner = owner;
  }

  private final ALHAbsVideoThumbView owner;

  @Override
  public void onScrolled(int previousScrollX, int scrollX) {
    if (Math.abs(scrollX - owner.lastScrollX) > ALHAbsVideoThumbView.touchSlop) {
      owner.syncClipRange(true);
      owner.lastScrollX = scrollX;
    }
  }
}
