/*
 * Hides the DelayLoadingProgressBar: it clears the pending show request, sets startTime to -1 and
 * makes the bar GONE, so it takes no layout space.
 */
package com.taobao.alijk.view;

import com.briretec.imuikit.view.DelayLoadingProgressBar;

class HideProgressRunnable implements java.lang.Runnable {
    final DelayLoadingProgressBar progressBar;
    HideProgressRunnable(DelayLoadingProgressBar progressBar){
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        progressBar.showRequested = false;
        progressBar.startTime = -1L;
        progressBar.setVisibility(android.view.View.GONE);
    }
}
