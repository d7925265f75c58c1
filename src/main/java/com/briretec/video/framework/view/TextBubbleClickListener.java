/*
 * Whenever the attached view is clicked, calls hide(false) on the bubble.
 */
package com.briretec.video.framework.view;

import android.view.View;

class TextBubbleClickListener implements View.OnClickListener {
   final ALHCommonTextBubble bubble;

   TextBubbleClickListener(ALHCommonTextBubble bubble) {
      this.bubble = bubble;
   }

   public void onClick(View view) {
      this.bubble.hide(false);
   }
}
