package com.taobao.selvodor.activity;

import com.briretec.splash.advertise.SplashFinishListener;
import com.taobao.selvodor.utils.TraceHelper;
import com.taobao.diandian.util.TaggedLog;

class SplashPageFinishListener implements SplashFinishListener {
    final SplashActivity activity;

    SplashPageFinishListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // Ends the trace section, then sets splashFinished before gotoPortal runs, so the flag is
        // already true inside that call.
        TraceHelper.getInstance().endSection();
        TaggedLog.debug("SplashActivity", "SplashPage onFinish");
        this.activity.splashFinished = true;
        this.activity.gotoPortal();
    }

}
