/*
 * Handles an ad click as a Validator. When the task's session is valid and the context is an
 * Activity, it opens the portal activity with the clicked URL and finishes the current screen. It
 * returns true in every case.
 */
package com.taobao.selvodor.launch.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.briretec.splash.advertise.core.Validator;
import com.taobao.alijk.launch.task.SplashConfigTask;
import com.taobao.selvodor.launch.LaunchManager;

public class SplashClickHandler implements Validator {
    final SplashConfigTask task;

    public SplashClickHandler(SplashConfigTask splashConfigTask) {
        this.task = splashConfigTask;
    }

    @Override
    public boolean isValid(Context context, String url) {
        if (this.task.isSessionValid(context) && (context instanceof Activity)) {
            Intent intent = new Intent();
            // The portal class comes from the launch config property portalClassName and falls
            // back to the built-in PortalActivity name.
            String className = LaunchManager.peekInstance().getConfig().getProperties().getString("portalClassName", "com.taobao.selvodor.activity.PortalActivity");
            intent.setClassName(context.getPackageName(), className);
            intent.putExtra("h5url", url);
            // Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.setFlags(67108864);
            context.startActivity(intent);
            ((Activity) context).finish();
        }
        return true;
    }
}
