/*
 * Captures a tab index so it can be passed to the title view's notifyTabSelected whenever the
 * runnable runs.
 */
package com.briretec.video.business.music.view;

class TitleIndexRunnable implements Runnable {

    final ALHTitleView titleView;
    final int index;

    TitleIndexRunnable(ALHTitleView titleView, int index) {
        this.titleView = titleView;
        this.index = index;
    }

    @Override
    public void run() {
        titleView.notifyTabSelected(index);
    }
}
