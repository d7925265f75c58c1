/*
 * The same long waiting toast as ShowPreparingToast, posted instead by handleCallAction when
 * loadSo fails there.
 */
package com.briretec.rtc.support;

import android.widget.Toast;

import com.taobao.selvodor.GlobalConfig;

class ShowPreparingToastRetry implements Runnable{
    final RtcNoticeHandler handler;

    ShowPreparingToastRetry(RtcNoticeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        Toast.makeText(GlobalConfig.getApplication(), "语音接听准备中，请稍候", Toast.LENGTH_LONG).show();
    }
}
