package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.SplashActivity;
import com.briretec.splash.advertise.SplashFinishListener;
import com.taobao.selvodor.utils.TraceHelper;
import com.taobao.diandian.util.TaoLog2;

public class SplashPageFinishListener implements SplashFinishListener {
    final SplashActivity activity;

    public SplashPageFinishListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // Ends the trace section, then sets adHandled before gotoPortal runs, so the flag is
        // already true inside that call.
        TraceHelper.getInstance().endSection();
        TaoLog2.debug("SplashActivity", "SplashPage onFinish");
        this.activity.adHandled = true;
        this.activity.gotoPortal();
    }

}
