/*
 * Default delegate inside a page's finish callback. Its onFinish does nothing, so finishing
 * without a host listener has no effect.
 */
package com.briretec.splash.advertise;

class NoOpFinishCallback implements SplashFinishListener {

    final SplashPage.OnceFinishCallback wrappedCallback;

    NoOpFinishCallback(SplashPage.OnceFinishCallback wrappedCallback) {
        this.wrappedCallback = wrappedCallback;
    }

    @Override
    public void onFinish() {
    }

}
