/*
 * Runnable whose only work is to dismiss the subtitle panel's guide when it runs.
 */
package com.briretec.video.framework.view.videoedit;

class DelayedActionRunnable implements Runnable {

    final ALHVideoEditSubtitlePanel panel;

    DelayedActionRunnable(ALHVideoEditSubtitlePanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.dismissGuide();
    }
}
