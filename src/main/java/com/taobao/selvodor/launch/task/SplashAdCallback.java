/*
 * Bridges the splash-ad library's result request to the splash task. notifyResult fetches or
 * creates the task's business object for the given callback and asks it to request the splash
 * image.
 */
package com.taobao.selvodor.launch.task;

import com.briretec.splash.advertise.core.AdResultCallback;
import com.briretec.splash.advertise.core.AdResultNotifier;
import com.taobao.alijk.launch.task.SplashConfigTask;

public class SplashAdCallback implements AdResultNotifier {

    final SplashConfigTask task;

    public SplashAdCallback(SplashConfigTask splashConfigTask) {
        this.task = splashConfigTask;
    }

    @Override
    public void notifyResult(AdResultCallback adResultCallback) {
        try {
            this.task.getOrCreateBusiness(adResultCallback).requestSplashImage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
