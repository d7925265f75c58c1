package com.taobao.selvodor.launch.task;

import com.briretec.splash.advertise.core.AdResultCallback;
import com.briretec.splash.advertise.core.AdResultNotifier;

class SplashAdCallback implements AdResultNotifier {

    final SplashConfigTask task;

    SplashAdCallback(SplashConfigTask splashConfigTask) {
        this.task = splashConfigTask;
    }

    @Override
    public void notifyResult(AdResultCallback adResultCallback) {
        try {
            // Exceptions from building or running the request are printed and swallowed, so they
            // never reach the caller.
            SplashConfigTask.access$4200(this.task, adResultCallback).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
