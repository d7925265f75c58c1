package com.briretec.imuikit.view;

import android.view.View;

/**
 * The delayed show of DelayLoadingProgressBar: shows it unless a hide came meanwhile.
 */
class ShowTask implements Runnable {
    final DelayLoadingProgressBar bar;

    ShowTask(DelayLoadingProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        bar.showScheduled = false;
        if (!bar.hideRequested) {
            bar.lastShowTime = System.currentTimeMillis();
            bar.setVisibility(View.VISIBLE);
        }
    }
}
