/*
 * Background job that asks the callback's manager to download one selected ad image URL into the
 * resources directory.
 */
package com.briretec.splash.advertise;

class PreloadImageTask implements Runnable {

    final SplashFetchCallback callback;
    final SplashAdInfo.Img img;

    PreloadImageTask(SplashFetchCallback callback, SplashAdInfo.Img img) {
        this.callback = callback;
        this.img = img;
    }

    @Override
    public void run() {
        callback.manager.downloadResource(img.url);
    }

}
