package com.briretec.imuikit.view;

import android.view.View;

/**
 * The delayed hide of DelayLoadingProgressBar, once it has been visible long enough.
 */
class DelayHideRunnable implements Runnable {
    final DelayLoadingProgressBar bar;

    DelayHideRunnable(DelayLoadingProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        bar.hideScheduled = false;
        bar.lastShowTime = -1;
        bar.setVisibility(View.GONE);
    }
}
