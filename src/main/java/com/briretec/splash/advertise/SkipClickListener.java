/*
 * Handles taps on the countdown button. The tap does something only when the ad allows skipping.
 * It then stops the countdown, removes the overlay if configured, fires the page's guarded finish
 * callback and records a skip event.
 */
package com.briretec.splash.advertise;

import android.view.View;

class SkipClickListener implements View.OnClickListener {
    final SplashPage page;
    final SplashAdInfo info;

    SkipClickListener(SplashPage page, SplashAdInfo info) {
        this.page = page;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (info.canSkip) {
            page.countDownButton.stopCountDown();
            if (SplashManager.getInstance().isRemoveViewOnFinish()) {
                page.removeSplashView();
            }
            page.finishCallback.onFinish();
            com.briretec.splash.advertise.core.Stats.trackEvent("skip", page.buildTrackParams(info));
        }
    }
}
