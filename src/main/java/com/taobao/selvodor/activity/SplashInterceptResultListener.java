/*
 * Closes the splash screen when the launch interceptor reports back, whatever the boolean result.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.SplashActivity;
import com.taobao.selvodor.utils.TraceHelper;

public class SplashInterceptResultListener implements SplashActivity.SplashLaunchInterceptor.SplashInterceptCallback {
    final SplashActivity activity;

    public SplashInterceptResultListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result) {
        // Ends two trace sections before finishing; each endSection call closes one open section.
        TraceHelper.getInstance().endSection();
        TraceHelper.getInstance().endSection();
        this.activity.finish();
    }
}
