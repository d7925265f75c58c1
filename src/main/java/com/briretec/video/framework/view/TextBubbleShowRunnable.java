/*
 * When run, calls the bubble's hide(true); nothing here makes the bubble visible.
 */
package com.briretec.video.framework.view;

class TextBubbleShowRunnable implements Runnable {
   final ALHCommonTextBubble bubble;

   TextBubbleShowRunnable(ALHCommonTextBubble bubble) {
      this.bubble = bubble;
   }

   public void run() {
      this.bubble.hide(true);
   }
}
