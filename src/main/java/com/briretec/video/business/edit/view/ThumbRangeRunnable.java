/*
 * Deferred task that runs the owner's applyRange; setRange schedules it once the adapter exists.
 */
package com.briretec.video.business.edit.view;

class ThumbRangeRunnable implements Runnable {

  ThumbRangeRunnable(ALHAbsVideoThumbView owner) {
    this.owner = owner;
  }

  private final ALHAbsVideoThumbView owner;

  @Override
  public void run() {
    owner.applyRange();
  }
}
