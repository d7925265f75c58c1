/*
 * When the text bubble is tapped, this hides it by calling hide(false) on the bubble.
 */
package com.briretec.video.framework.view;

import android.view.View;

class BubbleClickListener implements View.OnClickListener {
    final ALHAlbumTextBubble bubble;
    BubbleClickListener(ALHAlbumTextBubble _bubble) {
        this.bubble = _bubble;
    }
    @Override
    public void onClick(View view) {
        bubble.hide(false);
    }
}
