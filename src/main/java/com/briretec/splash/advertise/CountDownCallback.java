/*
 * Connects the countdown button to a SplashPage. Each tick rewrites the button label. The final
 * callback marks the page finished, shows 0, removes the overlay when configured and fires the
 * page's guarded finish callback.
 */
package com.briretec.splash.advertise;

import com.briretec.splash.advertise.widget.SplashAdCountDownButton;

class CountDownCallback implements SplashAdCountDownButton.CountDownListener {
    final SplashPage page;
    final SplashAdInfo info;

    CountDownCallback(SplashPage page, SplashAdInfo info) {
        this.page = page;
        this.info = info;
    }

    @Override
    public void onTick(int remainedTime) {
        page.updateCountDownText(page.countDownButton, info, remainedTime);
    }

    @Override
    public void onFinish() {
        page.countDownFinished = true;
        page.updateCountDownText(page.countDownButton, info, 0);
        if (SplashManager.getInstance().isRemoveViewOnFinish()) {
            page.removeSplashView();
        }
        page.finishCallback.onFinish();
    }
}
