package com.taobao.selvodor.activity;

import com.taobao.selvodor.utils.TraceHelper;

class SplashInterceptResultListener implements SplashActivity.SplashLaunchInterceptor.SplashInterceptCallback {
    final SplashActivity activity;

    SplashInterceptResultListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean result) {
        // Ends two trace sections, then finishes the activity whatever the result value is.
        TraceHelper.getInstance().endSection();
        TraceHelper.getInstance().endSection();
        this.activity.finish();
    }
}
