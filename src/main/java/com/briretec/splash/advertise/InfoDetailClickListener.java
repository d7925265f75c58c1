/*
 * Handles taps on the detail link. Taps are ignored once the countdown has finished. Otherwise it
 * stops the countdown, hands the ad link and the view's context to the manager's filter, and
 * records a detail event with the ad's id and name.
 */
package com.briretec.splash.advertise;

import android.view.View;

class InfoDetailClickListener implements View.OnClickListener {
    final SplashPage page;
    final SplashAdInfo info;

    InfoDetailClickListener(SplashPage page, SplashAdInfo info) {
        this.page = page;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (page.countDownFinished) {
            return;
        }

        if (page.countDownButton != null) {
            page.countDownButton.stopCountDown();
        }

        SplashManager.getInstance().isAdAllowed(v.getContext(), info.link);
        com.briretec.splash.advertise.core.Stats.trackEvent("detail", page.buildTrackParams(info));
    }
}
