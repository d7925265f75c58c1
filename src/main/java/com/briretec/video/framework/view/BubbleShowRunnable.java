/*
 * A runnable that, when posted and run, calls hide(true) on the text bubble.
 */
package com.briretec.video.framework.view;

class BubbleShowRunnable implements Runnable {
    final ALHAlbumTextBubble bubble;
    BubbleShowRunnable(ALHAlbumTextBubble _bubble) {
        this.bubble = _bubble;
    }

    @Override
    public void run() {
        bubble.hide(true);
    }
};
