/*
 * Background job that logs the running thread and saves the fetched ad info under the key
 * "splashInfo". SplashManager.loadSplashInfo reads that same key back when a splash page starts.
 */
package com.briretec.splash.advertise;

import com.taobao.diandian.util.LogFacade;

class SaveSplashInfoTask implements Runnable {

    final SplashFetchCallback callback;
    final SplashAdInfo info;

    SaveSplashInfoTask(SplashFetchCallback callback, SplashAdInfo info) {
        this.callback = callback;
        this.info = info;
    }

    @Override
    public void run() {
        LogFacade.warn("SplashManager", "currentThread: " + Thread.currentThread());
        com.briretec.splash.advertise.core.FileUtils2.saveObject(this.info, "splashInfo");
    }

}
