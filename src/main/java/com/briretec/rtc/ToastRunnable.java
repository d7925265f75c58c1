/*
 * Shows a long toast, on the application context, telling the user that voice answering is being
 * prepared.
 */
package com.briretec.rtc;

import android.widget.Toast;

import com.taobao.selvodor.GlobalConfig;

final class ToastRunnable implements Runnable {

    @Override
    public void run() {
        Toast.makeText(GlobalConfig.getApplication(), "语音接听准备中，请稍候", Toast.LENGTH_LONG).show();
    }
}
